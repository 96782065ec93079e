/*
 * Checks JSPUtil helpers for file-name suffixes, blank bean fields, personal-id check digits,
 * byte-limited right padding and decimal formatting.
 */
package com.evratia.balloon.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.evratia.balloon.vo.ComFaxSndInfoVO;

import org.junit.jupiter.api.Test;

class JSPUtilTest {

	@Test
	void scriptAndProgramSuffixesAreDefusedInAnyCase() {
		// Matching ignores case: ".JSP" gets ".txt" appended and ".Exe" gets "_" appended.
		assertEquals("run.JSP.txt", JSPUtil.appendSuffixForFileName("run.JSP"));
		assertEquals("setup.Exe_", JSPUtil.appendSuffixForFileName("setup.Exe"));
	}

	@Test
	void fixBlankFillsThePrivateBlankStringsOfABean() {
		ComFaxSndInfoVO vo = new ComFaxSndInfoVO();
		vo.setFaxTitNm(" ");
		vo.setOfcCd("SEL");
		// faxIp is never set, yet it also comes back as "&nbsp;", while the non-blank office code
		// is kept.
		JSPUtil.fixBlank(vo);
		assertEquals("&nbsp;", vo.getFaxTitNm());
		assertEquals("&nbsp;", vo.getFaxIp());
		assertEquals("SEL", vo.getOfcCd());
	}

	@Test
	void aCheckDigitOfOneIsValidWhenTheWeightedSumIsAMultipleOfEleven() {
		assertTrue(JSPUtil.isValidPersonalId("9001011000171"));
		assertFalse(JSPUtil.isValidPersonalId("9001011000170"));
	}

	@Test
	void rightPaddingKeepsTheLastCharacterThatFitsTheBytes() {
		// Skips the test when the default charset encodes a Hangul syllable in one byte.
		assumeTrue("가".getBytes().length > 1);
		int twoChars = "가나".getBytes().length;
		// The limit is the byte length of two syllables, so the third one is dropped and no
		// padding is added.
		assertEquals("가나", JSPUtil.getRPADForHangul("가나다", twoChars, " "));
	}

	@Test
	void printFormatRoundsToTheRequestedDecimalsInPlainNotation() {
		assertEquals("3.00", JSPUtil.printFormat("2.999", 2));
		assertEquals("12345678.13", JSPUtil.printFormat("12345678.125", 2));
	}
}

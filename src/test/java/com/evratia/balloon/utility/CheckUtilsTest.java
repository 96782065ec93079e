/*
 * Covers two CheckUtils rules: a question mark inside an SQL comment that is never closed is still
 * found, and a report export record without a creator id is refused with CheckUtilsException.
 */
package com.evratia.balloon.utility;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evratia.balloon.exception.CheckUtilsException;
import com.evratia.balloon.vo.ComRptDsgnXptInfoVO;

import org.junit.jupiter.api.Test;

class CheckUtilsTest {

	@Test
	void aCommentThatRunsToTheEndOfTheQueryIsSearchedToItsEnd() {
		assertTrue(CheckUtils.checkQuestionInQueryComment("select 1 from dual -- why?"));
		assertTrue(CheckUtils.checkQuestionInQueryComment("select 1 from dual /* why?"));
		// Here the only question mark stands before the open comment, so none is found inside it.
		assertFalse(CheckUtils.checkQuestionInQueryComment("select ? from dual /* no question"));
	}

	@Test
	void aReportWithoutItsCreatorIsRejected() {
		ComRptDsgnXptInfoVO vo = new ComRptDsgnXptInfoVO();
		vo.setRdTmpltNm("invoice.mrd");
		vo.setXptFileTpCd("5");
		vo.setUpdUsrId("someone");
		assertThrows(CheckUtilsException.class, () -> CheckUtils.isValidateComRptDsgnXptInfoVO(vo));
	}
}

package com.evratia.balloon.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PdfTest {
	@TempDir
	Path dir;

	/** A PDF whose pages say "page 1", "page 2", ... after the prefix. */
	public static String pdf(Path dir, String name, String prefix, int pages) throws IOException {
		try (PDDocument document = new PDDocument()) {
			for (int i = 1; i <= pages; i++) {
				PDPage page = new PDPage();
				document.addPage(page);
				try (PDPageContentStream content = new PDPageContentStream(document, page)) {
					content.beginText();
					content.setFont(PDType1Font.HELVETICA, 12);
					content.newLineAtOffset(50, 700);
					content.showText(prefix + " page " + i);
					content.endText();
				}
			}
			String path = dir.resolve(name).toString();
			document.save(path);
			return path;
		}
	}

	public static List<String> pageTexts(String path) throws IOException {
		List<String> texts = new ArrayList<String>();
		try (PDDocument document = PDDocument.load(new File(path))) {
			PDFTextStripper stripper = new PDFTextStripper();
			for (int i = 1; i <= document.getNumberOfPages(); i++) {
				stripper.setStartPage(i);
				stripper.setEndPage(i);
				texts.add(stripper.getText(document).trim());
			}
		}
		return texts;
	}

	@Test
	void splitByPagesWritesNumberedPartsInOrder() throws IOException {
		String source = pdf(dir, "R1.pdf", "R1", 5);
		List<String> parts = new EasyPDFSplitter().splitPDFFileByPage(source, 2);
		assertEquals(List.of(dir + "/R1-1.pdf", dir + "/R1-2.pdf", dir + "/R1-3.pdf"), parts);
		assertEquals(List.of("R1 page 1", "R1 page 2"), pageTexts(parts.get(0)));
		assertEquals(List.of("R1 page 5"), pageTexts(parts.get(2)));
		assertEquals(List.of(source), new EasyPDFSplitter().splitPDFFileByPage(source, 5));
	}

	@Test
	void splitBySizeKeepsEachPartUnderTheLimit() throws IOException {
		String source = pdf(dir, "R2.pdf", "R2", 6);
		long whole = new File(source).length();
		assertEquals(List.of(source), new EasyPDFSplitter().splitPDFFileBySize(source, (int) whole));

		int limit = (int) (whole / 2);
		List<String> parts = new EasyPDFSplitter().splitPDFFileBySize(source, limit);
		assertTrue(parts.size() > 1);
		List<String> pages = new ArrayList<String>();
		for (String part : parts) {
			assertTrue(new File(part).length() <= limit, part);
			pages.addAll(pageTexts(part));
		}
		assertEquals(List.of("R2 page 1", "R2 page 2", "R2 page 3", "R2 page 4", "R2 page 5", "R2 page 6"), pages);

		List<String> alone = new EasyPDFSplitter().splitPDFFileBySize(source, 10);
		assertEquals(6, alone.size());
	}

	@Test
	void mergeJoinsTheSourcesInOrder() throws IOException {
		String first = pdf(dir, "a.pdf", "A", 2);
		String second = pdf(dir, "b.pdf", "B", 1);
		String target = dir.resolve("merged.pdf").toString();
		new EasyPDFMerger().mergeFiles(List.of(second, first), target);
		assertEquals(List.of("B page 1", "A page 1", "A page 2"), pageTexts(target));

		String none = dir.resolve("none.pdf").toString();
		new EasyPDFMerger().mergeFiles(new ArrayList<String>(), none);
		assertFalse(new File(none).exists());
	}
}

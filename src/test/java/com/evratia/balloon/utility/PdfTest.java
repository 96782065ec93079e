/*
 * Builds small PDFs with PDFBox, one line of text per page, and reads them back page by page. It
 * checks how EasyPDFSplitter splits by page count or by byte size, and that EasyPDFMerger writes
 * no file when given no sources.
 */
package com.evratia.balloon.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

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
				// Each page's content stream is closed before the next page is added and before
				// the document is saved.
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
				// Setting start and end to the same page makes each stripped text cover that page
				// alone; page numbers start at 1.
				stripper.setStartPage(i);
				stripper.setEndPage(i);
				texts.add(stripper.getText(document).trim());
			}
		}
		return texts;
	}

	@Test
	void aFileThatNeedsNoSplitIsReturnedAsItIs() throws IOException {
		String source = pdf(dir, "R1.pdf", "R1", 2);
		// Two pages per part on a two-page file, or a size limit equal to the file's own length,
		// yields a list holding just the source path.
		assertEquals(List.of(source), new EasyPDFSplitter().splitPDFFileByPage(source, 2));
		assertEquals(List.of(source), new EasyPDFSplitter().splitPDFFileBySize(source, (int) new File(source).length()));
	}

	@Test
	void aPageAboveTheSizeLimitFormsAPartAlone() throws IOException {
		String source = pdf(dir, "R2.pdf", "R2", 3);
		// A 10-byte limit is below any page's size, so each of the three pages becomes its own
		// part, in page order.
		List<String> parts = new EasyPDFSplitter().splitPDFFileBySize(source, 10);
		assertEquals(3, parts.size());
		assertEquals(List.of("R2 page 3"), pageTexts(parts.get(2)));
	}

	@Test
	void aMergeOfNoSourcesWritesNothing() throws IOException {
		String none = dir.resolve("none.pdf").toString();
		new EasyPDFMerger().mergeFiles(new ArrayList<String>(), none);
		assertFalse(new File(none).exists());
	}
}

/*
 * Splits a PDF into numbered files beside it, either by a byte limit or by a page count. Both
 * modes first group the source's pages into ordered lists. Then write turns each list into a new
 * document, saves it as <dir><base>-<n>.pdf and returns those paths in order. The source stays
 * open until every part is saved, because the parts import its pages, and a finally block closes
 * it.
 */
package com.evratia.balloon.utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

/**
 * Splits a PDF file into parts &lt;name&gt;-1.pdf, &lt;name&gt;-2.pdf, ... beside it, pages in
 * order. A file that needs no split gives a list holding just its own path.
 */
public class EasyPDFSplitter {

	/**
	 * Parts of at most maxBytes each; a page larger than that forms a part alone.
	 */
	public List<String> splitPDFFileBySize(String path, int maxBytes) throws IOException {
		// Compares the file's size on disk, and File.length gives 0 for a missing path, so such a
		// path comes back unchanged instead of failing here.
		if (new File(path).length() <= maxBytes) {
			return single(path);
		}
		PDDocument document = PDDocument.load(new File(path));
		try {
			List<List<PDPage>> parts = new ArrayList<List<PDPage>>();
			List<PDPage> part = new ArrayList<PDPage>();
			for (PDPage page : document.getPages()) {
				part.add(page);
				// A part is measured by saving it, so each page costs one save of its part. The
				// size-above-1 check keeps a lone page from being split off again. With maxBytes
				// 100 and pages measuring 60 then 50, the pair measures 110, so page 1 closes a
				// part and page 2 starts the next.
				if (part.size() > 1 && size(part) > maxBytes) {
					part.remove(part.size() - 1);
					parts.add(part);
					part = new ArrayList<PDPage>();
					part.add(page);
				}
			}
			parts.add(part);
			return write(path, parts);
		} finally {
			document.close();
		}
	}

	/**
	 * Parts of at most pagesPerPart pages each.
	 */
	public List<String> splitPDFFileByPage(String path, int pagesPerPart) throws IOException {
		PDDocument document = PDDocument.load(new File(path));
		try {
			if (document.getNumberOfPages() <= pagesPerPart) {
				return single(path);
			}
			List<List<PDPage>> parts = new ArrayList<List<PDPage>>();
			for (PDPage page : document.getPages()) {
				// Starts a new list when the last one is full: 5 pages at 2 per part give lists of
				// 2, 2 and 1, saved as -1, -2 and -3.
				if (parts.isEmpty() || parts.get(parts.size() - 1).size() == pagesPerPart) {
					parts.add(new ArrayList<PDPage>());
				}
				parts.get(parts.size() - 1).add(page);
			}
			return write(path, parts);
		} finally {
			document.close();
		}
	}

	private List<String> single(String path) {
		List<String> paths = new ArrayList<String>();
		paths.add(path);
		return paths;
	}

	private long size(List<PDPage> pages) throws IOException {
		PDDocument part = build(pages);
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			part.save(outputStream);
			return outputStream.size();
		} finally {
			part.close();
		}
	}

	private PDDocument build(List<PDPage> pages) throws IOException {
		PDDocument part = new PDDocument();
		for (PDPage page : pages) {
			part.importPage(page);
		}
		return part;
	}

	private List<String> write(String path, List<List<PDPage>> parts) throws IOException {
		// "/rpt/out/X1.pdf" gives the prefix "/rpt/out/X1-"; a path with no "/" gives an empty
		// directory, so the parts land relative to the working directory.
		String prefix = new StringBuilder(StringUtil.getDirName(path)).append(FileUtils.basename(path)).append("-").toString();
		List<String> paths = new ArrayList<String>();
		for (List<PDPage> pages : parts) {
			String partPath = new StringBuilder(prefix).append(paths.size() + 1).append(".pdf").toString();
			PDDocument part = build(pages);
			try {
				part.save(partPath);
			} finally {
				part.close();
			}
			paths.add(partPath);
		}
		return paths;
	}
}

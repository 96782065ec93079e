package com.evratia.balloon.utility;

import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;

/**
 * Merges PDF files into one.
 */
public class EasyPDFMerger {

	/**
	 * One PDF of the sources, in order, at target; an empty list writes nothing.
	 */
	public void mergeFiles(List<String> sources, String target) throws IOException {
		if (sources.isEmpty()) {
			return;
		}
		PDFMergerUtility mergerUtility = new PDFMergerUtility();
		for (String source : sources) {
			mergerUtility.addSource(source);
		}
		mergerUtility.setDestinationFileName(target);
		mergerUtility.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
	}
}

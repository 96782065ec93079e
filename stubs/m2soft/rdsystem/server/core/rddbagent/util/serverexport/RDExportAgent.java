/*
 * Stand-in for the report server's export agent (the real one asks the report server, a renderer
 * that cannot be had here). doExport renders no report: it writes a one-page PDF that shows the
 * report path and the parameters at the export file name.
 */
package m2soft.rdsystem.server.core.rddbagent.util.serverexport;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

public class RDExportAgent {
	private final ExportInfo exportInfo;
	private String errorMessage;

	public RDExportAgent(String ip, int port, ExportInfo exportInfo) {
		this.exportInfo = exportInfo;
	}

	public void setServerUrl(String serverUrl) {
	}

	/**
	 * 0 when the file is written; else -1, with the reason in getErrorMessage.
	 */
	public int doExport() {
		try {
			writeReport(exportInfo.exportFileName, exportInfo.reportFilePath, exportInfo.exportParameters);
			return 0;
		} catch (Exception e) {
			errorMessage = String.valueOf(e.getMessage());
			return -1;
		}
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * A one-page PDF at file that names the report and its parameters; the folder is made when it
	 * is missing.
	 */
	public static void writeReport(String file, String report, String parameters) throws IOException {
		File folder = new File(file).getAbsoluteFile().getParentFile();
		Files.createDirectories(folder.toPath());
		try (PDDocument document = new PDDocument()) {
			PDPage page = new PDPage();
			document.addPage(page);
			try (PDPageContentStream content = new PDPageContentStream(document, page)) {
				content.beginText();
				content.setFont(PDType1Font.HELVETICA, 10);
				content.newLineAtOffset(40, 740);
				content.showText(printable("Report: " + report));
				content.newLineAtOffset(0, -16);
				content.showText(printable("Parameters: " + parameters));
				content.endText();
			}
			document.save(file);
		}
	}

	private static String printable(String text) {
		return text.replaceAll("[^\\x20-\\x7E]", "?");
	}
}

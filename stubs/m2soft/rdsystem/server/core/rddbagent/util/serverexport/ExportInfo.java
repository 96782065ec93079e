/*
 * Stand-in for the report server's export request (the real one ships with the report server,
 * which cannot be had here). It only carries what RDExportAgent needs.
 */
package m2soft.rdsystem.server.core.rddbagent.util.serverexport;

public class ExportInfo {
	String charSet;
	String encType;
	String exportFileName;
	String exportParameters;
	String exportType;
	String reportFilePath;

	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}

	public void setEncType(String encType) {
		this.encType = encType;
	}

	public void setExportFileName(String exportFileName) {
		this.exportFileName = exportFileName;
	}

	public void setExportParameters(String exportParameters) {
		this.exportParameters = exportParameters;
	}

	public void setExportType(String exportType) {
		this.exportType = exportType;
	}

	public void setReportFilePath(String reportFilePath) {
		this.reportFilePath = reportFilePath;
	}
}

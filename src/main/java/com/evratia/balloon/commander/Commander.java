/*
 * Contract for an export command: callers set file name, parameters, template name and file type,
 * then call executeCommand for a result string.
 */
package com.evratia.balloon.commander;

public interface Commander{

	public String executeCommand() throws Exception;

	public void setExportFileName(String exportFileName);

	public void setReportParameters(String reportParameters);

	public void setRdTmpltNm(String rdTmpltNm);

	public void setFileType(String fileType);

	
}

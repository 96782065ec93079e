/*
 * Exports a report through a report server agent rather than a local process. After checking that
 * file name, file type, template name and parameters are all set, it fills an ExportInfo with
 * encoding, target name, type, template path and one parameter string. It then hands the
 * ExportInfo to RDExportAgent for the configured host, port and service URL. A nonzero return code
 * from doExport becomes a ReportDesignerExportException carrying the agent's error message. On
 * success it returns "1 " followed by the export file name.
 */
package com.evratia.balloon.commander;

import com.evratia.balloon.exception.CheckUtilsException;
import com.evratia.balloon.exporter.ReportDesignerExportException;
import com.evratia.balloon.utility.CheckUtils;

import m2soft.rdsystem.server.core.rddbagent.util.serverexport.ExportInfo;
import m2soft.rdsystem.server.core.rddbagent.util.serverexport.RDExportAgent;

public class ReportDesignerExportCommander implements Commander {

	private String exportFileName;
	private String reportParameters;
	private String rdTmpltNm;
	private String fileType;

	/**
	 * The configuration values come from setters. The port is kept as a string and is only parsed
	 * when an export runs.
	 */
	private String ENCODING;
	private String ENC_TYPE;
	private String RPT_TEMPLATE_PATH;
	private String EXP_SVR_IP;
	private String EXP_SVR_PORT;
	private String SERVICE_URL;
	private String RPT_TEMPORARY_PATH;
	private String RPT_AGENT_URL;
	private String RPT_AGENT_DB_JNDI;

	@SuppressWarnings("static-access")
	@Override
	public String executeCommand() throws Exception {

		checkData();

		ExportInfo exportInfo = new ExportInfo();
		exportInfo.setCharSet(getENCODING());
		exportInfo.setEncType(getENC_TYPE());

		exportInfo.setExportFileName(exportFileName);
		String requestedParameterString = requestedParameterString();

		exportInfo.setExportParameters(requestedParameterString);
		exportInfo.setExportType(fileType);
		exportInfo.setReportFilePath(getRPT_TEMPLATE_PATH() + rdTmpltNm);

		// Integer.parseInt throws NumberFormatException if the configured port is null or not
		// numeric, and this happens before any connection is attempted.
		RDExportAgent agent = new RDExportAgent(getEXP_SVR_IP(), Integer.parseInt(getEXP_SVR_PORT()), exportInfo);
		agent.setServerUrl(getSERVICE_URL());

		int returnCode = agent.doExport();

		if (returnCode != 0) {
			throw new ReportDesignerExportException("Return Code Error Occur! [" + returnCode + "] Error Details [" + agent.getErrorMessage() + "]");
		}
		
		// For the export name "out.pdf", the result is "1 out.pdf".
		return new StringBuilder("1 ").append(exportFileName).toString();
	}

	/**
	 * Builds one space-separated string rather than an argument list. With temp path T, agent URL
	 * U, JNDI J and parameters "a=1", the result is "/rexporttmpdir [T] /rssemessageboxshow /rfn
	 * [U] /rsn [J] /rp a=1".
	 */
	private String requestedParameterString() throws CheckUtilsException {
		CheckUtils.checkNullAndThrowException(reportParameters, "paraInfoCtnt is null");
		CheckUtils.isStartBlankStringThrowException(reportParameters, "paraInfoCtnt can't start blank");

		String requestString = "";

		requestString = checkAndAddRfnRsn(requestString);

		requestString = checkStartWithRAddRp(requestString);

		requestString = "/rssemessageboxshow" + " " + requestString;
		requestString = "/rexporttmpdir" + " [" + getRPT_TEMPORARY_PATH() + "] " + requestString;

		return requestString;
	}

	/**
	 * Each added option ends with a space, so the caller's parameters can be appended directly
	 * after it. The "/rfn" and "/rsn" presence checks work as in the list-building variant.
	 */
	private String checkAndAddRfnRsn(String requestString) throws CheckUtilsException {
		if (!reportParameters.contains("/rfn")) {
			requestString += "/rfn" + " [" + getRPT_AGENT_URL() + "] ";

			if (!reportParameters.contains("/rsn") && !"".equals(getRPT_AGENT_DB_JNDI())) {
				requestString += "/rsn" + " [" + getRPT_AGENT_DB_JNDI() + "] ";
			}
		}
		return requestString;
	}

	/**
	 * No line-break replacement is done here. A parameter string starting with "/r" is appended as
	 * is, with double quotes escaped for "/rv", and any other string gets the "/rp " prefix.
	 */
	private String checkStartWithRAddRp(String requestString) throws CheckUtilsException {
		if(!CheckUtils.isNullAndNullString(reportParameters)){
			if(reportParameters.startsWith("/r")){
				if(reportParameters.startsWith("/rv")){
					reportParameters = reportParameters.replaceAll("\"", "\\\\\"");
				}
				requestString += reportParameters;
			}else{
				requestString +="/rp" + " " + reportParameters;
			}
		}
		return requestString;
	}

	@SuppressWarnings("static-access")
	private void checkData() throws ReportDesignerExportException {
		// Unlike the prompt variant, the parameters are required as well, which is why the
		// string-building methods can call contains on them without a null check.
		if(getExportFileName() != null && getFileType() != null && getRdTmpltNm() != null && getReportParameters() != null){
			return;
		}else{
			throw new ReportDesignerExportException("Check your aguments of report[" + getExportFileName() + "]["+   getFileType() +"]["+ getRdTmpltNm() +"]["+getReportParameters()+"]");
		}
	}


	public void setExportFileName(String exportFileName) {
		this.exportFileName = exportFileName;
	}


	public String getExportFileName() {
		return exportFileName;
	}


	public void setReportParameters(String reportParameters) {
		this.reportParameters = reportParameters;
	}


	public String getReportParameters() {
		return reportParameters;
	}


	public void setRdTmpltNm(String rdTmpltNm) {
		this.rdTmpltNm = rdTmpltNm;
	}


	public String getRdTmpltNm() {
		return rdTmpltNm;
	}


	public void setFileType(String fileType) {
		this.fileType = fileType;
	}


	public String getFileType() {
		return fileType;
	}


	public String getENCODING() {
		return ENCODING;
	}


	public void setENCODING(String eNCODING) {
		ENCODING = eNCODING;
	}


	public String getENC_TYPE() {
		return ENC_TYPE;
	}


	public void setENC_TYPE(String eNC_TYPE) {
		ENC_TYPE = eNC_TYPE;
	}


	public String getRPT_TEMPLATE_PATH() {
		return RPT_TEMPLATE_PATH;
	}


	public void setRPT_TEMPLATE_PATH(String rPT_TEMPLATE_PATH) {
		RPT_TEMPLATE_PATH = rPT_TEMPLATE_PATH;
	}


	public String getEXP_SVR_IP() {
		return EXP_SVR_IP;
	}


	public void setEXP_SVR_IP(String eXP_SVR_IP) {
		EXP_SVR_IP = eXP_SVR_IP;
	}


	public String getEXP_SVR_PORT() {
		return EXP_SVR_PORT;
	}


	public void setEXP_SVR_PORT(String eXP_SVR_PORT) {
		EXP_SVR_PORT = eXP_SVR_PORT;
	}


	public String getSERVICE_URL() {
		return SERVICE_URL;
	}


	public void setSERVICE_URL(String sERVICE_URL) {
		SERVICE_URL = sERVICE_URL;
	}


	public String getRPT_TEMPORARY_PATH() {
		return RPT_TEMPORARY_PATH;
	}


	public void setRPT_TEMPORARY_PATH(String rPT_TEMPORARY_PATH) {
		RPT_TEMPORARY_PATH = rPT_TEMPORARY_PATH;
	}


	public String getRPT_AGENT_URL() {
		return RPT_AGENT_URL;
	}


	public void setRPT_AGENT_URL(String rPT_AGENT_URL) {
		RPT_AGENT_URL = rPT_AGENT_URL;
	}


	public String getRPT_AGENT_DB_JNDI() {
		return RPT_AGENT_DB_JNDI;
	}


	public void setRPT_AGENT_DB_JNDI(String rPT_AGENT_DB_JNDI) {
		RPT_AGENT_DB_JNDI = rPT_AGENT_DB_JNDI;
	}

}

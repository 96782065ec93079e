/*
 * Builds a viewer command line from configured paths and the request fields, runs it as an
 * external process, and returns the process's standard output joined to the printed command.
 * executeCommand first checks that file name, file type and template name are set, and passes the
 * template name and parameters to the injected validator. It then assembles the arguments in a
 * fixed order: viewer, template, message-box flag, temporary directory and agent options, the
 * caller's parameters, and the export target. The configuration fields come from setters.
 * reportParameters is rewritten while the command is built, so an instance keeps that change
 * between calls.
 */
package com.evratia.balloon.commander;

import com.evratia.balloon.exception.CheckUtilsException;
import com.evratia.balloon.exporter.ReportDesignerExportException;
import com.evratia.balloon.utility.CheckUtils;
import com.evratia.balloon.validator.Validator;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class PromptCommander implements Commander {

	private String exportFileName;
	private String reportParameters;
	private String rdTmpltNm;
	private String fileType;

	/**
	 * The configuration values are set through the setters below. RPT_TEMPLATE_PATH is joined to
	 * the template name with no separator, so it must carry its own trailing separator.
	 */
	private String VIEWER;
	private String RPT_TEMPLATE_PATH;
	private String RPT_TEMPORARY_PATH;
	private String RPT_AGENT_URL;
	private String RPT_AGENT_DB_JNDI;

	private Validator validator;

	@Override
	public String executeCommand() throws Exception {
		
		checkData();

		List<String> command = getCommand();
		
		Logger.getRootLogger().info("Command [" + printCommand(command) + "]");
		
		// Each list element goes to the process as a separate argument, with no shell parsing, so
		// bracketed values keep their spaces.
		ProcessBuilder processBuilder = new ProcessBuilder(command);  
		// The error output is never read: discarded, it cannot fill its pipe and stop the viewer.
		processBuilder.redirectError(ProcessBuilder.Redirect.DISCARD);
		
		Process process = processBuilder.start(); 
		
		InputStream inputStream = process.getInputStream();
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		
		try {
			// The output is read to its end before waiting, so that a full pipe cannot stop the viewer.
			StringBuilder stringBuilder = new StringBuilder();
			String line;
			while((line=bufferedReader.readLine())!=null){
				stringBuilder.append(line); //StringBuilder에 라인 추가
			}
			String contents = stringBuilder.toString();
			Logger.getRootLogger().info("Command Result [" + contents + "]");

			process.waitFor();

			Logger.getRootLogger().info("STATUS [" + process.exitValue() + "]");
			
			// If the output is "OK" and the command is "v /p t", the result is "OK|v /p t".
			return contents+"|"+printCommand(command);
		} catch (InterruptedException e) {
			Logger.getRootLogger().error(e.getMessage());
			Thread.currentThread().interrupt();
			throw e;
		} finally{
			bufferedReader.close();
			inputStream.close();
		}
		 
	}


	/**
	 * Joins the items with single spaces. The result is used both for the log and for the returned
	 * string.
	 */
	private String printCommand(List<String> command) {
		StringBuilder builder = new StringBuilder();
		for(String item : command){
			if(command.indexOf(item) != 0){
				builder.append(" ");
			}
			builder.append(item);
		}
		return builder.toString();
	}


	/**
	 * A null parameter string is replaced with "" in the field itself, so the contains and
	 * startsWith checks later in the build cannot fail on null.
	 */
	private List<String> getCommand() {
		if(reportParameters == null){
			reportParameters = "";
		}

		List<String> command = new ArrayList<String>();
				
		command.add(VIEWER);	//VIEWER
		command.add("/p");
		command.add(RPT_TEMPLATE_PATH + rdTmpltNm); //RPT_TEMPLATE
		
		command.add("/rmessageboxshow");
		command.add("[0]");
		
		
		command.addAll(requestedParameterString());
				
				
		command.add("/rserverrpt");
		command.add("/rexport");
		// For example, file type "pdf" and name "out.pdf" give the single argument
		// "[pdf,out.pdf]".
		command.add(embraceParameter(fileType+","+exportFileName));
		
		return command;
	}

	
	/**
	 * The three leading items are each inserted at index 0, so they are added in reverse. The
	 * final order is /rexporttmpdir, [temp path], /rssemessageboxshow, then the agent options,
	 * then the caller's parameters.
	 */
	private List<String> requestedParameterString() throws CheckUtilsException {
		List<String> requestString = new ArrayList<String>();
		
		requestString = checkAndAddRfnRsn(requestString);
		
		requestString = checkStartWithRAddRp(requestString);
		
		requestString.add(0, "/rssemessageboxshow");
		requestString.add(0, embraceParameter(getRPT_TEMPORARY_PATH()));
		requestString.add(0, "/rexporttmpdir");
		
		
		return requestString;
	}


	/**
	 * The agent URL is added only when the caller's parameters do not already contain "/rfn". The
	 * JNDI name is added only if, in addition, "/rsn" is absent and the configured JNDI name is
	 * not the empty string.
	 */
	private List<String> checkAndAddRfnRsn(List<String> requestString) throws CheckUtilsException {
		if (!reportParameters.contains("/rfn")) {
			requestString.add("/rfn");
			requestString.add(embraceParameter(getRPT_AGENT_URL()));

			if (!reportParameters.contains("/rsn") && !"".equals(getRPT_AGENT_DB_JNDI())) {
				requestString.add("/rsn");
				requestString.add(embraceParameter(getRPT_AGENT_DB_JNDI()));
			}
		}
		return requestString;
	}

	/**
	 * When parameters are present, line breaks (CRLF or LF) become "(##)" first, so "a\r\nb"
	 * becomes "a(##)b" and stays one argument.
	 */
	private List<String> checkStartWithRAddRp(List<String> requestString) throws CheckUtilsException {
		if(!CheckUtils.isNullAndNullString(reportParameters)){
			/*
			 * paraInfoCtnt 내부에 \n 문자가 오는 경우에 대한 처리
			 */
			
			reportParameters = reportParameters.replaceAll("\r?\n", "(##)");
			
			// A string starting with "/r" is passed unchanged as one element. Any other string
			// becomes one element prefixed with "/rp ", so "a b" becomes "/rp a b".
			if(reportParameters.startsWith("/r")){
				if(reportParameters.startsWith("/rv")){
					// In a replaceAll replacement, "\\\\\"" is a literal backslash followed by a
					// quote, so /rv x="1" becomes /rv x=\"1\".
					reportParameters = reportParameters.replaceAll("\"", "\\\\\"");
				}
				requestString.add(reportParameters);
			}else{
				StringBuilder builder = new StringBuilder();
				builder.append("/rp").append(" ").append(reportParameters);
				requestString.add(builder.toString());
			}
		}
		return requestString;
	}

	private String embraceParameter(String parameter) {
		StringBuilder builder = new StringBuilder();
		builder.append("[").append(parameter).append("]");
		return builder.toString();
	}

	@SuppressWarnings("static-access")
	private void checkData() throws ReportDesignerExportException {
		if(getExportFileName() != null && getFileType() != null && getRdTmpltNm() != null){
			validator.setRdTmpltNm(rdTmpltNm);
			validator.setReportParameters(reportParameters);
			validator.validate();
		}else{
			// Unset values appear as "null" inside the brackets of the message.
			throw new ReportDesignerExportException("Check your aguments of report[" + getExportFileName() + "]["+   getFileType() +"]["+ getRdTmpltNm() +"]");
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


	public String getRPT_TEMPLATE_PATH() {
		return RPT_TEMPLATE_PATH;
	}


	public void setRPT_TEMPLATE_PATH(String rPT_TEMPLATE_PATH) {
		RPT_TEMPLATE_PATH = rPT_TEMPLATE_PATH;
	}


	public String getVIEWER() {
		return VIEWER;
	}


	public void setVIEWER(String vIEWER) {
		VIEWER = vIEWER;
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


	public Validator getValidator() {
		return validator;
	}


	public void setValidator(Validator validator) {
		this.validator = validator;
	}
	
	

}

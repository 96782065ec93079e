/*
 * Uploads a local file to an FTP server described by a ComFtpSndInfoVO. If the file exists, it is
 * size-checked and sent as it is. Otherwise the report is exported through ReportDesignerExporter,
 * sent from under the output root, and the exported copy is deleted. The two shorter send
 * overloads fill in binary file type and a timeout of 0.
 */
package com.evratia.balloon.sender;

import com.evratia.balloon.exporter.ReportDesignerExporter;
import com.evratia.balloon.utility.CheckUtils;
import com.evratia.balloon.utility.FileUtils;
import com.evratia.balloon.utility.StringUtil;
import com.evratia.balloon.vo.ComFtpSndInfoVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.log4j.Logger;

public class FtpSender implements IFtpSender{
	private String encoding;
	private int timeout;
	private int limitFileSize;
	private ReportDesignerExporter exporter;
	private String RPT_OUTPUT_PATH_SERVER;

	public void send(ComFtpSndInfoVO comFtpSndInfoVO) throws Exception {
		send(comFtpSndInfoVO, FTPClient.BINARY_FILE_TYPE);
	}

	@Override
	public void send(ComFtpSndInfoVO comFtpSndInfoVO, int ftpFileType, int ftpTimeOut) throws Exception {
		String ftpFilePath = comFtpSndInfoVO.getFtpFilePathUrlCtnt();
		File file = new File(ftpFilePath);
		if(file.exists()){
			// The size limit is checked only on this branch; an exported report is sent without
			// this check.
			CheckUtils.checkFileSize(file, limitFileSize);
			sendFtp(comFtpSndInfoVO, ftpFileType, ftpTimeOut, file);
		}else{
			// 파일이 없으면 리포트를 내보낸 뒤 발송하고 임시 파일을 삭제한다
			exportReport(ftpFilePath);
			// The sent file is read from the output root plus the same path. For example, root
			// "/out" and "/r/A.pdf" give "/out/r/A.pdf".
			file = new File(new StringBuilder(String.valueOf(RPT_OUTPUT_PATH_SERVER)).append(ftpFilePath).toString());
			sendFtp(comFtpSndInfoVO, ftpFileType, ftpTimeOut, file);
			// Deletion follows only a successful send. If sendFtp throws, the exported file stays.
			FileUtils.delete(file.getAbsolutePath());
		}
	}
	
	private void exportReport(String ftpFilePath) throws Exception {
		// The path's file name becomes the report name, and its directory becomes the export
		// folder.
		String reportName = StringUtil.getFilename(ftpFilePath);
		String exportFolder = StringUtil.getDirName(ftpFilePath);
		exporter.doExport(reportName, exportFolder);
	}

	public void sendFtp(ComFtpSndInfoVO comFtpSndInfoVO, int ftpFileType, int ftpTimeOut, File file) throws SocketException, IOException, FileNotFoundException {
		FTPClient ftpClient = new FTPClient();
		try {
			ftpClient.setControlEncoding(encoding);
			// The default timeout must be set before connect to affect the new control socket.
			// setSoTimeout needs an open connection, so it comes after connect.
			ftpClient.setDefaultTimeout(ftpTimeOut);
			ftpClient.connect(comFtpSndInfoVO.getFtpSvrIp());
			ftpClient.setDataTimeout(ftpTimeOut);
			ftpClient.setSoTimeout(ftpTimeOut);
			// A false login becomes an IOException carrying the server's reply, so the caller sees
			// the failure.
			if(!ftpClient.login(comFtpSndInfoVO.getFtpUsrId(), comFtpSndInfoVO.getFtpUsrPwd())){
				throw new IOException(new StringBuilder("Ftp Login Fail [").append(ftpClient.getReplyString()).append("]").toString());
			}
			ftpClient.setFileType(ftpFileType);
			try (FileInputStream fileInputStream = new FileInputStream(file)) {
				if(!ftpClient.storeFile(comFtpSndInfoVO.getFtpDirCtnt(), fileInputStream)){
					throw new IOException(new StringBuilder("Ftp Store Fail [").append(ftpClient.getReplyString()).append("]").toString());
				}
			}
			ftpClient.logout();
		} finally{
			// Disconnect runs on every path. Its own IOException is only logged, so it does not
			// hide an earlier exception.
			if (ftpClient.isConnected()) {
				try {
					ftpClient.disconnect();
				} catch (IOException f) {
					Logger.getRootLogger().error("Ftp Close IOException Occurred!");
				}
			}
		}
	}

	public void send(ComFtpSndInfoVO comFtpSndInfoVO, int ftpFileType) throws Exception {
		send(comFtpSndInfoVO, ftpFileType, 0);	
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getLimitFileSize() {
		return limitFileSize;
	}

	public void setLimitFileSize(int limitFileSize) {
		this.limitFileSize = limitFileSize;
	}

	public ReportDesignerExporter getExporter() {
		return exporter;
	}

	public void setExporter(final ReportDesignerExporter exporter) {
		this.exporter = exporter;
	}

	public void setRPT_OUTPUT_PATH_SERVER(String rPT_OUTPUT_PATH_SERVER) {
		RPT_OUTPUT_PATH_SERVER = rPT_OUTPUT_PATH_SERVER;
	}

	public String getRPT_OUTPUT_PATH_SERVER() {
		return RPT_OUTPUT_PATH_SERVER;
	}
}

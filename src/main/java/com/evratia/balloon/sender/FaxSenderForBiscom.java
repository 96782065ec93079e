/*
 * Sends a report file as a fax through an external fax client library. It checks that the file
 * exists under the output root, logs in with the configured credentials, builds a fax for one
 * recipient with a file attached, sends it and releases the client. Each failing step releases the
 * client before throwing a RuntimeException, and on success sendReportFileToFaxServer releases it.
 * The returned value is the checked local path, not the path attached to the fax.
 */
package com.evratia.balloon.sender;

import com.evratia.balloon.exception.CheckUtilsException;
import com.evratia.balloon.utility.CheckUtils;
import com.evratia.balloon.utility.FileUtils;
import com.evratia.balloon.vo.ComFaxSndInfoVO;
import com.evratia.balloon.vo.ComUpldFileVO;
import com.faxcomanywhere.www.ResultMessage;
import com.faxcomanywhere.www.SimpleClient.Attachment;
import com.faxcomanywhere.www.SimpleClient.AttachmentFile;
import com.faxcomanywhere.www.SimpleClient.Client;
import com.faxcomanywhere.www.SimpleClient.Fax;
import com.faxcomanywhere.www.SimpleClient.Recipient;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.log4j.Logger;

/**
 * Fax 발송 클라이언트가 Biscom으로 인증된 경우
 */
public class FaxSenderForBiscom implements IFaxSender {
	private String RPT_OUTPUT_PATH_SERVER;
	private String FAX_FTP_ID;
	private String FAX_FTP_PW;
	private String success;
	
	@Override
	public String sendReportFileToFaxServer(final ComFaxSndInfoVO comFaxSndInfoVO, final ComUpldFileVO comUpldFileVO) throws Exception {
		// The existence check runs before the null check, so a missing file throws
		// FileNotFoundException even when comFaxSndInfoVO is null.
		String physicalFaxFileLocation = getFilePath(comUpldFileVO);
		// If either object is null, nothing is sent and only the path is returned.
		if(!CheckUtils.isNull(comFaxSndInfoVO) && !CheckUtils.isNull(comUpldFileVO)){
			Client faxComAnyWhereClient = new Client();
			loginBiscom(faxComAnyWhereClient);
			sendAFaxUsingBiscom(comFaxSndInfoVO, comUpldFileVO, faxComAnyWhereClient);
			faxComAnyWhereClient.release();
		}
		return physicalFaxFileLocation;
	}

	/**
	 * Biscom으로 Fax를 발송한다
	 * @param faxComAnyWhereClient
	 */
	private void sendAFaxUsingBiscom(final ComFaxSndInfoVO comFaxSndInfoVO, final ComUpldFileVO comUpldFileVO, final Client faxComAnyWhereClient) {
		Fax fax = faxComAnyWhereClient.getFaxObject();
		Recipient recipient = new Recipient();
		String rcvrInfoCtnt = comFaxSndInfoVO.getRcvrInfoCtnt();
		// rcvrInfoCtnt is read as name;number. For example, "Sales;021234" gives the name "Sales"
		// and the number "021234".
		String recipientName = getRecipientInfo(rcvrInfoCtnt, 0);
		String recipientNumber = getRecipientInfo(rcvrInfoCtnt, 1);
		recipient.setName(recipientName);
		recipient.setFax(recipientNumber);
		recipient.setCompany(comFaxSndInfoVO.getOfcCd());
		fax.addRecipient(recipient);
		
		fax.setSubject(comFaxSndInfoVO.getFaxTitNm());
		fax.setHeader("");
		fax.setMemo(comFaxSndInfoVO.getRptFileNm());
	
		fax.setTsi("Global Fax");
		fax.setSenderName(comFaxSndInfoVO.getCreUsrId());
	   	fax.setSenderFax("");
	   	fax.setCoverPage("(none)"); 
	   	
		// The attachment is added before priority and delay are set. A rejected attachment
		// releases the client and throws, so nothing is sent.
		addAttachment(comUpldFileVO, faxComAnyWhereClient, fax);
		
		fax.setPriority(1);
	   	fax.setDelay(0);
	   	sendFax(faxComAnyWhereClient, fax);			
	}

	/**
	 * @param faxComAnyWhereClient
	 * @param fax
	 * @throws RuntimeException
	 */
	private void sendFax(final Client faxComAnyWhereClient, final Fax fax) throws RuntimeException {
		// A false result releases the client here and then throws. The caller's release() is
		// therefore skipped on this path, and the client is not released twice.
		ResultMessage resultsMessage = fax.sendFax();
	   	if (!resultsMessage.isResult()) {
			Logger.getRootLogger().error(new StringBuilder("Could not send a Fax ").append(resultsMessage.getDetail()).toString());
			faxComAnyWhereClient.release();
			throw new RuntimeException(new StringBuilder("Could not send a Fax ").append(resultsMessage.getDetail()).toString());
		} 
	}

	/**
	 * Fax로 보낼 첨부 파일을 추가한다
	 * @param comUpldFileVO
	 * @param faxComAnyWhereClient
	 * @param fax
	 * @throws RuntimeException
	 */
	private void addAttachment(final ComUpldFileVO comUpldFileVO, final Client faxComAnyWhereClient, final Fax fax) throws RuntimeException {
		// This path is the upload record's folder URL plus its saved id. It differs from the
		// output-root path that getFilePath checks and returns.
		String physicalFileLocation = getPhysicalFileLocation(comUpldFileVO);
		Attachment attachmentFile = new AttachmentFile(physicalFileLocation);
	   	ResultMessage resultsMessage = fax.addAttachment(attachmentFile);
	   	if (!resultsMessage.isResult()) {
			Logger.getRootLogger().error(new StringBuilder("Could not add attachment ").append(resultsMessage.getDetail()).toString());
			faxComAnyWhereClient.release();
			throw new RuntimeException(new StringBuilder("Could not add attachment ").append(resultsMessage.getDetail()).toString());
		}
	}

	/**
	 * 물리적인 파일 위치를 반환한다
	 * @param comUpldFileVO
	 * @return 파일 경로
	 */
	private String getPhysicalFileLocation(final ComUpldFileVO comUpldFileVO) {
		// String.valueOf turns a null folder into the text "null". For example, folder "/rpt/" and
		// id "A1.pdf" give "/rpt/A1.pdf".
		String physicalFileLocation = new StringBuilder(String.valueOf(comUpldFileVO.getFilePathUrl())).append(comUpldFileVO.getFileSavId()).toString();
		return physicalFileLocation;
	}

	/**
	 * Recipient 정보를 분석한다
	 * @param String rcvrInfoCtnt
	 * @param int nameOrNumber (0:Recipient Name, 1:Recipient Number)
	 * @return String recipientNameAndNumber
	 */
	private String getRecipientInfo( String rcvrInfoCtnt, int nameOrNumber) {
		// split drops trailing empty parts, so "Sales;" yields one element and asking for index 1
		// throws ArrayIndexOutOfBoundsException. A null input throws NullPointerException.
		String[] recipientAndNumber = rcvrInfoCtnt.split(";");
		return recipientAndNumber[nameOrNumber];
	}
	
	private void loginBiscom(final Client faxComAnyWhereClient) {
		// The credentials come from the injected FAX_FTP_ID and FAX_FTP_PW fields. A failed login
		// releases the client and throws before any fax object is built.
		ResultMessage loggedinMessage = faxComAnyWhereClient.login(FAX_FTP_ID, FAX_FTP_PW);
		if(loggedinMessage.isResult()){
			Logger.getRootLogger().info(new StringBuilder("Logged in with correct credentials (Version ").append(faxComAnyWhereClient.getVersion()).append(")").toString());	
		}else{
			Logger.getRootLogger().error("Incorrect login credentials");
			faxComAnyWhereClient.release();
			throw new RuntimeException("Incorrect login credentials");
		}
	}

	/**
	 * 파일의 위치에 대한 체크한다.
	 * @param comUpldFileVO
	 * @throws FileNotFoundException
	 */
	private String getFilePath(final ComUpldFileVO comUpldFileVO) throws CheckUtilsException, FileNotFoundException {
		// The path is the output root plus the relative path from FileUtils.getFileFullPath.
		// String.valueOf turns a null root into the text "null".
		String filePath = new StringBuilder(String.valueOf(RPT_OUTPUT_PATH_SERVER)).append(FileUtils.getFileFullPath(comUpldFileVO)).toString();				
		File checkExistFile = new File(filePath);
		if(!checkExistFile.exists()){
			throw new FileNotFoundException(new StringBuilder("The fax file not exist! [").append(checkExistFile.getAbsolutePath()).append("]").toString());
		}
		return filePath;
	}

	public String getRPT_OUTPUT_PATH_SERVER() {
		return RPT_OUTPUT_PATH_SERVER;
	}

	public void setRPT_OUTPUT_PATH_SERVER(final String rPT_OUTPUT_PATH_SERVER) {
		RPT_OUTPUT_PATH_SERVER = rPT_OUTPUT_PATH_SERVER;
	}

	public String getFAX_FTP_ID() {
		return FAX_FTP_ID;
	}

	public void setFAX_FTP_ID(final String fAX_FTP_ID) {
		FAX_FTP_ID = fAX_FTP_ID;
	}

	public String getFAX_FTP_PW() {
		return FAX_FTP_PW;
	}

	public void setFAX_FTP_PW(final String fAX_FTP_PW) {
		FAX_FTP_PW = fAX_FTP_PW;
	}
	
	public String getSuccess() {
		return success;
	}

	public void setSuccess(final String success) {
		this.success = success;
	}	

}

/*
 * Builds and sends one MIME email from a send-info record, a content record and an optional list
 * of attachment records. send trims one trailing semicolon from each recipient field, splits the
 * fields on commas and semicolons, passes each list through policyUtil, and builds and sends a
 * message only when at least one To address survives. The body is parsed into text and HTML parts,
 * and each part gets a disclaimer picked by the sender's mail domain. Attachments are read from
 * disk under a configured root path and named from their upload records. Every collaborator and
 * setting is injected through setters and is read during send.
 */
package com.evratia.balloon.sender;

import com.evratia.balloon.conf.Disclaimer;
import com.evratia.balloon.dao.MailProcessDao;
import com.evratia.balloon.sender.mail.FromSetter;
import com.evratia.balloon.session.MailSession;
import com.evratia.balloon.utility.CheckUtils;
import com.evratia.balloon.utility.FileUtils;
import com.evratia.balloon.utility.Parser;
import com.evratia.balloon.utility.PolicyUtil;
import com.evratia.balloon.utility.StringUtil;
import com.evratia.balloon.vo.ComEmlAtchFileRsltVO;
import com.evratia.balloon.vo.ComEmlSndCtntVO;
import com.evratia.balloon.vo.ComEmlSndInfoVO;
import com.evratia.balloon.vo.ComUpldFileVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.mail.util.ByteArrayDataSource;

import org.apache.log4j.Logger;

public class MailSender {
	/**
	 * Written as the Content-Transfer-Encoding header of every message.
	 */
	private String contentTransferEncodingType;
	/**
	 * Charset used for body parts, the subject and the encoded attachment file names.
	 */
	private String encoding;
	private MailProcessDao mailProcessDao;
	private PolicyUtil policyUtil;
	private String RPT_OUTPUT_PATH_SERVER;
	private String serverType;
	/**
	 * Maps an upper-cased sender domain to a country code, which is then used to load the
	 * disclaimer text through the DAO.
	 */
	private Disclaimer countryCodeDisclaimer; 
	/**
	 * When StringUtil.substringBack(path, 3) of an attachment path equals homKey, homValue
	 * replaces the whole path.
	 */
	private String homKey;
	private String homValue;
	private MailSession mailSession;
	private FromSetter fromSetter;
	
	public transient Logger log =Logger.getLogger( getClass().getName() );
	
	public Disclaimer getDisclaimer(){
		return countryCodeDisclaimer;
	}
	public void setDisclaimer(Disclaimer disclaimer){
		this.countryCodeDisclaimer = disclaimer;
	}

	/**
	 * The array has the same length as the list. Null or empty entries are skipped by index, so
	 * their slots stay null and the array is not compacted. An empty list yields a zero-length
	 * array, and a malformed address makes the InternetAddress constructor throw.
	 */
	private InternetAddress[] setInternetAddress(List<String> rcvrArray) throws Exception {
		InternetAddress[] addresses = new InternetAddress[rcvrArray.size()];

		if (rcvrArray.size() != 0) {
			for (int i = 0; i < rcvrArray.size(); i++) {
				final String recipient = rcvrArray.get(i);
				if (recipient == null || "".equals(recipient)) {
					continue;
				}
				addresses[i] = new InternetAddress(recipient);
			}
		} else {
			return addresses;
		}
		return addresses;
	}

	private void checkSemicolon(ComEmlSndInfoVO comEmlSndInfoVO) {
		String rcvrEml = comEmlSndInfoVO.getToEmlCtnt();

		if (rcvrEml != null && rcvrEml.endsWith(";")) {
			comEmlSndInfoVO.setToEmlCtnt(rcvrEml.substring(0, rcvrEml.length() - 1));
		}

		String ccRcvrEml = comEmlSndInfoVO.getCcEmlCtnt();
		if (ccRcvrEml != null && ccRcvrEml.endsWith(";")) {
			comEmlSndInfoVO.setCcEmlCtnt(ccRcvrEml.substring(0, ccRcvrEml.length() - 1));
		}

		String bccRcvrEml = comEmlSndInfoVO.getBccEmlCtnt();
		if (bccRcvrEml != null && bccRcvrEml.endsWith(";")) {
			comEmlSndInfoVO.setBccEmlCtnt(bccRcvrEml.substring(0, bccRcvrEml.length() - 1));
		}

	}

	/**
	 * When the content is null, or the parser finds neither text nor HTML parts, the result is a
	 * single text/plain part holding only the disclaimer, which may be an empty string. Otherwise
	 * text parts are added first and HTML parts after them.
	 */
	private Multipart setMessageWithoutFile(String emlCtnt,String sndrEml) throws Exception {
		MimeMultipart multipart = new MimeMultipart();
		String disclaimer = "";
		disclaimer = getCountryDisclaimer(sndrEml);
		
		if (emlCtnt != null) {
			Hashtable<String, List<String>> bodyTable = parseEmlCtnt(emlCtnt);

			if (bodyTable.get("text").size() == 0 && bodyTable.get("html").size() == 0) {
				addDisclaimer(multipart, disclaimer);
			} else {
				setBodyPart(multipart, bodyTable, "text", "text/plain", sndrEml,disclaimer);
				setBodyPart(multipart, bodyTable, "html", "text/html", sndrEml,disclaimer);
			}
		} else {
			addDisclaimer(multipart, disclaimer);
		}
		return multipart;
	}

	private void addDisclaimer(Multipart multipart, String disclaimer) throws MessagingException, IOException {
		MimeBodyPart mimeBodyPart = new MimeBodyPart();
		mimeBodyPart.setDataHandler(new DataHandler(new ByteArrayDataSource(disclaimer, "text/plain; charset=" + encoding)));
		multipart.addBodyPart(mimeBodyPart);
	}

	/**
	 * Each entry in the list for the given key becomes its own body part with the disclaimer
	 * appended: after CRLF for plain text, after a <p> tag for HTML. An empty list adds nothing,
	 * and the multipart passed in is returned.
	 */
	private Multipart setBodyPart(Multipart multipart, Hashtable<String, List<String>> bodyPart, String type, String typeContent,String sndrEml, String disclaimer)
			throws Exception {

		List<String> bodyList = bodyPart.get(type);

		if (bodyList.size() != 0) {
			for (String body : bodyList) {
				MimeBodyPart mimeBodyPart = new MimeBodyPart();
				if ("text/plain".equals(typeContent)) {
					body += "\r\n" + disclaimer;
				} else {
					body += "<p>" + disclaimer;
				}
				mimeBodyPart.setDataHandler(new DataHandler(new ByteArrayDataSource(body, typeContent + "; charset="
						+ encoding)));
				multipart.addBodyPart(mimeBodyPart);
			}
		} else {
			return multipart;
		}

		return multipart;
	}

	private String getCountryDisclaimer(String sndrEml) throws Exception{
		String rtnStr = "";
		if(!"".equals(sndrEml)){
			int chkAt = sndrEml.indexOf("@");
			String usrEmlCntCd = sndrEml.substring(chkAt+1, sndrEml.length());
			String countryCode = countryCodeDisclaimer.getDisclaimerMap().get(usrEmlCntCd.toUpperCase());
			
			if(!CheckUtils.isNull(countryCode)){
				String dsclmStr = mailProcessDao.getEmlDsclmCtnt(countryCode);
				if(!CheckUtils.isNull(dsclmStr)){
					rtnStr = dsclmStr;
				}
			}
		}
		
		return rtnStr;
	}
	
	/**
	 * Body parts are added first, then one attachment per record in list order, each resolved
	 * through the DAO by its attachment number.
	 */
	private Multipart setMessageWithFile(String emlCtnt, List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltList,String sndrEml)
			throws Exception {

		Multipart multipart = setMessageWithoutFile(emlCtnt,sndrEml);

		for (ComEmlAtchFileRsltVO comEmlAtchFileRsltVO : comEmlAtchFileRsltList) {
			ComUpldFileVO comUpldFileVO = mailProcessDao.getComUpldFile(comEmlAtchFileRsltVO.getEmlAtchFileNo());
			
			if ("TEST".equals(serverType)) {
				// On the "TEST" server type, every "a_upload" in the stored path becomes
				// "a_uploadt" before the path is mapped.
				String replaceFilePathUrl = comUpldFileVO.getFilePathUrl().replace("a_upload", "a_uploadt");
				comUpldFileVO.setFilePathUrl(replaceFilePathUrl);
			}
			
			MimeBodyPart filePart = new MimeBodyPart();

			DataSource source = null;
			String filePathUrl = getFilePathUrl(comUpldFileVO.getFilePathUrl());
			// The root, the mapped path and the saved id are joined with a "/" only before the id.
			// FileDataSource opens the file only when the message is written, so a missing file
			// surfaces during Transport.send.
			source = new FileDataSource(RPT_OUTPUT_PATH_SERVER+filePathUrl+"/"+comUpldFileVO.getFileSavId());

			String fileName = comUpldFileVO.getFileUpldNm();
			if (CheckUtils.isNullAndNullString(fileName)) {
				fileName = comUpldFileVO.getFileSavId();
			}
			
			String fileBasename = FileUtils.basename(fileName);
			String fileRealName = comUpldFileVO.getFileSavId();
			String fileSequenceName = "";
			//fileRealName에 '-' 뒤 시퀀스가 있으면 원본 파일명 뒤에 붙여준다.
			if(fileRealName.contains("-")){
				// The suffix from the last '-' (inclusive) is appended to
				// FileUtils.basename(fileName). A saved id "f20-3" contributes "-3".
				int beginIndex = fileRealName.lastIndexOf("-");
				fileSequenceName = fileBasename + fileRealName.substring(beginIndex);
			}else{
				fileSequenceName = fileName;
			}
			 
			filePart.setDisposition(Part.ATTACHMENT);
			filePart.setDataHandler(new DataHandler(source));

			// Last fallback, so the attachment always gets a name taken from the saved id.
			if (CheckUtils.isNullAndNullString(fileSequenceName)) {
				fileSequenceName = fileRealName;
			}
			// Encoded as a base64 "B" encoded-word in the configured charset, so non-ASCII names
			// survive in the header.
			filePart.setFileName(MimeUtility.encodeText(fileSequenceName, encoding, "B"));

			multipart.addBodyPart(filePart);
		}
		return multipart;
	}

	public String getFilePathUrl(String filePathUrl) {

		// The mapped value replaces the entire path, not just its ending.
		String fileModule = StringUtil.substringBack(filePathUrl, 3);

		if (homKey.equals(fileModule)) {
			return homValue;
		} else {
			return filePathUrl;
		}
	}

	/**
	 * setMessageWithoutFile calls size() on both entries, so Parser.getContent must return a list
	 * for each key.
	 */
	private Hashtable<String, List<String>> parseEmlCtnt(String emlCtnt) {
		Hashtable<String, List<String>> bodyTable = new Hashtable<String, List<String>>();

		bodyTable.put("text", Parser.getContent(emlCtnt, "Text"));
		bodyTable.put("html", Parser.getContent(emlCtnt, "Html"));

		return bodyTable;
	}

	public void send(ComEmlSndInfoVO comEmlSndInfoVO, ComEmlSndCtntVO comEmlSndCtntVO,
			List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltList) throws Exception {

		checkSemicolon(comEmlSndInfoVO);

		Session session = null;
		session = getMailSession().getSession(comEmlSndInfoVO);
		MimeMessage message = new MimeMessage(session);

		message.setHeader("Content-Transfer-Encoding", contentTransferEncodingType);
		// Carries the send number so a delivered message can be matched to its send record.
		message.setHeader("X-EmlSndNo", comEmlSndInfoVO.getEmlSndNo());

		InternetAddress fromInternetAddress = new InternetAddress(comEmlSndInfoVO.getSndrEml() , comEmlSndInfoVO.getSndrNm());
		// The result is reassigned because fromSetter returns the message to continue with.
		message = fromSetter.setFrom(message, fromInternetAddress);
	
		List<String> arrayToRecipient = getArrayRecipients(comEmlSndInfoVO.getToEmlCtnt());

		// If policy filtering leaves no To address, the method returns without building or sending
		// anything and without raising an error.
		List<String> toRecipient = policyUtil.mailRecipients(arrayToRecipient);
		
		if(toRecipient.size()!=0){
		
			InternetAddress[] addresses = setInternetAddress(toRecipient);
			message.setRecipients(Message.RecipientType.TO, addresses);
	
			List<String> arrayCcRecipient = getArrayRecipients(comEmlSndInfoVO.getCcEmlCtnt());
	
			List<String> ccRecipient = policyUtil.mailRecipients(arrayCcRecipient);
	
			// An empty Cc or Bcc list gives a zero-length array here.
			InternetAddress[] ccAddresses = setInternetAddress(ccRecipient);
			message.setRecipients(Message.RecipientType.CC, ccAddresses);
	
			List<String> arrayBccRecipient = getArrayRecipients(comEmlSndInfoVO.getBccEmlCtnt());
	
			List<String> bccRecipient = policyUtil.mailRecipients(arrayBccRecipient);
	
			InternetAddress[] bccAddresses = setInternetAddress(bccRecipient);
			message.setRecipients(Message.RecipientType.BCC, bccAddresses);
	
			String emlTitNm = comEmlSndInfoVO.getEmlTitNm();
			// A missing title throws before any content or attachment is built.
			CheckUtils.checkNullNullStringAndThrowException(emlTitNm, "E-mail Title can't be null.");
	
			message.setSubject(emlTitNm, encoding);
	
			message.setSentDate(new Date());
	
			String emlCtnt = comEmlSndCtntVO.getEmlCtnt();
	
			// The attachment path is taken only for a non-null, non-empty list; otherwise the
			// message carries body parts alone.
			if (comEmlAtchFileRsltList != null && comEmlAtchFileRsltList.size() != 0) {
				message.setContent(setMessageWithFile(emlCtnt, comEmlAtchFileRsltList,comEmlSndInfoVO.getSndrEml()));
			} else {
				message.setContent(setMessageWithoutFile(emlCtnt,comEmlSndInfoVO.getSndrEml()));
			}
	
			Transport.send(message);
			
		}
	}

	private List<String> getArrayRecipients(String recipients) {
		List<String> list = new ArrayList<String>();

		if (CheckUtils.isNullAndNullString(recipients)) {
			return list;
		}

		String replacedRecipients = recipients.replaceAll(",", ";");

		String[] arrayRecipients = replacedRecipients.split(";");

		for (String recipient : arrayRecipients) {
			if (recipient.contains("@")) {
				list.add(recipient);
			} else if (!CheckUtils.isNullAndNullString(recipient)) {
				log.error("Recipient Mail Address is wrong [" + recipient + "]");
			}
		}

		return list;
	}

	public String getContentTransferEncodingType() {
		return contentTransferEncodingType;
	}

	public void setContentTransferEncodingType(String contentTransferEncodingType) {
		this.contentTransferEncodingType = contentTransferEncodingType;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public MailProcessDao getMailProcessDao() {
		return mailProcessDao;
	}

	public void setMailProcessDao(MailProcessDao mailProcessDao) {
		this.mailProcessDao = mailProcessDao;
	}

	public PolicyUtil getPolicyUtil() {
		return policyUtil;
	}

	public void setPolicyUtil(PolicyUtil policyUtil) {
		this.policyUtil = policyUtil;
	}

	/**
	 * Prefixed directly to the mapped attachment path with no separator in between.
	 */
	public void setRPT_OUTPUT_PATH_SERVER(String rPT_OUTPUT_PATH_SERVER) {
		RPT_OUTPUT_PATH_SERVER = rPT_OUTPUT_PATH_SERVER;
	}

	public String getRPT_OUTPUT_PATH_SERVER() {
		return RPT_OUTPUT_PATH_SERVER;
	}

	public void setServerType(String serverType) {
		this.serverType = serverType;
	}

	public String getServerType() {
		return serverType;
	}

	public String getHomKey() {
		return homKey;
	}

	public void setHomKey(String homKey) {
		this.homKey = homKey;
	}

	public String getHomValue() {
		return homValue;
	}

	public void setHomValue(String homValue) {
		this.homValue = homValue;
	}
	public MailSession getMailSession() {
		return mailSession;
	}
	public void setMailSession(MailSession mailSession) {
		this.mailSession = mailSession;
	}
	
	public FromSetter getFromSetter() {
		return fromSetter;
	}
	public void setFromSetter(FromSetter fromSetter) {
		this.fromSetter = fromSetter;
	}	

}

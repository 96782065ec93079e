/*
 * Delivers a report file to a fax server by FTP. It checks that the file exists under the output
 * root, records an FTP send row through FtpProcessDao, and uploads through the injected
 * IFtpSender. It then updates that row's status to the configured success value. The remote target
 * is FAX_FTP_DIR plus the upload name, and the server address comes from the fax request. The
 * returned value is the checked local path.
 */
package com.evratia.balloon.sender;

import com.evratia.balloon.dao.FtpProcessDao;
import com.evratia.balloon.exception.CheckUtilsException;
import com.evratia.balloon.keygenerator.KeyGenerator;
import com.evratia.balloon.utility.CheckUtils;
import com.evratia.balloon.utility.FileUtils;
import com.evratia.balloon.vo.ComFaxSndInfoVO;
import com.evratia.balloon.vo.ComFtpSndInfoVO;
import com.evratia.balloon.vo.ComUpldFileVO;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Fax 인증 모듈이 아이컴으로 된 경우
 */
public class FaxSenderForICom implements IFaxSender {
	private IFtpSender ftpSender;
	private FtpProcessDao ftpProcessDao;
	private String RPT_OUTPUT_PATH_SERVER;
	private String FAX_FTP_DIR;
	private String FAX_FTP_ID;
	private String FAX_FTP_PW;
	private String FAX_FTP_TIMEOUT;
	private String success;
	private KeyGenerator keyGenerator;
	

	@Override
	public String sendReportFileToFaxServer(final ComFaxSndInfoVO comFaxSndInfoVO, final ComUpldFileVO comUpldFileVO) throws Exception {
		// This check runs before the null check, so a missing file throws even when nothing would
		// be sent.
		String filePath = getFilePath(comUpldFileVO);
		if(!CheckUtils.isNull(comFaxSndInfoVO) && !CheckUtils.isNull(comUpldFileVO)){
			ComFtpSndInfoVO comFtpSndInfoVO = new ComFtpSndInfoVO();
			comFtpSndInfoVO.setCreUsrId(comFaxSndInfoVO.getCreUsrId()); 
			// String.valueOf turns a null FAX_FTP_DIR into the text "null" in the remote path.
			comFtpSndInfoVO.setFtpDirCtnt(new StringBuilder(String.valueOf(FAX_FTP_DIR)).append(comUpldFileVO.getFileUpldNm()).toString()); 
			comFtpSndInfoVO.setFtpFilePathUrlCtnt(filePath);
			comFtpSndInfoVO.setFtpSvrIp(comFaxSndInfoVO.getFaxIp());
			comFtpSndInfoVO.setFtpUsrId(FAX_FTP_ID);
			comFtpSndInfoVO.setFtpUsrPwd(FAX_FTP_PW);
			comFtpSndInfoVO.setSubSysCd(comFaxSndInfoVO.getRdSubSysCd()); 
			// The row is inserted with this status code before the upload. If send throws, the
			// status update below is skipped and the row keeps this code.
			comFtpSndInfoVO.setFtpProcStsCd("2");
			// The send number is the generated key followed by the subsystem code. For example,
			// key "1001" and code "RD" give "1001RD".
			comFtpSndInfoVO.setFtpSndNo(new StringBuilder(String.valueOf(getKeyGenerator().getKey())).append(comFaxSndInfoVO.getRdSubSysCd()).toString());
			comFtpSndInfoVO.setThdId(String.valueOf(Thread.currentThread().getId()));
			comFtpSndInfoVO.setUpdUsrId(comFaxSndInfoVO.getCreUsrId());
			ftpProcessDao.insertComFaxSndInfo(comFtpSndInfoVO);
			// FAX_FTP_TIMEOUT is parsed on every call. A non-numeric value throws
			// NumberFormatException after the row has already been inserted.
			ftpSender.send(comFtpSndInfoVO, FTPClient.BINARY_FILE_TYPE, Integer.parseInt(FAX_FTP_TIMEOUT));
			// This runs only when send returns normally, and it marks the row with whatever value
			// the success field holds.
			ftpProcessDao.updateStatusFtp(comFtpSndInfoVO.getFtpSndNo(), success);
		}
		return filePath;
	}
	
	/**
	 * 파일의 위치에 대한 체크한다.
	 * @param comUpldFileVO
	 * @throws FileNotFoundException
	 */
	private String getFilePath(final ComUpldFileVO comUpldFileVO) throws CheckUtilsException, FileNotFoundException {
		// The path is the output root plus the relative path from FileUtils.getFileFullPath. If no
		// file exists there, FileNotFoundException is thrown with the absolute path.
		String filePath = new StringBuilder(String.valueOf(RPT_OUTPUT_PATH_SERVER)).append(FileUtils.getFileFullPath(comUpldFileVO)).toString();				
		File checkExistFile = new File(filePath);
		if(!checkExistFile.exists()){
			throw new FileNotFoundException(new StringBuilder("The fax file not exist! [").append(checkExistFile.getAbsolutePath()).append("]").toString());
		}
		return filePath;
	}

	public IFtpSender getFtpSender() {
		return ftpSender;
	}

	public void setFtpSender(final IFtpSender ftpSender) {
		this.ftpSender = ftpSender;
	}

	public FtpProcessDao getFtpProcessDao() {
		return ftpProcessDao;
	}

	public void setFtpProcessDao(final FtpProcessDao ftpProcessDao) {
		this.ftpProcessDao = ftpProcessDao;
	}
	
	public String getRPT_OUTPUT_PATH_SERVER() {
		return RPT_OUTPUT_PATH_SERVER;
	}

	public void setRPT_OUTPUT_PATH_SERVER(final String rPT_OUTPUT_PATH_SERVER) {
		RPT_OUTPUT_PATH_SERVER = rPT_OUTPUT_PATH_SERVER;
	}
	
	public String getFAX_FTP_DIR() {
		return FAX_FTP_DIR;
	}

	public void setFAX_FTP_DIR(final String fAX_FTP_DIR) {
		FAX_FTP_DIR = fAX_FTP_DIR;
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
	
	public String getFAX_FTP_TIMEOUT() {
		return FAX_FTP_TIMEOUT;
	}

	public void setFAX_FTP_TIMEOUT(final String fAX_FTP_TIMEOUT) {
		FAX_FTP_TIMEOUT = fAX_FTP_TIMEOUT;
	}	
	
	public String getSuccess() {
		return success;
	}

	public void setSuccess(final String success) {
		this.success = success;
	}

	public KeyGenerator getKeyGenerator() {
		return keyGenerator;
	}

	public void setKeyGenerator(KeyGenerator keyGenerator) {
		this.keyGenerator = keyGenerator;
	}
}

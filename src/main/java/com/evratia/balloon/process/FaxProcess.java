/*
 * Sends a fax for each send number in a transfer message: doProcess parses the String input and
 * passes every number to send, which runs faxSend in one transaction of the shared
 * transactionManager. faxSend skips numbers whose status is 3 or 5, stores a status derived from
 * the export result code, validates the send info, exports a report file, hands it to the fax
 * sender, deletes the file and marks success. Any exception rolls the transaction back, and a
 * separate commit stores the failure status and stack text. When the message matches a known
 * connection failure, the upload row is deleted and the send is tried once more.
 */
package com.evratia.balloon.process;

import com.evratia.balloon.dao.FaxProcessDao;
import com.evratia.balloon.dao.MailProcessDao;
import com.evratia.balloon.deleter.FileDeleter;
import com.evratia.balloon.exception.CheckUtilsException;
import com.evratia.balloon.exporter.ReportDesignerExporter;
import com.evratia.balloon.sender.IFaxSender;
import com.evratia.balloon.utility.CheckUtils;
import com.evratia.balloon.utility.CommonUtilities;
import com.evratia.balloon.utility.FileUtils;
import com.evratia.balloon.utility.Parser;
import com.evratia.balloon.utility.TransactionManager;
import com.evratia.balloon.vo.ComFaxSndInfoVO;
import com.evratia.balloon.vo.ComRptDsgnXptInfoVO;
import com.evratia.balloon.vo.ComUpldFileVO;
import com.hanjin.irep.synapse.COM001TRANSFERMESSAGEDocument;
import com.hanjin.irep.synapse.COM001TRANSFERMESSAGEDocument.COM001TRANSFERMESSAGE.DataArea.TRANSFERINFO.SENDITEM;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Set;

import org.apache.log4j.Logger;

public class FaxProcess implements Process {
	
	private FaxProcessDao            faxProcessDao;
	private MailProcessDao           mailProcessDao;
	private ReportDesignerExporter   exporter;
	private FileDeleter              fileDeleter;
	private IFaxSender               faxSender;
	private TransactionManager       transactionManager;
	/**
	 * Status code written on failure, together with flag N and the stack text.
	 */
	private String                   faxFailure;
	/**
	 * Status code written with flag Y once the fax sender has returned.
	 */
	private String                   success;
	/**
	 * Export directory; it is appended to RPT_OUTPUT_PATH_SERVER to form the folder the exporter
	 * writes into.
	 */
	private String                   RPT_OUTPUT_PATH_DEFAULT;
	/**
	 * Prefix for both the export directory and the exported file's full path; through
	 * String.valueOf a null value becomes the text "null".
	 */
	private String                   RPT_OUTPUT_PATH_SERVER;
	
	/**
	 * inputData must be a String, otherwise the cast throws before any number is sent; failures
	 * inside faxSend are caught and recorded in send rather than thrown here.
	 */
	public void doProcess(Object inputData) {
		COM001TRANSFERMESSAGEDocument.COM001TRANSFERMESSAGE.DataArea.TRANSFERINFO.SENDITEM[] sendItems = null;
		Set<COM001TRANSFERMESSAGEDocument.COM001TRANSFERMESSAGE.DataArea.TRANSFERINFO.SENDITEM> setSendItems = null;
		String strInputData = (String)inputData;
		sendItems = CommonUtilities.getSendItems(strInputData);
		setSendItems = CommonUtilities.getSetSendItems(sendItems);
		for(SENDITEM sendItem : setSendItems) {
			String sndNo = sendItem.getSENDNO();
			send(sndNo);
		}
	}
	
	/**
	 * The commit happens only after faxSend completes; on failure the rollback discards that
	 * transaction's work before the failure status is written.
	 */
	public void send(String sndNo) {
		boolean networkErrorFlag = false;
		try {
			transactionManager.begin();
			faxSend(sndNo);
			transactionManager.commit();
		} catch (Exception e) {
			// Expand a network connection problem exception condition.
			if("The Network Adapter could not establish the connection".equals(e.getMessage()) 
					|| (e.getMessage() != null && e.getMessage().contains("Failed to connect to the service source"))
					|| (e.getMessage() != null && e.getMessage().contains("Software caused connection abort"))) {
				// Only these three texts trigger the retry: the first must be the whole message,
				// the other two may appear anywhere in it, and a null message matches none.
				networkErrorFlag = true;
			}
			// Logged before the failure status is written, so the stack stays in the log even if
			// writing the status fails.
			Logger.getRootLogger().error(new StringBuilder("[").append(e.getClass().getName()).append("]").append(Parser.getStackString(e, 3900)).toString());
			faxRollbackAndCommitError(sndNo, e);
		} finally {
			transactionManager.close();
		}
		// Called outside the try and after close, so the retry opens its own transaction; with the
		// flag false nothing happens.
		networkErrorResend(sndNo, networkErrorFlag);
	}

	/**
	 * Retries at most once: the upload row named sndNo plus ".tif" is deleted before the report is
	 * exported again, e.g. send number 1234 removes file_sav_id 1234.tif. A failure of the delete
	 * or of the resend is recorded through faxRollbackAndCommitError and is not retried.
	 */
	private void networkErrorResend(String sndNo, boolean networkErrorFlag) {
		if(networkErrorFlag) {
			// re-send once	
			try {	
				Logger.getRootLogger().error(new StringBuilder("Delete a garbage data [").append(sndNo).append("]").toString());
				deleteDatabaseMeta(sndNo);		
				Logger.getRootLogger().error(new StringBuilder("Resend Data [").append(sndNo).append("]").toString());
				transactionManager.begin();
				faxSend(sndNo);	
				transactionManager.commit();		
			} catch (Exception e) {
				Logger.getRootLogger().error(new StringBuilder("Fail to resend a fax. [RESEND STACK]").append(Parser.getStackString(e)).toString());
				faxRollbackAndCommitError(sndNo, e);
			} finally {
				transactionManager.close();	
				Logger.getRootLogger().error( "Close Resend Connection.");
			}						
		}	
	}

	/**
	 * Rolls back first, then writes faxFailure, flag N and the stack text and commits them on
	 * their own; any exception here is only logged and not rethrown.
	 */
	private void faxRollbackAndCommitError(String sndNo, Exception e) {
		try {
			transactionManager.rollback();
			faxProcessDao.updateFaxSndStatusInfo(faxFailure, "N", Parser.getStackString(e, 3900), sndNo);	
			transactionManager.commit();
		} catch(Exception e1) {
			Logger.getRootLogger().error(new StringBuilder("Failiure to Write Error Log [").append(Parser.getStackString(e1, 3900)).append("] SNDNO [").append(sndNo).append("]").toString());
		} 		
	}	

	/**
	 * Uses its own connection from the DAO's result set factory instead of transactionManager, and
	 * closes the statement and then the connection even when the delete throws.
	 */
	private void deleteDatabaseMeta(String sendNo) throws ClassNotFoundException, SQLException {
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = faxProcessDao.getResultSetFactory().getConnection();
			stmt = conn.prepareStatement("delete from com_upld_file where file_sav_id = ?");
			stmt.setString(1, sendNo + ".tif");
			stmt.executeUpdate();	
		} finally {
			if(stmt != null) {
				stmt.close();
			}
			if(conn != null) {
				conn.close();
			}			
		}
	}	
	
	
	/**
	 * Returns without changes when isSendedFax finds status 3 or 5. Otherwise the status from
	 * getFaxProcStsCd is stored before validation and export, and success with flag Y only after
	 * the sender returns and deletion was attempted; any exception from validation, export or
	 * sending skips the success write.
	 */
	private void faxSend(String sndNo) throws Exception {
		if(isSendedFax(sndNo)) {
			return;
		}
		ComFaxSndInfoVO comFaxSndInfoVO = getFaxProcessDao().getComFaxSndInfo(sndNo);
		// Acquiring exception measures after inserting the processing status
		faxProcessDao.updateFaxSndStatusInfo(getFaxProcStsCd(comFaxSndInfoVO.getXptRsltCd()), "", comFaxSndInfoVO.getXptErrMsg(), sndNo);
		// Ready check of data added
		faxValidate(comFaxSndInfoVO);

		// create a report file
		ComUpldFileVO comUpldFileVO = doExportReportForFax(comFaxSndInfoVO);
		// Starts as the exported file's path, the one each sender returns, so that the finally
		// block deletes it when sending throws too.
		String filePath = new StringBuilder(String.valueOf(RPT_OUTPUT_PATH_SERVER)).append(FileUtils.getFileFullPath(comUpldFileVO)).toString();
		try {
			// The path the sender returns replaces the exported one, so the finally block deletes
			// the file the sender reports.
			filePath = getFaxSender().sendReportFileToFaxServer(comFaxSndInfoVO,comUpldFileVO);
		} catch (Exception e) {
			// Rethrown unchanged; the finally block still tries the deletion before the exception
			// leaves.
			throw e;
		} finally {
			try {
				// A failed deletion is only logged at info level and does not fail the send.
				fileDeleter.deleteFileAndMeta(filePath);
			} catch (Exception e) {
				Logger.getRootLogger().info(new StringBuilder("Can't Delete File [").append(filePath).append("]").toString());
			}			
		}
		// Data Update after processing the send result
		faxProcessDao.updateFaxSndStatusInfo(success,"Y", "", sndNo);
	}
	
	/**
	 * The export number is the fax send number plus ".tif", the template name is looked up by the
	 * application code, and parameters and file name are copied from the send info. The exporter
	 * writes under RPT_OUTPUT_PATH_SERVER plus RPT_OUTPUT_PATH_DEFAULT and returns a file save id,
	 * whose upload record faxSend uses to build the file path.
	 */
	private ComUpldFileVO doExportReportForFax(ComFaxSndInfoVO comFaxSndInfoVO) throws Exception {
		ComRptDsgnXptInfoVO comRptDsgnXptInfoVO = new ComRptDsgnXptInfoVO();
		comRptDsgnXptInfoVO.setRptXptNo(new StringBuilder(String.valueOf(comFaxSndInfoVO.getFaxSndNo())).append(".tif").toString());
		comRptDsgnXptInfoVO.setXptFileTpCd("6");
		comRptDsgnXptInfoVO.setRdTmpltNm(getFaxProcessDao().getComRptDsgnSndApplRdTmpltNm(comFaxSndInfoVO.getRdApplCd()));
		comRptDsgnXptInfoVO.setRdParaCtnt(comFaxSndInfoVO.getParaInfoCtnt());
		comRptDsgnXptInfoVO.setXptFileNm(comFaxSndInfoVO.getRptFileNm());
		String fileSavId = exporter.doExport(comRptDsgnXptInfoVO,new StringBuilder(String.valueOf(RPT_OUTPUT_PATH_SERVER)).append(RPT_OUTPUT_PATH_DEFAULT).toString());		
		ComUpldFileVO comUpldFileVO = mailProcessDao.getComUpldFile(fileSavId);
		return comUpldFileVO;
	}

	/**
     * Non-input checks are implemented. When the error thrown, the sending information stored in the database (com_fax_snd_info).
     * @param comFaxSndInfoVO
     * @throws CheckUtilsException
     */
	private void faxValidate(ComFaxSndInfoVO comFaxSndInfoVO) throws CheckUtilsException {
		CheckUtils.checkNullAndThrowException(comFaxSndInfoVO, "info is null");
		CheckUtils.checkNullNullStringAndThrowException(comFaxSndInfoVO.getOfcCd(), "Office Code is empty");
		CheckUtils.checkNullNullStringAndThrowException(comFaxSndInfoVO.getFaxIp(), new StringBuilder(String.valueOf(comFaxSndInfoVO.getOfcCd())).append(" has not Fax Server IP").toString());
	}
	
	
    /**
     * Result Code using processing logic.
     * Result code that the default value has just been entered.
     * 2: in processing
     * 3: normal end
     * 6: abnormal
     * @param xptRsltCd
     * @return statusCode
     */
	private String getFaxProcStsCd(String xptRsltCd) {
		// Null is checked before equals; e.g. null or "" gives 2, "Y" gives 3 and "N" gives 6.
		if(xptRsltCd == null || xptRsltCd.equals("")) {
			return "2";
		} else if("Y".equals(xptRsltCd)) {
			return "3";
		}
		return "6";
	}
	
	/**
	 * Reads the send info afresh; status 3 or 5 counts as already sent, is logged at error level
	 * as Duplicated, and faxSend returns so the transaction commits with nothing written.
	 */
	private boolean isSendedFax(String sndNo) throws Exception {
		ComFaxSndInfoVO comFaxSndInfoVO = getFaxProcessDao().getComFaxSndInfo(sndNo);
		String faxProcStsCd = comFaxSndInfoVO.getFaxProcStsCd();
		if("3".equals(faxProcStsCd) || "5".equals(faxProcStsCd)) {
			Logger.getRootLogger().error(new StringBuilder("Duplicated ").append(sndNo).toString());
			return true;
		}
		return false;
	}

	public String getFaxFailure() {
		return faxFailure;
	}

	public void setFaxFailure(String faxFailure) {
		this.faxFailure = faxFailure;
	}

	public ReportDesignerExporter getExporter() {
		return exporter;
	}

	public void setExporter(ReportDesignerExporter exporter) {
		this.exporter = exporter;
	}

	public MailProcessDao getMailProcessDao() {
		return mailProcessDao;
	}

	public void setMailProcessDao(MailProcessDao mailProcessDao) {
		this.mailProcessDao = mailProcessDao;
	}


	public String getSuccess() {
		return success;
	}


	public void setSuccess(String success) {
		this.success = success;
	}


	public FileDeleter getFileDeleter() {
		return fileDeleter;
	}


	public void setFileDeleter(FileDeleter fileDeleter) {
		this.fileDeleter = fileDeleter;
	}

	public FaxProcessDao getFaxProcessDao() {
		return faxProcessDao;
	}


	public void setFaxProcessDao(FaxProcessDao faxProcessDao) {
		this.faxProcessDao = faxProcessDao;
	}

	public TransactionManager getTransactionManager() {
		return transactionManager;
	}

	public void setTransactionManager(TransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}
	
	public String getRPT_OUTPUT_PATH_DEFAULT() {
		return RPT_OUTPUT_PATH_DEFAULT;
	}

	public void setRPT_OUTPUT_PATH_DEFAULT(String rPT_OUTPUT_PATH_DEFAULT) {
		RPT_OUTPUT_PATH_DEFAULT = rPT_OUTPUT_PATH_DEFAULT;
	}	

	public IFaxSender getFaxSender() {
		return faxSender;
	}

	public void setFaxSender(IFaxSender faxSender) {
		this.faxSender = faxSender;
	}	
	
	public String getRPT_OUTPUT_PATH_SERVER() {
		return RPT_OUTPUT_PATH_SERVER;
	}

	public void setRPT_OUTPUT_PATH_SERVER(String rPT_OUTPUT_PATH_SERVER) {
		RPT_OUTPUT_PATH_SERVER = rPT_OUTPUT_PATH_SERVER;
	}	
	
}

/*
 * Takes a message of send items and, for each send number, runs one mail job inside a transaction.
 * The job is marked running, its reports are exported, PDF attachments are merged when flagged,
 * PDFs are optionally split by size or page count, and attachments are grouped into one or more
 * mails under a size limit. Result rows are then recorded, the mail is sent and the sent files are
 * removed. The job status ends as emailSuccess, or as emailFailure with stack text after a
 * rollback, and a failure matching one of two network messages gets one cleanup and one more
 * attempt. The shared TransactionManager must be begun, committed or rolled back, and closed, in
 * that order, for each attempt.
 */
package com.evratia.balloon.process;

import com.evratia.balloon.dao.MailProcessDao;
import com.evratia.balloon.deleter.FileDeleter;
import com.evratia.balloon.exception.LimitSizeException;
import com.evratia.balloon.exporter.ReportDesignerExporter;
import com.evratia.balloon.keygenerator.KeyGenerator;
import com.evratia.balloon.sender.MailSender;
import com.evratia.balloon.utility.CheckUtils;
import com.evratia.balloon.utility.CommonUtilities;
import com.evratia.balloon.utility.EasyPDFMerger;
import com.evratia.balloon.utility.EasyPDFSplitter;
import com.evratia.balloon.utility.FileUtils;
import com.evratia.balloon.utility.ObjectCloner;
import com.evratia.balloon.utility.Parser;
import com.evratia.balloon.utility.StringUtil;
import com.evratia.balloon.utility.TransactionManager;
import com.evratia.balloon.vo.ComEmlAtchFileRsltVO;
import com.evratia.balloon.vo.ComEmlAtchFileVO;
import com.evratia.balloon.vo.ComEmlSndCtntVO;
import com.evratia.balloon.vo.ComEmlSndInfoVO;
import com.evratia.balloon.vo.ComEmlSndRsltInfoVO;
import com.evratia.balloon.vo.ComRptDsgnXptInfoVO;
import com.evratia.balloon.vo.ComUpldFileVO;
import com.evratia.balloon.vo.ToMailSendVO;
import com.hanjin.irep.synapse.COM001TRANSFERMESSAGEDocument.COM001TRANSFERMESSAGE.DataArea.TRANSFERINFO.SENDITEM;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Holds only configuration strings and collaborators, none of which change during a send; per-job
 * data travels in parameters and local lists.
 */
public class MailProcess implements Process{
	
	/**
	 * Supplies the base name of each merged PDF in checkMergeAndDoMerge; a key is taken whenever
	 * the merge flag is "Y", even if no PDF is found.
	 */
	private KeyGenerator keyGenerator;
	private MailProcessDao mailProcessDao;
	private ReportDesignerExporter exporter;
	private MailSender sender;
	private FileDeleter fileDeleter;
	/**
	 * Shared by every attempt: sendMail begins and commits, rollbackAndErroCommit rolls back and
	 * commits the failure status, and send and networkErrorResend close it after each attempt.
	 */
	private TransactionManager transactionManager;
	/**
	 * The four status codes are written through mailProcessDao; emailSuccess must be set, as
	 * isSendedMail calls equals on it and would throw NullPointerException otherwise.
	 */
	private String emailStart;
	private String emailRunning;
	private String emailSuccess;
	private String emailFailure;
	/**
	 * Absolute prefix joined in front of stored relative paths to reach files on disk;
	 * insertComUpldFile also cuts it off split-file directories, so those directories must start
	 * with it.
	 */
	private String RPT_OUTPUT_PATH_SERVER;
	/**
	 * Relative directory for exported reports and merged PDFs; after a text replacement it is also
	 * one of the two path markers that let deleteEmailFile remove a file.
	 */
	private String RPT_OUTPUT_PATH_DEFAULT;
	/**
	 * The other path marker checked by deleteEmailFile; a sent file whose path holds neither
	 * marker is left on disk.
	 */
	private String MAIL_FILE_DIRECTORY;
	/**
	 * Global switch: only when this and the job's own merge flag are both "Y" are the report
	 * exports merged apart from the regular attachments.
	 */
	private String reportMergeFlag;
	
	@Override
	public void doProcess(Object inputData)
	{
		// The input must be a String; any other type fails here with ClassCastException.
		String strInputData = (String)inputData;
		
		SENDITEM[] sendItems = CommonUtilities.getSendItems(strInputData);		
		Set<SENDITEM> setSendItems = CommonUtilities.getSetSendItems(sendItems);
		
		// Failures of sendMail are caught inside send, so one bad send number does not end the
		// loop over the rest.
		for(SENDITEM sendItem : setSendItems) {
		    String sndNo = sendItem.getSENDNO();
			this.send(sndNo);
        }		
	}

    /**
     * Runs one job with at most one retry. The first failure is logged, rolled back and stored as
     * emailFailure, and the transaction is closed; only then is the retry made, so it begins a new
     * transaction after the close.
     */
    @Override
    public void send(String sndNo) {
        boolean networkErrorFlag = false;
        try {
            this.sendMail(sndNo);
        } catch (Exception e) {
            
            if(e.getMessage() != null) {
                // The first network message must match exactly and the second only as a substring;
                // any other failure, including one with a null message, is recorded and not
                // retried.
                if("The Network Adapter could not establish the connection".equals(e.getMessage())
                        || e.getMessage().contains("Failed to connect to the service source")) {
                    networkErrorFlag = true;
                }
            }
            
            // The stack text is limited with the same 3900 argument used for the value that
            // rollbackAndErroCommit stores.
            org.apache.log4j.Logger.getRootLogger().error(new StringBuilder("[").append(e.getClass().getName()).append("]").append(e.getMessage()).append("[STACK TRACE]").append(Parser.getStackString(e,3900)).toString());
            rollbackAndErroCommit(sndNo,e);
        }finally{
            transactionManager.close();
        }
        
        this.networkErrorResend(sndNo, networkErrorFlag);
    }
	
	/**
	 * Retries only once: if the second attempt also fails, it is stored as emailFailure and
	 * nothing further is tried. Rows tied to the send number are deleted before the second
	 * attempt.
	 */
	private void networkErrorResend(String sndNo, boolean networkErrorFlag) {
	    if(networkErrorFlag == true) {
            try {
                org.apache.log4j.Logger.getRootLogger().error(new StringBuilder("Delete a garbage data [").append(sndNo).append("]").toString());
                this.deleteDatabaseMeta(sndNo);
                org.apache.log4j.Logger.getRootLogger().error(new StringBuilder("Resend Data [").append(sndNo).append("]").toString());
                this.sendMail(sndNo);
            } catch (Exception e) {
                org.apache.log4j.Logger.getRootLogger().error(new StringBuilder("Fail to resend mail. [RESEND STACK]").append(Parser.getStackString(e)).toString());
                this.rollbackAndErroCommit(sndNo, e);
            }
            finally{
                transactionManager.close();
                org.apache.log4j.Logger.getRootLogger().error("Close Resend Connection.");
            }
        }
	}

    /**
     * Rolls back the failed work first, so the failure status and stack text are the change that
     * gets committed; if this itself fails, the error is only logged and the method returns
     * normally.
     */
    private void rollbackAndErroCommit(String sndNo, Exception e) {
        try {
            transactionManager.rollback();
            mailProcessDao.updateEmlSndStatusInfo(emailFailure, Parser.getStackString(e,3900), sndNo); // transaction
            transactionManager.commit();
        } catch (Exception e1) {
            org.apache.log4j.Logger.getRootLogger().error(new StringBuilder("Failiure to Write Error Log [").append(Parser.getStackString(e1,3900)).append("] SNDNO [").append(sndNo).append("]").toString());
        }
    }

    /**
     * Both keys are looked up before any delete, because the result number is read from
     * com_eml_snd_rslt_info, the first table cleared. Attachment-result rows and the upload row
     * are removed only when their key was found; a null key skips that table.
     */
    private void deleteDatabaseMeta(String sendNo) throws ClassNotFoundException, SQLException {
        Connection connection = null;
        PreparedStatement statement = null;
        try {
            String emlSndRsltNo = this.getEmlSndRsltNo(sendNo);
            String rptXptNo = this.getRptXptNo(sendNo);
            
            
            connection = mailProcessDao.getResultSetFactory().getConnection();
            String sndRsltInfoQuery = "delete from com_eml_snd_rslt_info where eml_snd_no = ?";
            statement = connection.prepareStatement(sndRsltInfoQuery);
            statement.setString(1, sendNo);
            statement.executeUpdate();
            
            if(emlSndRsltNo != null) {
                String atchFileRslt = "delete from com_eml_atch_file_rslt where eml_snd_rslt_no = ?";
                statement.close();
                statement = connection.prepareStatement(atchFileRslt);
                statement.setString(1, emlSndRsltNo);
                statement.executeUpdate();
            }
            
            if(rptXptNo != null){
                statement.close();
                statement = connection.prepareStatement("delete from com_upld_file where file_sav_id = ?");
                statement.setString(1, rptXptNo);
                statement.executeUpdate();
            }
       } finally {
           if(statement != null) {statement.close();}
           if(connection != null) {connection.close();}
       }
    }
    
    /**
     * Returns the report export number for the send number, or null when there is no row; with
     * several rows, the loop keeps the last one read.
     */
    private String getRptXptNo(String sendNo) throws SQLException, ClassNotFoundException {
        String queryRptXptNo = "select rpt_xpt_no from com_rpt_dsgn_xpt_info where eml_snd_no = ?";
        Connection connection = mailProcessDao.getResultSetFactory().getConnection();
        PreparedStatement statement = connection.prepareStatement(queryRptXptNo);
        statement.setString(1, sendNo);
        ResultSet resultSet = statement.executeQuery();
        String rptXptNo = null;
       
        while(resultSet.next()) {
            rptXptNo = resultSet.getString(1);
        }
        
        resultSet.close();
        statement.close();
        connection.close();
        
        return rptXptNo;
    }
    
    /**
     * Same pattern as getRptXptNo: null when no result row exists, and the last value read when
     * several exist.
     */
    private String getEmlSndRsltNo(String sendNo) throws SQLException, ClassNotFoundException {        
        String queryEmlSndRsltNo = "select eml_snd_rslt_no from com_eml_snd_rslt_info where eml_snd_no = ?";
        Connection connection = mailProcessDao.getResultSetFactory().getConnection();
        PreparedStatement statement = connection.prepareStatement(queryEmlSndRsltNo);
        statement.setString(1, sendNo);
        ResultSet resultSet = statement.executeQuery();
        
        String emlSndRsltNo = null;
       
        while(resultSet.next()) {
            emlSndRsltNo = resultSet.getString(1);
        }
        
        resultSet.close();
        statement.close();
        connection.close();
        
        return emlSndRsltNo;
    }

    /**
     * Any exception leaves the transaction uncommitted; send or networkErrorResend then rolls it
     * back and closes it.
     */
    private void sendMail(String sndNo) throws Exception {
        transactionManager.begin();
        mailProcess(sndNo);
        transactionManager.commit();
    }

	/**
	 * Skips a job whose stored status is already emailSuccess. Otherwise it marks the job running,
	 * exports the reports into RPT_OUTPUT_PATH_SERVER plus RPT_OUTPUT_PATH_DEFAULT, and loads the
	 * stored attachments and job info. It then merges, splits and sends in that order; the split
	 * step refills the same list object that the send step then uses.
	 */
	private void mailProcess(String sndNo) throws Exception {
		// 중복체크 하여 실행함
		if (!this.isSendedMail(sndNo)) {
		   mailProcessDao.updateEmlSndStatusInfo(emailRunning, "", sndNo);        		
		   
		   // 리포트
			List<ComRptDsgnXptInfoVO> comRptDsgnXptInfoVOs = exporter.exportReports(sndNo,new StringBuilder(String.valueOf(RPT_OUTPUT_PATH_SERVER)).append(RPT_OUTPUT_PATH_DEFAULT).toString());

			// 파일 결합 전 파일 
			List<ComEmlAtchFileVO> comEmlAtchFileVos = mailProcessDao.getComEmlAtchFile(sndNo);
			
			// The job info must exist, since its fields are read directly below.
			ComEmlSndInfoVO comEmlSndInfoVO = mailProcessDao.getEmlSndInfo(sndNo);
			
			// 파일 결합 
            List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs = mergeFiles(
                    comRptDsgnXptInfoVOs, 
                    comEmlAtchFileVos, 
                    comEmlSndInfoVO);
			// 파일 분할
            List<String> list = checkPdfSplitAndDoPdfSplit(
                    comEmlSndInfoVO.getEmlSndNo(), 
                    comEmlSndInfoVO.getRptSplitCapa(), 
                    comEmlSndInfoVO.getRptSplitQty(), 
                    comEmlAtchFileRsltVOs);
            
			// 발송 후 분할 파일 삭제
			this.sendMailAndDeleteFile(sndNo, comEmlSndInfoVO, comEmlAtchFileRsltVOs, list);
			
		}
	}

	/**
	 * Two layouts. With both flags "Y", only the report exports are merged, and the regular
	 * attachments are appended unchanged after the merged result. Otherwise the exports are
	 * appended to the attachment list and checkMergeAndDoMerge sees the whole list. A job flag of
	 * "Y" with the global flag off therefore merges every PDF, attachments included, and any other
	 * job flag copies all entries unchanged.
	 */
	private List<ComEmlAtchFileRsltVO> mergeFiles(List<ComRptDsgnXptInfoVO> comRptDsgnXptInfoVOs, List<ComEmlAtchFileVO> comEmlAtchFileVos, ComEmlSndInfoVO comEmlSndInfoVO) throws Exception {
		String mergeFlag = comEmlSndInfoVO.getRptMrgFlg();
		
        if("Y".equals(this.reportMergeFlag) && "Y".equals(mergeFlag)) {
            //결합되어야 할 파일들 저장
            List<ComEmlAtchFileVO> newComEmlAtchFileVos = new ArrayList<ComEmlAtchFileVO>();
            // The new list starts empty, so here the exports are numbered 1, 2, 3 and so on.
            addComEmlAtchFileVOsToComEmlAtchFileRsltVOs(newComEmlAtchFileVos, comRptDsgnXptInfoVOs);
            
            //결합되어야 할 list 를 check 하고 check 항목 대로 결합 
            List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs = this.checkMergeAndDoMerge(
                    comEmlSndInfoVO.getEmlSndNo(), 
                    mergeFlag, 
                    comEmlSndInfoVO.getRptMrgFileNm(), 
                    newComEmlAtchFileVos);
            //결합되지 않아도 되는 파일들을 넣어줌.            
            addComEmlAtchFileVosToComEmlAtchFileRsltVOs(comEmlAtchFileVos, comEmlAtchFileRsltVOs);
            
            return comEmlAtchFileRsltVOs;
        }
        else {
            // Exports are numbered after the existing attachments: with 2 attachments and 3
            // exports, they get sequence 3, 4 and 5.
            addComEmlAtchFileVOsToComEmlAtchFileRsltVOs(comEmlAtchFileVos, comRptDsgnXptInfoVOs);
            
            return this.checkMergeAndDoMerge(
                    comEmlSndInfoVO.getEmlSndNo(), 
                    mergeFlag, 
                    comEmlSndInfoVO.getRptMrgFileNm(), 
                    comEmlAtchFileVos);
        }
	}

    /**
     * The files in list are deleted only once sending succeeded, so that the resend after a network
     * failure still finds them. The exception propagates, so send(String) records the failure and
     * can retry.
     */
    private void sendMailAndDeleteFile(String sndNo, ComEmlSndInfoVO comEmlSndInfoVO, List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs, List<String> list) throws Exception {
        if (!this.isSendedMail(sndNo)) {
            try {
                send(comEmlSndInfoVO, comEmlAtchFileRsltVOs);
                // list comes from the split step: the split pieces when splitting ran, otherwise
                // the attachment number of every entry.
                this.deleteFile(list);
            } catch (Exception e) {
                throw e; // 재발송 로직을 타기 위해 Exception 을 던짐
            }
        }
    }

	private void deleteFile(List<String> list) throws Exception {
		// DB 지우고
		// 파일 지우고
        
		for (String toDeleteFile : list) 
        {
		    // Each entry is passed to the deleter as it is; an exception stops the loop and
		    // propagates out of mailProcess.
		    fileDeleter.deleteFileAndMeta(toDeleteFile);   
		}
	}
	
	/**
	 * Chooses between one mail and several. When EmlSplitCapa holds only digits, attachments are
	 * grouped so each mail's total file size stays within that value, and every file is checked
	 * against the limit before any mail is sent. Each group gets its own result number. Otherwise
	 * a single mail is sent, reusing the send number as its result number. Either way, the job
	 * status becomes emailSuccess only after every mail is sent.
	 */
	private void send(
	    ComEmlSndInfoVO comEmlSndInfoVO, 
        List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs) throws Exception 
	{        
                
        if(!(CheckUtils.isNullAndNullString(comEmlSndInfoVO.getEmlSplitCapa())) && CheckUtils.isInOnlyNumber(comEmlSndInfoVO.getEmlSplitCapa()))
        {
            List<ToMailSendVO> toMailSendVOs = sendMailSplitPerAttachedFileSize(comEmlSndInfoVO, comEmlAtchFileRsltVOs);

            // 메일 사이즈 체크... 첨부파일 중에 크기를 초과하는 파일이 있는지 확인한다.
            for (ToMailSendVO toMailSendVO : toMailSendVOs) {
                List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs2 = toMailSendVO.getComEmlAtchFileRsltVOs();
                for (ComEmlAtchFileRsltVO comEmlAtchFileRsltVO : comEmlAtchFileRsltVOs2) {
                    //get Attached File
                    String fileKey = comEmlAtchFileRsltVO.getEmlAtchFileNo();
                    // Sizes come from the stored size text of the upload row, not from the disk; a
                    // non-numeric value fails with NumberFormatException.
                    Long fileSize = Long.valueOf(getFileSize(fileKey));
                    Long longEmlCapa = new Long(comEmlSndInfoVO.getEmlSplitCapa());
                    // A file exactly equal to the limit passes; only a larger one throws
                    // LimitSizeException, which aborts the job before insertMetaAndSendMail runs.
                    this.checkFileSize(longEmlCapa, fileSize);
                }
            }
                
            insertMetaAndSendMail(toMailSendVOs);
            mailProcessDao.updateEmlSndStatusInfo(emailSuccess, "", comEmlSndInfoVO.getEmlSndNo());
        }
        else
        {
            String emlSndNo = comEmlSndInfoVO.getEmlSndNo();
            insertMetaAndSendMail(comEmlSndInfoVO, comEmlAtchFileRsltVOs, emlSndNo);
            mailProcessDao.updateEmlSndStatusInfo(emailSuccess, "", comEmlSndInfoVO.getEmlSndNo()); // transaction
        }
    }

    /**
     * Returns the size text stored for the file key; the upload row must exist, as it is read
     * without a null check.
     */
    private String getFileSize(String fileKey) throws Exception {
        ComUpldFileVO comUpldFileVO = mailProcessDao.getComUpldFile(fileKey);
        return comUpldFileVO.getFileSzCapa();
    }

    /**
     * Sends each group in order under its own result number. With more than one group, titles get
     * a part suffix: title Report with 3 groups gives Report(1/3), Report(2/3) and Report(3/3).
     */
    private void insertMetaAndSendMail(List<ToMailSendVO> toMailSendVOs) throws Exception {
        int seq = 1;
        // The base title is read once before the loop, so suffixes do not build on each other.
        // Each group holds its own copied info object, so setting its title leaves the others
        // unchanged.
        String emlTitNm = toMailSendVOs.get(0).getComEmlSndInfoVO().getEmlTitNm(); 
        
        for (ToMailSendVO toMailSendVO : toMailSendVOs) {
            ComEmlSndInfoVO comEmlSndInfoVO = toMailSendVO.getComEmlSndInfoVO();

            if(toMailSendVOs.size() > 1) 
            {
                comEmlSndInfoVO.setEmlTitNm( new StringBuilder(String.valueOf(emlTitNm)).append("(").append(seq).append("/").append(toMailSendVOs.size()).append(")").toString());
            }
            
            insertMetaAndSendMail(comEmlSndInfoVO, toMailSendVO.getComEmlAtchFileRsltVOs(), toMailSendVO.getEmlSndRsltNo());
            seq++;
        }
    }

    /**
     * Stamps the attachments with the result number and inserts the result row with status
     * emailStart. Unless the job is already successful, it then inserts one attachment-result row
     * per file and sends. The order matters: the send step reads the result row and attachment
     * rows back by result number, so they must be inserted first.
     */
    private void insertMetaAndSendMail(
            ComEmlSndInfoVO comEmlSndInfoVO, 
            List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs, 
            String emlSndRsltNo) throws Exception 
    {
        setValuesToComEmlAtchFileRsltVOs( comEmlAtchFileRsltVOs, emlSndRsltNo, "EmlFileRsltCAdm");
        mailProcessDao.insertComEmlSndRsltInfo(emlSndRsltNo, comEmlSndInfoVO.getEmlSndNo(), emailStart, "MailProcess"); // transaction
        
        if (!this.isSendedMail(comEmlSndInfoVO.getEmlSndNo()))
        {
            if(comEmlAtchFileRsltVOs != null && comEmlAtchFileRsltVOs.size() != 0) {
                for(ComEmlAtchFileRsltVO comEmlAtchFileRsltVO : comEmlAtchFileRsltVOs)
                {
                    mailProcessDao.insertComEmlAtchFileRslt(comEmlAtchFileRsltVO);
                }                
            }
            sendMail(emlSndRsltNo, comEmlSndInfoVO);
        }
    }

    /**
     * Loads the result row, mail content and attachment rows from the DAO, so the mail is built
     * from what insertMetaAndSendMail just stored rather than from the in-memory lists.
     */
    private void sendMail(String emlSndRsltNo, ComEmlSndInfoVO comEmlSndInfoVO) throws Exception {
        ComEmlSndRsltInfoVO comEmlSndRsltInfoVO = mailProcessDao.getComEmlSndRsltInfo(emlSndRsltNo);
        ComEmlSndCtntVO comEmlSndCtntVO = mailProcessDao.getComEmlSndCtnt(comEmlSndInfoVO.getEmlSndNo()); 
        List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltList = mailProcessDao.getComEmlAtchFileRslt(emlSndRsltNo); 
        sendMail(comEmlSndRsltInfoVO, comEmlSndInfoVO, comEmlSndCtntVO, comEmlAtchFileRsltList);
    }
    
	/**
	 * Files are deleted and the result row marked emailSuccess only after sender.send returns; if
	 * sending throws, neither happens.
	 */
	private void sendMail(
	        ComEmlSndRsltInfoVO comEmlSndRsltInfoVO,
	        ComEmlSndInfoVO comEmlSndInfoVO, 
	        ComEmlSndCtntVO comEmlSndCtntVO, 
	        List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltList) throws Exception 
    {
		if (!this.isSendedMail(comEmlSndInfoVO.getEmlSndNo())) {
		    sender.send(comEmlSndInfoVO, 
		            comEmlSndCtntVO,
		            comEmlAtchFileRsltList);	

           // delete file
           this.deleteSentFiles(comEmlAtchFileRsltList);
            
			mailProcessDao.updateEmlSndRsltStatusInfo(emailSuccess, comEmlSndRsltInfoVO.getEmlSndRsltNo());
		}
    }

    /**
     * Each path is RPT_OUTPUT_PATH_SERVER joined to the stored relative path of the attachment's
     * upload row.
     */
    private void deleteSentFiles(List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltList) throws Exception 
    {
        for(ComEmlAtchFileRsltVO comEmlAtchFileRsltVO : comEmlAtchFileRsltList) {
            ComUpldFileVO comUpldFileVO = mailProcessDao.getComUpldFile(comEmlAtchFileRsltVO.getEmlAtchFileNo());
            String realFilePath = new StringBuilder(String.valueOf(RPT_OUTPUT_PATH_SERVER)).append(FileUtils.getFileFullPath(comUpldFileVO)).toString();
            this.deleteEmailFile(realFilePath, comUpldFileVO.getFileSavId());
        }
    }

    /**
     * Removes a file only when its path contains MAIL_FILE_DIRECTORY, or the default report path
     * with f_reportt replaced by f_report, and only when the file is writable. The delete flag is
     * set only after a successful delete. A failed or skipped delete is logged and does not throw.
     * Both path fields must be set, or the contains and replaceAll calls throw
     * NullPointerException.
     */
    public void deleteEmailFile(String realFilePath, String fileSavId) throws Exception {
        if(realFilePath.contains(MAIL_FILE_DIRECTORY) || realFilePath.contains(RPT_OUTPUT_PATH_DEFAULT.replaceAll("f_reportt","f_report")))
        {
            File file = new File(realFilePath);
            if(file.canWrite())
            {
                if(file.delete())
                {
                    mailProcessDao.updateDeltFlg(fileSavId);
                    Logger.getRootLogger().info(new StringBuilder("[The Application deleted a PDF File.]").append(realFilePath).toString());
                }else
                {
                    Logger.getRootLogger().error(new StringBuilder("File deletes Fail. [").append(file.getAbsolutePath()).append("]").toString());
                }
                        
            }
            else
            {
                Logger.getRootLogger().info(new StringBuilder("File can't write. [").append(file.getAbsolutePath()).append("]").toString());
            }
        }
    }

	/**
	 * Overwrites the result number and both user ids on every entry in place, replacing the send
	 * number that the merge and split steps put there.
	 */
	private void setValuesToComEmlAtchFileRsltVOs(
	        List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs, 
	        String emlSndRsltNo,
	        String usrId) {
		// 새로운 emlRsltKey를 지정한다.
		for (ComEmlAtchFileRsltVO comEmlAtchFileRsltVO : comEmlAtchFileRsltVOs) {
		    comEmlAtchFileRsltVO.setEmlSndRsltNo(emlSndRsltNo);
			// 나머지는 모두 같게 한다.
		    comEmlAtchFileRsltVO.setCreUsrId(usrId);
		    comEmlAtchFileRsltVO.setUpdUsrId(usrId);
		}
	}
	
	/**
	 * Throws LimitSizeException when the file is strictly larger than the rule: with rule 100, a
	 * file of 100 passes and one of 101 throws. A null rule fails on unboxing.
	 */
	private void checkFileSize(Long rule, long fileLength) throws LimitSizeException {
        if (rule < fileLength) {
            Logger.getRootLogger().error(new StringBuilder("File Size Too Big then Rule.  FileSize[").append(fileLength).append("] Rule[").append(rule).append("]").toString());
            throw new LimitSizeException(new StringBuilder("File Size Too Big then Rule.  FileSize[").append(fileLength).append("] Rule[").append(rule).append("]").toString());
        }
    }

    /**
     * Greedy grouping in list order: files are added until the running total exceeds EmlSplitCapa,
     * and the file that crossed the limit then starts the next group. Each closed group's result
     * number is the send number followed by the loop index where it closed; the final group uses
     * the total file count. Groups are built through setMetaAndSendMailDatas, which copies the
     * working list before it is cleared.
     */
    private List<ToMailSendVO> sendMailSplitPerAttachedFileSize(ComEmlSndInfoVO comEmlSndInfoVO, List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs) throws Exception 
    {
        List<ToMailSendVO> toMailSendVOs = new ArrayList<ToMailSendVO> (); 
        Long longEmlCapa = new Long(comEmlSndInfoVO.getEmlSplitCapa());
        String sndNo = comEmlSndInfoVO.getEmlSndNo();
        
        long accumulateSize = 0; // 누적사이즈
        List<ComEmlAtchFileRsltVO> toSendAttachedFiles = new ArrayList<ComEmlAtchFileRsltVO>();
        /*
         * 결합이 완료된 후 발송해야 할 첨부파일이 지정해 놓은 사이즈로 분리가 되기 전 발송해야할 파일이 담겨있는 리스트.
         */
        int toSendAttachedFilesWaterline = 0;
        
        int emlSndRsltNoCount = 0;
        // Example with limit 10 and sizes 4, 5, 3: the third file brings the total to 12, so the
        // group of the first two closes as sndNo+"2" and the total restarts at 3. After the loop,
        // the last group holds the third file as sndNo+"3". If the first file alone exceeds the
        // limit, an empty first group is made, and the size check in send then rejects that file
        // before any mail goes out.
        for(int i = 0 ; i < comEmlAtchFileRsltVOs.size(); i++)
        {
            ComEmlAtchFileRsltVO comEmlAtchFileRsltVO = comEmlAtchFileRsltVOs.get(i);
            ComUpldFileVO comUpldFileVO = mailProcessDao.getComUpldFile(comEmlAtchFileRsltVO.getEmlAtchFileNo());
            
            long fileSize = new Long(comUpldFileVO.getFileSzCapa());
            
            CheckUtils.isSizeZeroThrowException(fileSize); // 파일 사이즈가 0 인 파일은 발송하지 않는다.
            
            accumulateSize += fileSize; // 파일 사이즈 누적
            
            toSendAttachedFiles.add(comEmlAtchFileRsltVO); // 해당 파일을 VO 에서 관리
            
            //파일 사이즈 누적결과 Rule 을 넘어섰을 경우
            if(longEmlCapa < accumulateSize) { 
                //해당 사이즈를 넘긴 파일을 첨부파일 리스트에서 제거한다.
                toSendAttachedFiles.remove(toSendAttachedFilesWaterline);
                //해당 파일을 제거했으니, Waterline 을 제거한만큼 내린다.
                toSendAttachedFilesWaterline -= toSendAttachedFiles.size(); 
                
                //메일 번호를 가리키는 값을 설정한다. 여기서는 sndNo 와 sndNo에 붙은 숫자로 이루어져있다 sq 값과 구별하기 위해서..
                String emlSndRsltNo = new StringBuilder(String.valueOf(sndNo)).append(emlSndRsltNoCount).toString();
                
                //설정이 끝난값을 메일로 만들기 위한 ToMailVO(To Mail Send Value Object) 를 만들기 위한 작업을 한다.
                setMetaAndSendMailDatas(comEmlSndInfoVO, toSendAttachedFiles, emlSndRsltNo, toMailSendVOs);
                
                //해당 리스트를 재설정한다.
                toSendAttachedFiles.clear();
                
                //다시 초기화 한값
                accumulateSize = fileSize; 
                
                /*
                 * 해당 사이즈를 넘기고 난 값을 담아준다.
                 */
                toSendAttachedFiles.add(comEmlAtchFileRsltVO);
            }
            // Keeps the waterline equal to the index the next file will take in
            // toSendAttachedFiles. After a cut it drops to 0 while the carried-over file sits at
            // index 0, and this step moves it to 1.
            toSendAttachedFilesWaterline ++;
          //메일 번호를 가리키는 값을 설정한다. 여기서는 sndNo 와 sndNo에 붙은 숫자로 이루어져있다 sq 값과 구별하기 위해서..
            emlSndRsltNoCount ++;
        }
        
        /*
         * 남은 파일들에 대해 처리한다. 
         */
        String emlSndRsltNo = new StringBuilder(String.valueOf(sndNo)).append(emlSndRsltNoCount).toString();
        //설정이 끝난값을 메일로 만들기 위한 ToMailVO(To Mail Send Value Object) 를 만들기 위한 작업을 한다.
        setMetaAndSendMailDatas(comEmlSndInfoVO, toSendAttachedFiles, emlSndRsltNo, toMailSendVOs);

        return toMailSendVOs;
    }

    /**
     * Both copies are needed. The caller clears its working list right after this call, and
     * insertMetaAndSendMail later changes the title of each group's info object. Each group
     * therefore needs its own list and its own ComEmlSndInfoVO.
     */
    private void setMetaAndSendMailDatas(
            ComEmlSndInfoVO comEmlSndInfoVO, 
            List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs, 
            String emlSndRsltNo, 
            List<ToMailSendVO> toMailSendVOs) 
    {
        //ComEmlSndInfoVO 의 값을 복사해서 사용한다.
         ToMailSendVO toMailSendVO = new ToMailSendVO();
         ComEmlSndInfoVO newComEmlSndInfoVO = new ComEmlSndInfoVO();
         ObjectCloner.build(comEmlSndInfoVO, newComEmlSndInfoVO);
         
         List<ComEmlAtchFileRsltVO> newComEmlAtchFileRsltVOs = new ArrayList<ComEmlAtchFileRsltVO>();
         newComEmlAtchFileRsltVOs.addAll(comEmlAtchFileRsltVOs);
         
         toMailSendVO.setComEmlSndInfoVO(newComEmlSndInfoVO);
         toMailSendVO.setComEmlAtchFileRsltVOs(newComEmlAtchFileRsltVOs);
         toMailSendVO.setEmlSndRsltNo(emlSndRsltNo);
         
         toMailSendVOs.add(toMailSendVO); 
    }
    
	/**
	 * A digits-only capacity takes precedence over a page count. With neither, nothing is split
	 * and the returned list holds every attachment number. The returned list is what
	 * sendMailAndDeleteFile deletes after sending.
	 */
	private List<String> checkPdfSplitAndDoPdfSplit(
	        String emlSndNo,
	        String rptSplitCapa,
	        String rptSplitQty,
	        List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs) throws Exception
	{
	    List<String> list= new ArrayList<String>();
        if(!(CheckUtils.isNullAndNullString(rptSplitCapa)) && CheckUtils.isInOnlyNumber(rptSplitCapa))
	    {
	        list = splitPdf(comEmlAtchFileRsltVOs, rptSplitCapa, "capa", emlSndNo);
	    }
	    else if(!(CheckUtils.isNullAndNullString(rptSplitQty)) && CheckUtils.isInOnlyNumber(rptSplitQty))
	    {
	        list = splitPdf(comEmlAtchFileRsltVOs, rptSplitQty, "qty", emlSndNo);
	    } 
	    else
	    {
	        for(ComEmlAtchFileRsltVO comEmlAtchFileRsltVO : comEmlAtchFileRsltVOs) 
	        {
	            list.add(comEmlAtchFileRsltVO.getEmlAtchFileNo());
	        }
	    }
	    
	    return list;
	}

    /**
     * Rebuilds the caller's list in place: it is copied, cleared and refilled, so the list object
     * passed on to sendMailAndDeleteFile then holds the split pieces. Only pieces written by the
     * splitter are returned for deletion; non-PDF files are carried over unsplit and are not in
     * that list.
     */
    private List<String> splitPdf(List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs, String value, String type, String emlSndNo) throws Exception
    {
        List<String> toDeleteFileList = new ArrayList<String>();
        
        if(!(CheckUtils.isNullAndNullString(value)) && CheckUtils.isInOnlyNumber(value))
        {
            List<ComEmlAtchFileRsltVO> list = new ArrayList<ComEmlAtchFileRsltVO>();
            list.addAll(comEmlAtchFileRsltVOs);
            comEmlAtchFileRsltVOs.clear();
            
            int iSplittedFileSize = -1;
            iSplittedFileSize =  new Integer(value);
            
            EasyPDFSplitter easyPDFSplitter = new EasyPDFSplitter();

            int emlAtchFileSeq = 1;
            
            for(ComEmlAtchFileRsltVO comEmlAtchFileRsltVO : list)
            {
                if(iSplittedFileSize != -1) {
                    ComUpldFileVO comUpldFileVO = mailProcessDao.getComUpldFile(comEmlAtchFileRsltVO.getEmlAtchFileNo());
                    String realFilePath = new StringBuilder(String.valueOf(RPT_OUTPUT_PATH_SERVER)).append(FileUtils.getFileFullPath(comUpldFileVO)).toString();
                    // Non-PDF files keep a single entry whose attachment number is the file's
                    // on-disk name.
                    if(!"pdf".equals(FileUtils.extension(realFilePath))){
                        
                        emlAtchFileSeq = addOne(comEmlAtchFileRsltVOs, realFilePath, emlSndNo, comUpldFileVO.getFileUpldNm(), emlAtchFileSeq);
                        continue;
                    }
                 
                    if("capa".equals(type)){
                        List<String> fileNames = easyPDFSplitter.splitPDFFileBySize(realFilePath, iSplittedFileSize);
                        emlAtchFileSeq = addAll(comEmlAtchFileRsltVOs, fileNames, emlSndNo, comUpldFileVO, emlAtchFileSeq);
                        toDeleteFileList.addAll(fileNames);
                        continue;
                    }
                    if("qty".equals(type)){
                        List<String> fileNames = easyPDFSplitter.splitPDFFileByPage(realFilePath, iSplittedFileSize);
                        emlAtchFileSeq = addAll(comEmlAtchFileRsltVOs, fileNames, emlSndNo, comUpldFileVO, emlAtchFileSeq);
                        toDeleteFileList.addAll(fileNames);
                        continue;
                    }
                    emlAtchFileSeq++;
                }
            }
        }
        
        return toDeleteFileList;
    }

    /**
     * Adds one entry for an unsplit file, using its on-disk name as the attachment number, and
     * returns the next sequence number.
     */
    private int addOne(List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs, String realFilePath, String emlSndNo, String fileUpldNm, int emlAtchFileSeq) {
        File file = new File(realFilePath);
                        
        ComEmlAtchFileRsltVO comEmlAtchFileRsltVO = new ComEmlAtchFileRsltVO();
        comEmlAtchFileRsltVO.setCreUsrId("PdfSplitAdm");
        comEmlAtchFileRsltVO.setEmlAtchFileNo(file.getName());
        comEmlAtchFileRsltVO.setEmlAtchFileSeq(String.valueOf(emlAtchFileSeq));
        comEmlAtchFileRsltVO.setEmlSndRsltNo(emlSndNo);
        
        comEmlAtchFileRsltVO.setUpdUsrId("PdfSplitAdm");
        
        comEmlAtchFileRsltVOs.add(comEmlAtchFileRsltVO);
        
        emlAtchFileSeq++;
        return emlAtchFileSeq;
    }

    /**
     * Adds one entry per split piece with consecutive sequence numbers and returns the next free
     * number: a PDF cut into 3 pieces starting at sequence 2 gives 2, 3 and 4 and returns 5.
     */
    private int addAll(List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs, List<String> splitFiles, String emlSndNo, ComUpldFileVO comUpldFileVO, int emlAtchFileSeq) throws Exception {
        for(String splitFile : splitFiles)
        {
            File file = new File(splitFile);
            
            // Upload rows are created only when the splitter produced more than one piece; a
            // single piece gets an attachment entry but no new row here.
            if(splitFiles.size() > 1)
                insertComUpldFile(file, comUpldFileVO.getFileUpldNm());
            
            ComEmlAtchFileRsltVO comEmlAtchFileRsltVO = new ComEmlAtchFileRsltVO();
            comEmlAtchFileRsltVO.setCreUsrId("PdfSplitAdm");
            comEmlAtchFileRsltVO.setEmlAtchFileNo(file.getName());
            comEmlAtchFileRsltVO.setEmlAtchFileSeq(String.valueOf(emlAtchFileSeq));
            comEmlAtchFileRsltVO.setEmlSndRsltNo(emlSndNo);
            
            comEmlAtchFileRsltVO.setUpdUsrId("PdfSplitAdm");
            
            comEmlAtchFileRsltVOs.add(comEmlAtchFileRsltVO);
            
            emlAtchFileSeq++;
        }
        return emlAtchFileSeq;
    }

    /**
     * The path URL is the piece's directory with the RPT_OUTPUT_PATH_SERVER prefix cut off,
     * backslashes turned into slashes, and a slash added at each end. With server path D:\srv\ and
     * directory D:\srv\out\a, it becomes /out/a/. The size is read from disk, so the piece must
     * already be written.
     */
    private void insertComUpldFile(File file, String fileUpldNm) throws Exception {
        ComUpldFileVO comUpldFileVO = new ComUpldFileVO();
        comUpldFileVO.setCreUsrId("PdfSplitAdm");
        comUpldFileVO.setDeltFlg("N");
        comUpldFileVO.setFilePathUrl(
                new StringBuilder("/")
                    .append(file.getParent().substring(RPT_OUTPUT_PATH_SERVER.length()).replace("\\", "/"))
                    .append("/").toString());
        comUpldFileVO.setFileSavId(file.getName());
        comUpldFileVO.setFileSzCapa(String.valueOf(file.length()));
        comUpldFileVO.setFileUpldNm(fileUpldNm);
        comUpldFileVO.setPgmSubSysCd("RPT");
        comUpldFileVO.setUpdUsrId("PdfSplitAdm");
        mailProcessDao.insertComUpldFile(comUpldFileVO);
    }

    /**
     * With merge flag "Y", every attachment whose upload name has a pdf extension in any letter
     * case goes into one merged file. Other attachments get result entries numbered from 1, and
     * the merged file is added last with the next number: a.pdf, b.xls and c.pdf give b.xls
     * sequence 1 and the merged file sequence 2. The merged sources are deleted through
     * fileDeleter. Any other flag copies every attachment into a result entry unchanged.
     */
    private List<ComEmlAtchFileRsltVO> checkMergeAndDoMerge(String emlSndNo, String rptMrgFlg, String rptMrgFileNm, List<ComEmlAtchFileVO> comEmlAtchFileVos) throws Exception
    {
        List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs = new ArrayList<ComEmlAtchFileRsltVO>();
        
        if("Y".equals(rptMrgFlg))
        {

            //Report 파일들에 대한 결과값을 저장 
            //Report 파일들을 저장
            List<String> toMergeFileList = new ArrayList<String>();
            
            int attachedFileSeq = 1;
            for(ComEmlAtchFileVO comEmlAtchFileVO : comEmlAtchFileVos) 
            {
                
                ComUpldFileVO comUpldFileVO = mailProcessDao.getComUpldFile(
                        comEmlAtchFileVO.getEmlAtchFileNo()); // transaction
                
                String fileType = "";
                String fileExtention = FileUtils.extension(comUpldFileVO.getFileUpldNm()).toLowerCase();
                
                if("pdf".equals(fileExtention))
                    fileType="5";
                
                if("5".equals(fileType)) // 보고서 파일(pdf) 일 때
                {
                    toMergeFileList.add(new StringBuilder(String.valueOf(RPT_OUTPUT_PATH_SERVER)).append(FileUtils.getFileFullPath(comUpldFileVO)).toString());	
                } else
                {
                    String emlAtchFileNo = comEmlAtchFileVO.getEmlAtchFileNo();
                    attachedFileSeq = this.setAtchFileRslt(comEmlAtchFileRsltVOs, emlSndNo, attachedFileSeq, emlAtchFileNo);
                }
            }
            
            // The merged file is named with a freshly generated key and written under
            // RPT_OUTPUT_PATH_SERVER plus the default report path.
            String realMergeFileName = new StringBuilder(String.valueOf(keyGenerator.getKey())).append(".pdf").toString();

            String exportFileFullPath = new StringBuilder(String.valueOf(RPT_OUTPUT_PATH_DEFAULT)).append(realMergeFileName).toString();

            EasyPDFMerger merger = new EasyPDFMerger();
            merger.mergeFiles(toMergeFileList,new StringBuilder(String.valueOf(RPT_OUTPUT_PATH_SERVER)).append(exportFileFullPath).toString());
            
             for(String toMergeFile : toMergeFileList) 
             {
                 fileDeleter.deleteFileAndMeta(toMergeFile);
             }
             
             // When no PDF was found, no upload row or result entry is made for the merged file.
             if(toMergeFileList.size() != 0)
             {
                 insertComUpldFileVO(rptMrgFileNm, realMergeFileName, exportFileFullPath);
                 insertComEmlAtchFileRsltVO(comEmlAtchFileRsltVOs, realMergeFileName, emlSndNo, attachedFileSeq);
             }
        }
        else
        {
            addComEmlAtchFileVosToComEmlAtchFileRsltVOs(comEmlAtchFileVos, comEmlAtchFileRsltVOs);
        }
        return comEmlAtchFileRsltVOs;
    }
    
    /**
     * Copies each stored attachment into a result entry, using its send number as the result
     * number until setValuesToComEmlAtchFileRsltVOs replaces it.
     */
    private void addComEmlAtchFileVosToComEmlAtchFileRsltVOs(List<ComEmlAtchFileVO> comEmlAtchFileVos, List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs) {
        for(ComEmlAtchFileVO comEmlAtchFileVO : comEmlAtchFileVos){
            ComEmlAtchFileRsltVO comEmlAtchFileRsltVO = new ComEmlAtchFileRsltVO();
            ObjectCloner.build(comEmlAtchFileVO, comEmlAtchFileRsltVO);
            comEmlAtchFileRsltVO.setEmlSndRsltNo(comEmlAtchFileVO.getEmlSndNo());
            comEmlAtchFileRsltVOs.add(comEmlAtchFileRsltVO);
        }
    }

	/**
	 * Adds the merged file's entry with the sequence number that follows the non-PDF attachments.
	 */
	private void insertComEmlAtchFileRsltVO(List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs, String rptMrgFileKey, String emlSndNo, int attachedFileSeq) {
		ComEmlAtchFileRsltVO comEmlAtchFileRsltVO = new ComEmlAtchFileRsltVO();
		comEmlAtchFileRsltVO.setCreUsrId("MrgFileAdm");
		comEmlAtchFileRsltVO.setEmlAtchFileNo(rptMrgFileKey);
		comEmlAtchFileRsltVO.setEmlAtchFileSeq(String.valueOf(attachedFileSeq));
		comEmlAtchFileRsltVO.setEmlSndRsltNo(emlSndNo);
		comEmlAtchFileRsltVO.setUpdUsrId("MrgFileAdm");
		comEmlAtchFileRsltVOs.add(comEmlAtchFileRsltVO);
	}

	/**
	 * Registers the merged file. It must run after merging, because the size is read from the file
	 * on disk. When CheckUtils.isNullAndNullString accepts the job's merge file name, the
	 * generated on-disk name is used as the upload name instead.
	 */
	private void insertComUpldFileVO(String rptMrgFileNm, String realMergeFileName, String exportFileFullPath) throws Exception {
		//그리고 결합된 파일의 정보를 추가하기 위해.
		File file = new File(
		        new StringBuilder(String.valueOf(RPT_OUTPUT_PATH_SERVER)).append(exportFileFullPath).toString());
		
		if(CheckUtils.isNullAndNullString(rptMrgFileNm))
		{
			rptMrgFileNm = file.getName();
		}
		
		ComUpldFileVO comUpldFileVO = new ComUpldFileVO();
		comUpldFileVO.setCreUsrId("MailProcess");
		comUpldFileVO.setDeltFlg("N");
		comUpldFileVO.setFilePathUrl(new StringBuilder("/").append(StringUtil.getDirName(exportFileFullPath)).toString());
		comUpldFileVO.setFileSavId(realMergeFileName);
		comUpldFileVO.setFileSzCapa(String.valueOf(file.length()));
		comUpldFileVO.setFileUpldNm(rptMrgFileNm);
		comUpldFileVO.setUpdUsrId("MailProcess");

		mailProcessDao.insertComUpldFile(comUpldFileVO);
	}

	/**
	 * Adds a result entry for one attachment kept out of the merge and returns the next sequence
	 * number.
	 */
	private int setAtchFileRslt(
	        List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs, 
	        String emlSndNo, 
	        int attachedFileSeq, 
	        String emlAtchFileNo) {
		ComEmlAtchFileRsltVO comEmlAtchFileRsltVO = new ComEmlAtchFileRsltVO();
		comEmlAtchFileRsltVO.setCreUsrId("EmlFileRsltAdm");
		comEmlAtchFileRsltVO.setEmlAtchFileNo(emlAtchFileNo);
		comEmlAtchFileRsltVO.setEmlAtchFileSeq(String.valueOf(attachedFileSeq));
		comEmlAtchFileRsltVO.setEmlSndRsltNo(emlSndNo);
		comEmlAtchFileRsltVO.setUpdUsrId("EmlFileRsltAdm");
		comEmlAtchFileRsltVOs.add(comEmlAtchFileRsltVO);
		
		attachedFileSeq++;
		return attachedFileSeq;
	}

	/**
	 * Appends the report exports to the given attachment list, numbering them after the entries
	 * already there and using each export number as the attachment number.
	 */
	private void addComEmlAtchFileVOsToComEmlAtchFileRsltVOs(
	        List<ComEmlAtchFileVO> comEmlAtchFileVos,
	        List<ComRptDsgnXptInfoVO> comRptDsgnXptInfoVOs) 
	{
		int seq = 1;
		seq += comEmlAtchFileVos.size();

		for (ComRptDsgnXptInfoVO comRptDsgnXptInfoVO : comRptDsgnXptInfoVOs) 
		{
			ComEmlAtchFileVO comEmlAtchFileVO = new ComEmlAtchFileVO();

			comEmlAtchFileVO.setCreUsrId(comRptDsgnXptInfoVO.getCreUsrId());
			comEmlAtchFileVO.setEmlAtchFileNo(comRptDsgnXptInfoVO.getRptXptNo());
			comEmlAtchFileVO.setEmlAtchFileSeq(String.valueOf(seq));
			comEmlAtchFileVO.setEmlSndNo(comRptDsgnXptInfoVO.getEmlSndNo());
			comEmlAtchFileVO.setUpdUsrId(comRptDsgnXptInfoVO.getUpdUsrId());
			comEmlAtchFileVos.add(comEmlAtchFileVO);
			
			seq++;
		}
	}
	
	/**
	 * True only when the stored status equals emailSuccess; such a job is logged as duplicated and
	 * skipped at every stage that checks it. In a multi-mail job the status becomes success only
	 * after the last mail, so this check does not stop the later groups.
	 */
	private boolean isSendedMail(String sndNo) throws Exception {
		String emlProcStsCd = mailProcessDao.getEmlProcStsCd(sndNo);
		if (emailSuccess.equals(emlProcStsCd)) {
			org.apache.log4j.Logger.getRootLogger().error(new StringBuilder("Duplicated ").append(sndNo).toString());
			return true;
		}
		return false;
	}
	
	/**
	 * The fields are assigned only through these setters and none is checked here, so each must be
	 * set before doProcess or send is called.
	 */
	public MailProcessDao getMailProcessDao() {
		return mailProcessDao;
	}

	public void setMailProcessDao(MailProcessDao mailProcessDao) {
		this.mailProcessDao = mailProcessDao;
	}

	public String getEmailRunning() {
		return emailRunning;
	}

	public void setEmailRunning(String emailRunning) {
		this.emailRunning = emailRunning;
	}

	public String getEmailSuccess() {
		return emailSuccess;
	}

	public void setEmailSuccess(String emailSuccess) {
		this.emailSuccess = emailSuccess;
	}

	public String getEmailFailure() {
		return emailFailure;
	}

	public void setEmailFailure(String emailFailure) {
		this.emailFailure = emailFailure;
	}

	public ReportDesignerExporter getExporter() {
		return exporter;
	}

	public void setExporter(ReportDesignerExporter exporter) {
		this.exporter = exporter;
	}

	public String getRPT_OUTPUT_PATH_SERVER() {
		return RPT_OUTPUT_PATH_SERVER;
	}

	public void setRPT_OUTPUT_PATH_SERVER(String rPT_OUTPUT_PATH_SERVER) {
		RPT_OUTPUT_PATH_SERVER = rPT_OUTPUT_PATH_SERVER;
	}

	public String getRPT_OUTPUT_PATH_DEFAULT() {
		return RPT_OUTPUT_PATH_DEFAULT;
	}

	public void setRPT_OUTPUT_PATH_DEFAULT(String rPT_OUTPUT_PATH_DEFAULT) {
		RPT_OUTPUT_PATH_DEFAULT = rPT_OUTPUT_PATH_DEFAULT;
	}

	public String getEmailStart() {
		return emailStart;
	}

	public void setEmailStart(String emailStart) {
		this.emailStart = emailStart;
	}

	public String getMAIL_FILE_DIRECTORY() {
		return MAIL_FILE_DIRECTORY;
	}

	public void setMAIL_FILE_DIRECTORY(String mAIL_FILE_DIRECTORY) {
		MAIL_FILE_DIRECTORY = mAIL_FILE_DIRECTORY;
	}
	
	public FileDeleter getFileDeleter() {
		return fileDeleter;
	}

	public void setFileDeleter(FileDeleter fileDeleter) {
		this.fileDeleter = fileDeleter;
	}
	
	public MailSender getSender() {
		return sender;
	}

	public void setSender(MailSender sender) {
		this.sender = sender;
	}
	
	public TransactionManager getTransactionManager() {
		return transactionManager;
	}

	public void setTransactionManager(TransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}
	
	public KeyGenerator getKeyGenerator() {
		return keyGenerator;
	}

	public void setKeyGenerator(KeyGenerator keyGenerator) {
		this.keyGenerator = keyGenerator;
	}
	
	public String getReportMergeFlag() {
		return reportMergeFlag;
	}

	public void setReportMergeFlag(String reportMergeFlag) {
		this.reportMergeFlag = reportMergeFlag;
	}

}

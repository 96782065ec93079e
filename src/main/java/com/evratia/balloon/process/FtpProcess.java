/*
 * Sends each number of a transfer message by FTP: doProcess parses the String input and calls send
 * per number, which runs ftpSend in a transaction of the shared transactionManager. ftpSend marks
 * the number 2, loads its send info, hands it to the FtpSender and marks it 3. On any exception
 * the transaction is rolled back and status 4 is committed separately; when the message matches
 * one of two connection-failure texts the send is retried once after the first transaction is
 * closed. Unlike the fax flow, no upload row is deleted before the retry and numbers already
 * marked 3 are not skipped.
 */
package com.evratia.balloon.process;

import com.evratia.balloon.dao.FtpProcessDao;
import com.evratia.balloon.sender.FtpSender;
import com.evratia.balloon.utility.CommonUtilities;
import com.evratia.balloon.utility.Parser;
import com.evratia.balloon.utility.TransactionManager;
import com.evratia.balloon.vo.ComFtpSndInfoVO;
import com.hanjin.irep.synapse.COM001TRANSFERMESSAGEDocument;
import com.hanjin.irep.synapse.COM001TRANSFERMESSAGEDocument.COM001TRANSFERMESSAGE.DataArea.TRANSFERINFO.SENDITEM;

import java.util.Set;

import org.apache.log4j.Logger;

public class FtpProcess implements Process {
	
	private TransactionManager  transactionManager;
	private FtpProcessDao       ftpProcessDao;
	private FtpSender           sender;	
	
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
	
	public void send(String sndNo) {
		boolean networkErrorFlag = false;
		try {
			transactionManager.begin();	
			ftpSend(sndNo);	
			transactionManager.commit();
		} catch (Exception e) {
			// Expand a network connection problem exception condition.
			if("The Network Adapter could not establish the connection".equals(e.getMessage()) 
					|| (e.getMessage() != null && e.getMessage().contains("Failed to connect to the service source"))) {
				// Two texts trigger the retry: the first must be the whole message, the second may
				// appear anywhere in it; a null message matches neither.
				networkErrorFlag = true;
			}
			// String.valueOf turns a null message into "null", since a StringBuilder built from a
			// null String would throw.
			Logger.getRootLogger().error(new StringBuilder(String.valueOf(e.getMessage())).append("[").append(Parser.getStackString(e, 3900)).append("]").toString());
			ftpRollbackAndCommitError(sndNo);
		} finally {
			transactionManager.close();
		}		
		networkErrorResend(sndNo, networkErrorFlag);
	}

	/**
	 * Rolls back first, then writes status 4 and commits it on its own; errors here are only
	 * logged, not rethrown.
	 */
	private void ftpRollbackAndCommitError(String sndNo) {
		try {
			transactionManager.rollback();
			ftpProcessDao.updateStatusFtp(sndNo, "4");
			transactionManager.commit();
		} catch(Exception e1) {
			Logger.getRootLogger().error(new StringBuilder("Failiure to Write Error Log [").append(Parser.getStackString(e1, 3900)).append("] SNDNO [").append(sndNo).append("]").toString());
		} 
	}

	/**
	 * Retry at most once, in a new transaction; a second failure again records status 4 and is not
	 * retried.
	 */
	private void networkErrorResend(String sndNo, boolean networkErrorFlag) {
		if(networkErrorFlag) {
			// re-send once		
			try {	
				Logger.getRootLogger().error(new StringBuilder("Resend Data [").append(sndNo).append("]").toString());
				transactionManager.begin();		
				ftpSend(sndNo);	
				transactionManager.commit();		
			} catch (Exception e) {
				Logger.getRootLogger().error(new StringBuilder("Fail to resend a ftp. [RESEND STACK]").append(Parser.getStackString(e)).toString());
				ftpRollbackAndCommitError(sndNo);
			} finally {
				transactionManager.close();	
				Logger.getRootLogger().error( "Close Resend Connection.");
			}
		}	
	}		

	private void ftpSend(String sndNo) throws Exception {
		// Status Code Change: A progress:2(results coming in;process);4(send error);3(complete sending successful)
		ftpProcessDao.updateStatusFtp(sndNo, "2");
		ComFtpSndInfoVO comFtpSndInfoVO = ftpProcessDao.getComFtpSndInfo(sndNo);
		sender.send(comFtpSndInfoVO);	   
		// Status 3 is written only when sender.send returns without throwing.
		ftpProcessDao.updateStatusFtp(sndNo, "3");
	}

	public FtpProcessDao getFtpProcessDao() {
		return ftpProcessDao;
	}

	public void setFtpProcessDao(FtpProcessDao ftpProcessDao) {
		this.ftpProcessDao = ftpProcessDao;
	}

	public FtpSender getSender() {
		return sender;
	}

	public void setSender(FtpSender sender) {
		this.sender = sender;
	}

	public void setTransactionManager(TransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}

	public TransactionManager getTransactionManager() {
		return transactionManager;
	}	
	
}

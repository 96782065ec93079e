/*
 * Reads and writes the records behind an email dispatch process: send requests, their content,
 * attachments, send results, uploaded file records, template names and disclaimer text. Every call
 * goes through named statements on the injected ResultSetFactory, so setResultSetFactory must run
 * before any other method. Positional arguments are passed as lists of strings whose order must
 * match each statement's placeholders. Readers that build value objects close their ResultSet and
 * call closePreparedStatement on the factory before returning. The two methods returning a raw
 * ResultSet leave both for the caller. The processName field is stamped into three of the update
 * statements.
 */
package com.evratia.balloon.dao;

import com.evratia.balloon.utility.ResultSetFactory;
import com.evratia.balloon.utility.StringUtil;
import com.evratia.balloon.vo.ComEmlAtchFileRsltVO;
import com.evratia.balloon.vo.ComEmlAtchFileVO;
import com.evratia.balloon.vo.ComEmlSndCtntVO;
import com.evratia.balloon.vo.ComEmlSndInfoVO;
import com.evratia.balloon.vo.ComEmlSndRsltInfoVO;
import com.evratia.balloon.vo.ComRptDsgnXptInfoVO;
import com.evratia.balloon.vo.ComUpldFileVO;

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MailProcessDao {

	/**
	 * Runs every named query and update here; it is null until setResultSetFactory is called, and
	 * any data method called before then fails on this reference.
	 */
	private ResultSetFactory resultSetFactory;
	/**
	 * Sent as an argument to updateEmlSndStatusInfo, updateDeltFlg and updateEmlSndRsltStatusInfo;
	 * it stays null until setProcessName is called, and that null is what those statements
	 * receive.
	 */
	private String processName;
	/**
	 * Passed to StringUtil.substring with "/" as separator and -1 as end when insertComUpldFile
	 * derives a stored directory from a full export path; starts at 2 and can be changed through
	 * its setter.
	 */
	private int directoryDefaultAdjust = 2;
	
	public ResultSetFactory getResultSetFactory() {
		return resultSetFactory;
	}

	public void setResultSetFactory(ResultSetFactory resultSetFactory) {
		this.resultSetFactory = resultSetFactory;
	}

	/**
	 * Arguments go in statement order: status, error trace, process name, send number; the
	 * factory's update result is returned unchanged.
	 */
	public int updateEmlSndStatusInfo(String status, String errorTrace, String sndNo) throws Exception {
		List<String> args = new ArrayList<String>();
		args.add(status);
		args.add(errorTrace);
		args.add(this.processName);
		args.add(sndNo);
		return resultSetFactory.update("updateEmlSndStatusInfo", args);
	}

	/**
	 * Reuses the getEmlSndInfo statement but keeps only the processing status code from the first
	 * row.
	 */
	public String getEmlProcStsCd(String sndNo) throws Exception {
		ResultSet resultSet = resultSetFactory.getResult("getEmlSndInfo", sndNo);
		resultSet.next();
		String emlProcStsCd = resultSet.getString("Eml_Proc_Sts_Cd");
		resultSet.close();
		resultSetFactory.closePreparedStatement();
		return emlProcStsCd;
	}

	/**
	 * Copies the first row of the send request into a new value object, one column per setter,
	 * then closes the row set and the factory's prepared statement.
	 */
	public ComEmlSndInfoVO getEmlSndInfo(String sndNo) throws Exception {
		ComEmlSndInfoVO comEmlSndInfoVO = new ComEmlSndInfoVO();
		ResultSet resultSet = resultSetFactory.getResult("getEmlSndInfo", sndNo);
		resultSet.next();
		comEmlSndInfoVO.setApplSvrNm(resultSet.getString("Appl_Svr_Nm"));
		comEmlSndInfoVO.setBatFlg(resultSet.getString("Bat_Flg"));  
		comEmlSndInfoVO.setBccEmlCtnt(resultSet.getString("Bcc_Eml_Ctnt"));
		comEmlSndInfoVO.setCcEmlCtnt(resultSet.getString("Cc_Eml_Ctnt"));
		comEmlSndInfoVO.setCreDt(resultSet.getString("Cre_Dt"));
		comEmlSndInfoVO.setCreUsrId(resultSet.getString("Cre_Usr_Id"));
		comEmlSndInfoVO.setDeltFlg(resultSet.getString("Delt_Flg"));
		comEmlSndInfoVO.setEmlDt(resultSet.getString("Eml_Dt")	);
		comEmlSndInfoVO.setEmlErrMsg(resultSet.getString("Eml_Err_Msg"));
		comEmlSndInfoVO.setEmlProcStsCd(resultSet.getString("Eml_Proc_Sts_Cd"));
		comEmlSndInfoVO.setEmlSndNo(resultSet.getString("Eml_Snd_No"));
		comEmlSndInfoVO.setEmlSplitCapa(resultSet.getString("Eml_Split_Capa"));
		comEmlSndInfoVO.setEmlTitNm(resultSet.getString("Eml_Tit_Nm"));
		comEmlSndInfoVO.setRdSubSysCd(resultSet.getString("Rd_Sub_Sys_Cd"));
		comEmlSndInfoVO.setRptMrgFileNm(resultSet.getString("Rpt_Mrg_File_Nm"));
		comEmlSndInfoVO.setRptMrgFlg(resultSet.getString("Rpt_Mrg_Flg"));
		comEmlSndInfoVO.setRptSplitCapa(resultSet.getString("Rpt_Split_Capa"));
		comEmlSndInfoVO.setRptSplitQty(resultSet.getString("Rpt_Split_Qty"));
		comEmlSndInfoVO.setSmtpIp(resultSet.getString("Smtp_Ip"));
		
		// The sender's password column may be missing; the helper then yields null.
		comEmlSndInfoVO.setSndrEml(resultSet.getString("Sndr_Eml"));
		comEmlSndInfoVO.setSndrEmlPwd(getSndrEmlPwdFromResultSet(resultSet));
		comEmlSndInfoVO.setSndrNm(resultSet.getString("Sndr_Nm"));
		comEmlSndInfoVO.setThdId(resultSet.getString("Thd_Id"));
		comEmlSndInfoVO.setToEmlCtnt(resultSet.getString("To_Eml_Ctnt"));
		comEmlSndInfoVO.setUpdDt(resultSet.getString("Upd_Dt"));
		comEmlSndInfoVO.setUpdUsrId(resultSet.getString("Upd_Usr_Id"));
		resultSet.close();
		resultSetFactory.closePreparedStatement();

		return comEmlSndInfoVO;
	}

	/**
	 * Any exception from reading the password column is logged at info level and turned into null,
	 * so the rest of getEmlSndInfo's mapping still completes.
	 */
	private String getSndrEmlPwdFromResultSet(ResultSet resultSet) {
		try {
			return resultSet.getString("Sndr_Eml_PWD");
		} catch (Exception e) {
			Logger.getRootLogger().info("This System don't support Sender's Password");
			return null;
		}
	}

	/**
	 * The returned ResultSet is still open; the caller must close it and call
	 * closePreparedStatement on the factory, which this method does not do.
	 */
	public ResultSet getComRptDsgnXptInfo(String sndNo) throws Exception {
		return resultSetFactory.getResult("getComRptDsgnXptInfo", sndNo);
	}

	/**
	 * Looks up a template name by application code and returns the column value from the first
	 * row.
	 */
	public String getRdTmpltNm(String rdApplCd) throws Exception {
		ResultSet resultSet = resultSetFactory.getResult("getRdTmpltNm", rdApplCd);
		resultSet.next();
		String rdTmpltNm = resultSet.getString("Rd_Tmplt_Nm");
		resultSet.close();
		resultSetFactory.closePreparedStatement();
		return rdTmpltNm;
	}

	
	/**
	 * Runs the same query as getComUpldFile but hands back the open ResultSet, leaving closing of
	 * it and of the factory's statement to the caller.
	 */
	public ResultSet getComUpldFileWebRowSet(String fileKey) throws Exception {
		return resultSetFactory.getResult("getComUpldFile", fileKey);
	}

	/**
	 * Maps the first matching upload record into a new value object, then releases the row set and
	 * statement.
	 */
	public ComUpldFileVO getComUpldFile(String fileKey) throws Exception {
		ComUpldFileVO comUpldFileVO = new ComUpldFileVO();
		ResultSet resultSet = resultSetFactory.getResult("getComUpldFile", fileKey);
		resultSet.next();
		comUpldFileVO.setCreDt(resultSet.getString("Cre_Dt"));
		comUpldFileVO.setCreUsrId(resultSet.getString("Cre_Usr_Id"));
		comUpldFileVO.setDeltFlg(resultSet.getString("Delt_Flg")); 
		comUpldFileVO.setFilePathUrl(resultSet.getString("File_Path_Url"));
		comUpldFileVO.setFileSavId(resultSet.getString("File_Sav_Id"));
		comUpldFileVO.setFileSzCapa(resultSet.getString("File_Sz_Capa"));
		comUpldFileVO.setFileUpldNm(resultSet.getString("File_Upld_Nm"));
		comUpldFileVO.setPgmSubSysCd(resultSet.getString("Pgm_Sub_Sys_Cd"));
		comUpldFileVO.setUpdDt(resultSet.getString("Upd_Dt")); 
		comUpldFileVO.setUpdUsrId(resultSet.getString("Upd_Usr_Id")); 
		resultSet.close();
		resultSetFactory.closePreparedStatement();

		return comUpldFileVO;
	}

	/**
	 * Builds an upload record for a report export: its save id is the export number, and the fixed
	 * values mark the subsystem "RPT", the delete flag "N" and fixed creator and updater ids.
	 */
	public void insertComUpldFile(ComRptDsgnXptInfoVO exportVO, String exportFileFullPath) throws Exception {
		// The directory stored is derived from part of the full path, not from the path as given;
		// directoryDefaultAdjust controls which part StringUtil.substring keeps.
		String exportFilePath = StringUtil.substring(exportFileFullPath, "/", directoryDefaultAdjust, -1);
		String dirPath = StringUtil.getDirName(exportFilePath);

		// Size is read from disk when this runs; File.length yields 0 when the path does not
		// exist, and that 0 is stored as "0".
		File file = new File(exportFileFullPath);
		
		List<String> args = new ArrayList<String>();
		args.add(exportVO.getRptXptNo());
		args.add(exportVO.getXptFileNm());
		args.add(String.valueOf(file.length()));
		args.add(dirPath);
		args.add("RPT");
		args.add("N");
		args.add("RptXptCAdm");
		args.add("RptXptUAdm");
		
		resultSetFactory.update("insertComUpldFile", args);
	}

	/**
	 * Uses the same insert statement as the export overload, with the same eight argument
	 * positions filled from the value object instead of fixed values.
	 */
	public void insertComUpldFile(ComUpldFileVO comUpldFileVO) throws Exception {
		List<String> args = new ArrayList<String>();
		args.add(comUpldFileVO.getFileSavId());
		args.add(comUpldFileVO.getFileUpldNm());
		args.add(comUpldFileVO.getFileSzCapa());
		args.add(comUpldFileVO.getFilePathUrl());
		args.add(comUpldFileVO.getPgmSubSysCd());
		args.add(comUpldFileVO.getDeltFlg());
		args.add(comUpldFileVO.getCreUsrId());
		args.add(comUpldFileVO.getUpdUsrId());
		resultSetFactory.update("insertComUpldFile", args);
	}

	/**
	 * Links an attachment to a send result; arguments are attachment number, result number,
	 * sequence, creator and updater.
	 */
	public void insertComEmlAtchFileRslt(ComEmlAtchFileRsltVO comEmlAtchFileRsltVO) throws Exception {
		List<String> args = new ArrayList<String>();
		args.add(comEmlAtchFileRsltVO.getEmlAtchFileNo());
		args.add(comEmlAtchFileRsltVO.getEmlSndRsltNo());
		args.add(comEmlAtchFileRsltVO.getEmlAtchFileSeq());
		args.add(comEmlAtchFileRsltVO.getCreUsrId());
		args.add(comEmlAtchFileRsltVO.getUpdUsrId());
		
		resultSetFactory.update("insertComEmlAtchFileRslt", args);
	}
	
	/**
	 * usrId is added twice because the statement takes both the creating and the updating user.
	 */
	public void insertComEmlSndRsltInfo(String emlSndRsltNo, String emlSndNo, String status, String usrId) throws Exception {
		List<String> args = new ArrayList<String>();
		args.add(emlSndRsltNo);
		args.add(emlSndNo);
		args.add(status);
		args.add(usrId);
		args.add(usrId);
		
		resultSetFactory.update("insertComEmlSndRsltInfo", args);
	}

	/**
	 * Collects every attachment row for the send number; the list is empty, not null, when there
	 * are none.
	 */
	public List<ComEmlAtchFileVO> getComEmlAtchFile(String sndNo) throws Exception {
		ResultSet resultSet = resultSetFactory.getResult("getComEmlAtchFile", sndNo);
		List<ComEmlAtchFileVO> comEmlAtchFileVOs = new ArrayList<ComEmlAtchFileVO>();
		while(resultSet.next()) {
			ComEmlAtchFileVO comEmlAtchFileVO = new ComEmlAtchFileVO();
			comEmlAtchFileVO.setCreDt(resultSet.getString("CRE_DT"));
			comEmlAtchFileVO.setCreUsrId(resultSet.getString("CRE_USR_ID"));
			comEmlAtchFileVO.setEmlAtchFileNo(resultSet.getString("EML_ATCH_FILE_NO"));
			comEmlAtchFileVO.setEmlAtchFileSeq(resultSet.getString("Eml_Atch_File_Seq"));
			comEmlAtchFileVO.setEmlSndNo(resultSet.getString("Eml_Snd_No"));
			comEmlAtchFileVO.setUpdDt(resultSet.getString("Upd_Dt"));
			comEmlAtchFileVO.setUpdUsrId(resultSet.getString("Upd_Usr_Id")); 
			comEmlAtchFileVOs.add(comEmlAtchFileVO);
		}
		resultSet.close();
		resultSetFactory.closePreparedStatement();
		return comEmlAtchFileVOs;
	}
	
	/**
	 * Marks the send request deleted by writing the flag "Y" together with the process name,
	 * returning the update count.
	 */
	public int updateDeltFlg(String sndNo) throws Exception {
		List<String> args = new ArrayList<String>();
		args.add("Y");
		args.add(processName);
		args.add(sndNo);
		
		return resultSetFactory.update("updateDeltFlg", args);
	}

	/**
	 * Maps the first row of the send result into a new value object, then closes the row set and
	 * statement.
	 */
	public ComEmlSndRsltInfoVO getComEmlSndRsltInfo(String emlSndRsltNo) throws Exception {
		ResultSet resultSet = resultSetFactory.getResult("getComEmlSndRsltInfo", emlSndRsltNo);
		resultSet.next();
		ComEmlSndRsltInfoVO comEmlSndRsltInfoVO = new ComEmlSndRsltInfoVO();
		comEmlSndRsltInfoVO.setCreDt(resultSet.getString("Cre_Dt"));
		comEmlSndRsltInfoVO.setCreUsrId(resultSet.getString("Cre_Usr_Id"));
		comEmlSndRsltInfoVO.setEmlDt(resultSet.getString("Eml_Dt"));
		comEmlSndRsltInfoVO.setEmlProcStsCd(resultSet.getString("Eml_Proc_Sts_Cd"));
		comEmlSndRsltInfoVO.setEmlSndNo(resultSet.getString("Eml_Snd_No"));
		comEmlSndRsltInfoVO.setEmlSndRsltNo(resultSet.getString("Eml_Snd_Rslt_No"));
		comEmlSndRsltInfoVO.setUpdDt(resultSet.getString("Upd_Dt"));
		comEmlSndRsltInfoVO.setUpdUsrId(resultSet.getString("Upd_Usr_Id"));
		resultSet.close();
		resultSetFactory.closePreparedStatement();
		return comEmlSndRsltInfoVO;
	}

	/**
	 * Reads the email body for a send number from the first returned row.
	 */
	public ComEmlSndCtntVO getComEmlSndCtnt(String emlSndNo) throws Exception {
		ResultSet resultSet = resultSetFactory.getResult("getComEmlSndCtnt", emlSndNo);
		resultSet.next();
		ComEmlSndCtntVO comEmlSndCtntVO = new ComEmlSndCtntVO();
		comEmlSndCtntVO.setCreDt(resultSet.getString("Cre_Dt"));
		comEmlSndCtntVO.setCreUsrId(resultSet.getString("Cre_Usr_Id"));
		comEmlSndCtntVO.setEmlCtnt(resultSet.getString("Eml_Ctnt"));
		comEmlSndCtntVO.setEmlSndNo(resultSet.getString("Eml_Snd_No"));
		comEmlSndCtntVO.setUpdDt(resultSet.getString("Upd_Dt"));
		comEmlSndCtntVO.setUpdUsrId(resultSet.getString("Upd_Usr_Id"));
		resultSet.close();
		resultSetFactory.closePreparedStatement();
		
		return comEmlSndCtntVO;
	}
	
	/**
	 * Collects every attachment result row for the send result number; it returns an empty list
	 * when none match.
	 */
	public List<ComEmlAtchFileRsltVO> getComEmlAtchFileRslt(String emlSndRsltNo) throws Exception {
		ResultSet resultSet = resultSetFactory.getResult("getComEmlAtchFileRslt", emlSndRsltNo);
		List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs = new ArrayList<ComEmlAtchFileRsltVO>();
		while(resultSet.next()) {
			ComEmlAtchFileRsltVO comEmlAtchFileRsltVO = new ComEmlAtchFileRsltVO();
			comEmlAtchFileRsltVO.setCreDt(resultSet.getString("Cre_Dt"));
			comEmlAtchFileRsltVO.setCreUsrId(resultSet.getString("Cre_Usr_Id")); 
			comEmlAtchFileRsltVO.setEmlAtchFileNo(resultSet.getString("Eml_Atch_File_No")); 
			comEmlAtchFileRsltVO.setEmlAtchFileSeq(resultSet.getString("Eml_Atch_File_Seq")); 
			comEmlAtchFileRsltVO.setEmlSndRsltNo(resultSet.getString("Eml_Snd_Rslt_No")); 
			comEmlAtchFileRsltVO.setUpdDt(resultSet.getString("Upd_Dt")); 
			comEmlAtchFileRsltVO.setUpdUsrId(resultSet.getString("Upd_Usr_Id")); 
			comEmlAtchFileRsltVOs.add(comEmlAtchFileRsltVO);
		}
		resultSet.close();
		resultSetFactory.closePreparedStatement();
		return comEmlAtchFileRsltVOs;
	}

	/**
	 * Arguments go as status, process name, result number; returns the factory's update count.
	 */
	public int updateEmlSndRsltStatusInfo(String status, String emlRsltNo) throws Exception {
		List<String> args = new ArrayList<String>();
		args.add(status);
		args.add(this.processName);
		args.add(emlRsltNo);
		return resultSetFactory.update("updateEmlSndRsltStatusInfo", args);
	}

	/**
	 * Returns the disclaimer text for the country code from the first row of the query.
	 */
	public String getEmlDsclmCtnt(String countryCode) throws Exception {
		ResultSet resultSet = resultSetFactory.getResult("getEmlDsclmCtnt", countryCode);
		resultSet.next();
		String resultStr = resultSet.getString("EML_DSCLM_CTNT");
		resultSet.close();
		resultSetFactory.closePreparedStatement();

		return resultStr;
	}
	
	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	/**
	 * Runs a statement with no arguments and gathers each EML_SND_NO, keeping the query's row
	 * order.
	 */
	public List<String> getEmlSndNosWithStatusRequest() throws Exception {
		ResultSet resultSet = resultSetFactory.getResult("getEmlSndNosWithStatusRequest");
		List<String> requests = new ArrayList<String>();
		while(resultSet.next()) {
			requests.add(resultSet.getString("EML_SND_NO"));
		}
		resultSet.close();
		resultSetFactory.closePreparedStatement();

		return requests;
	}

	public int getDirectoryDefaultAdjust() {
		return directoryDefaultAdjust;
	}

	/**
	 * Changes the value used by insertComUpldFile when it trims the export path; it affects only
	 * calls made after it is set.
	 */
	public void setDirectoryDefaultAdjust(int directoryDefaultAdjust) {
		this.directoryDefaultAdjust = directoryDefaultAdjust;
	}

	
	 
}

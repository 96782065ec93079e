/*
 * Writes and reads FTP send records and report export records through a ResultSetFactory, naming
 * each statement and passing parameters as an ordered list of strings. The order of that list must
 * match what the named statement expects. Reads copy the first row's columns into a value object,
 * then close the result set and call closePreparedStatement before returning. processName is used
 * only by the status update, where it sits between the status code and the send number.
 */
package com.evratia.balloon.dao;

import com.evratia.balloon.utility.ResultSetFactory;
import com.evratia.balloon.vo.ComFtpSndInfoVO;
import com.evratia.balloon.vo.ComRptDsgnXptInfoVO;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class FtpProcessDao {

	private ResultSetFactory resultSetFactory;
	private String           processName;
	
	public ResultSetFactory getResultSetFactory() {
		return resultSetFactory;
	}

	public void setResultSetFactory(ResultSetFactory resultSetFactory) {
		this.resultSetFactory = resultSetFactory;
	}


	
	/**
	 * Inserts through the statement named insertComFtpSndInfo, adding twelve values from the value
	 * object's getters in the order written here; any change to that order must be matched in the
	 * named statement. The factory's update result is discarded, so nothing reports back to the
	 * caller except an exception.
	 */
	public void insertComFaxSndInfo(ComFtpSndInfoVO comFtpSndInfoVO) throws Exception{
		List<String> param = new ArrayList<String>();
		param.add(comFtpSndInfoVO.getApplSvrNm());
		param.add(comFtpSndInfoVO.getCreUsrId());
		param.add(comFtpSndInfoVO.getFtpDirCtnt());
		param.add(comFtpSndInfoVO.getFtpFilePathUrlCtnt());
		param.add(comFtpSndInfoVO.getFtpProcStsCd());
		param.add(comFtpSndInfoVO.getFtpSndNo());
		param.add(comFtpSndInfoVO.getFtpSvrIp());
		param.add(comFtpSndInfoVO.getFtpUsrId());
		param.add(comFtpSndInfoVO.getFtpUsrPwd());
		param.add(comFtpSndInfoVO.getSubSysCd());
		param.add(comFtpSndInfoVO.getThdId());
		param.add(comFtpSndInfoVO.getUpdUsrId());
		resultSetFactory.update("insertComFtpSndInfo",param);
		
	}
	
	/**
	 * The list order differs from the argument order: status code first, then processName, then
	 * send number, so ("55","S") becomes ["S",processName,"55"]. Returns the factory's int result
	 * unchanged.
	 */
	public int updateStatusFtp(String ftpSndNo, String ftpProcStsCd) throws Exception{
		List<String> param = new ArrayList<String>();
		param.add(ftpProcStsCd);
		param.add(processName);
		param.add(ftpSndNo);		
		return resultSetFactory.update("updateComFtpSndInfoFtpProcStsCd",param);
	}
	
	public ComFtpSndInfoVO getComFtpSndInfo(String ftpSndNo) throws Exception{
		ComFtpSndInfoVO comFtpSndInfoVO = new ComFtpSndInfoVO();
		
		ResultSet rs = resultSetFactory.getResult("getComFtpSndInfo", ftpSndNo);
		
		// Only the first row is used, and creation and update dates are copied as strings without
		// conversion.
		rs.next();
		
		comFtpSndInfoVO.setApplSvrNm(rs.getString("Appl_Svr_Nm"));
		comFtpSndInfoVO.setCreDt(rs.getString("Cre_Dt"));
		comFtpSndInfoVO.setCreUsrId(rs.getString("Cre_Usr_Id"));
		comFtpSndInfoVO.setFtpDirCtnt(rs.getString("Ftp_Dir_Ctnt"));
		comFtpSndInfoVO.setFtpFilePathUrlCtnt(rs.getString("Ftp_File_Path_Url_Ctnt"));
		comFtpSndInfoVO.setFtpProcStsCd(rs.getString("Ftp_Proc_Sts_Cd"));
		comFtpSndInfoVO.setFtpSndNo(rs.getString("Ftp_Snd_No"));
		comFtpSndInfoVO.setFtpSvrIp(rs.getString("Ftp_Svr_Ip"));
		comFtpSndInfoVO.setFtpUsrId(rs.getString("Ftp_Usr_Id"));
		comFtpSndInfoVO.setFtpUsrPwd(rs.getString("Ftp_Usr_Pwd"));
		comFtpSndInfoVO.setSubSysCd(rs.getString("Sub_Sys_Cd"));
		comFtpSndInfoVO.setThdId(rs.getString("Thd_Id"));
		comFtpSndInfoVO.setUpdDt(rs.getString("Upd_Dt"));
		comFtpSndInfoVO.setUpdUsrId(rs.getString("Upd_Usr_Id"));
		
		rs.close();
		resultSetFactory.closePreparedStatement();
		
		return comFtpSndInfoVO;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}
	
	/**
	 * Looks up by export number with the statement getComRptDsgnXptInfoRptXptNo and copies
	 * fourteen columns from the first row into a new value object.
	 */
	public ComRptDsgnXptInfoVO getComRptDsgnXptInfo(String rptXptNo) throws Exception{
		ResultSet rs = resultSetFactory.getResult("getComRptDsgnXptInfoRptXptNo", rptXptNo);
		rs.next();
		ComRptDsgnXptInfoVO comRptDsgnXptInfoVO = new ComRptDsgnXptInfoVO(); 
		
		comRptDsgnXptInfoVO.setCreDt(rs.getString("Cre_Dt"));
		comRptDsgnXptInfoVO.setCreUsrId(rs.getString("Cre_Usr_Id"));
		comRptDsgnXptInfoVO.setEmlSndNo(rs.getString("Eml_Snd_No"));
		comRptDsgnXptInfoVO.setRdApplCd(rs.getString("Rd_Appl_Cd"));
		comRptDsgnXptInfoVO.setRdParaCtnt(rs.getString("Rd_Para_Ctnt"));
		comRptDsgnXptInfoVO.setRdTmpltNm(rs.getString("Rd_Tmplt_Nm"));
		comRptDsgnXptInfoVO.setRptXptNo(rs.getString("Rpt_Xpt_No"));
		comRptDsgnXptInfoVO.setUpdDt(rs.getString("Upd_Dt"));
		comRptDsgnXptInfoVO.setUpdUsrId(rs.getString("Upd_Usr_Id"));
		comRptDsgnXptInfoVO.setXptDt(rs.getString("Xpt_Dt"));
		comRptDsgnXptInfoVO.setXptErrMsg(rs.getString("Xpt_Err_Msg"));
		comRptDsgnXptInfoVO.setXptFileNm(rs.getString("Xpt_File_Nm"));
		comRptDsgnXptInfoVO.setXptFileTpCd(rs.getString("Xpt_File_Tp_Cd"));
		comRptDsgnXptInfoVO.setXptRsltCd(rs.getString("Xpt_Rslt_Cd"));
		rs.close();
		
		resultSetFactory.closePreparedStatement();
		return comRptDsgnXptInfoVO;
	}
	
	/**
	 * Eleven values go in, leaving out the Cre_Dt, Upd_Dt and Xpt_Dt columns that the read method
	 * fetches. As with the FTP insert, the order must match the named statement, and the update
	 * result is discarded.
	 */
	public void insertComRptDsgnXptInfo(ComRptDsgnXptInfoVO comRptDsgnXptInfoVO) throws Exception{
		
		List<String> param = new ArrayList<String>();
		param.add(comRptDsgnXptInfoVO.getRptXptNo());
		param.add(comRptDsgnXptInfoVO.getEmlSndNo());
		param.add(comRptDsgnXptInfoVO.getRdApplCd());
		param.add(comRptDsgnXptInfoVO.getRdTmpltNm());
		param.add(comRptDsgnXptInfoVO.getRdParaCtnt());
		param.add(comRptDsgnXptInfoVO.getXptFileNm());
		param.add(comRptDsgnXptInfoVO.getXptFileTpCd());
		param.add(comRptDsgnXptInfoVO.getXptRsltCd());
		param.add(comRptDsgnXptInfoVO.getXptErrMsg());
		param.add(comRptDsgnXptInfoVO.getCreUsrId());
		param.add(comRptDsgnXptInfoVO.getUpdUsrId());
		resultSetFactory.update("insertComRptDsgnXptInfo",param);
	}
}

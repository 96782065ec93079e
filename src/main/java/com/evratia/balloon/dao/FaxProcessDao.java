/*
 * Reads and updates fax send records through a ResultSetFactory, naming each query or update by a
 * statement name and passing its parameters as an ordered list of strings. Each read method gets a
 * ResultSet from the factory and copies the columns it needs. It then closes the result set and
 * calls closePreparedStatement before returning, so one read is finished before the next begins.
 * The processName field is not read from the database; it is added into the parameter list of the
 * status update, and a value never set goes in as null.
 */
package com.evratia.balloon.dao;

import com.evratia.balloon.utility.ResultSetFactory;
import com.evratia.balloon.vo.ComFaxSndInfoVO;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class FaxProcessDao {

	private ResultSetFactory resultSetFactory;
	private String           processName;
	
	public ResultSetFactory getResultSetFactory() {
		return resultSetFactory;
	}

	public void setResultSetFactory(ResultSetFactory resultSetFactory) {
		this.resultSetFactory = resultSetFactory;
	}
	
	/**
	 * Parameters are built in the order the named update expects, with processName between the
	 * error message and the send number; for example ("A","B","msg","123") becomes
	 * ["A","B","msg",processName,"123"]. The factory's int result is returned unchanged.
	 */
	public int updateFaxSndStatusInfo(String faxProcStsCd, String xptRsltCd, String faxErrMsg, String faxSndNo) throws Exception
	{
		List<String> param = new ArrayList<String>();
		param.add(faxProcStsCd);
		param.add(xptRsltCd);
		param.add(faxErrMsg);
		param.add(processName);
		param.add(faxSndNo);
		
		return resultSetFactory.update("updateFaxSndStatusInfo", param);
		
	}
	
	public List<String> getFaxSndNosWithStatusRequest() throws Exception
	{
		ResultSet rs = resultSetFactory.getResult("getFaxSndNosWithStatusRequest");
		List<String> result = new ArrayList<String>();
		
		// Collects FAX_SND_NO from every row in result order, so three rows give a three-element
		// list and no rows give an empty list.
		while(rs.next()){
			result.add(rs.getString("FAX_SND_NO"));
		}
		
		rs.close();
		resultSetFactory.closePreparedStatement();
		return result;
	}
	
	public ComFaxSndInfoVO getComFaxSndInfo(String faxSndNo) throws Exception
	{
		ComFaxSndInfoVO rtn = new ComFaxSndInfoVO();
		ResultSet rs = resultSetFactory.getResult("getComFaxSndInfo", faxSndNo);
		
		// Only the first row is read, and every column is copied as a string, including the page
		// count and the dates.
		rs.next();
		
		rtn.setApplSvrNm(rs.getString("Appl_Svr_Nm"));
		rtn.setBatFlg(rs.getString("Bat_Flg"));
		rtn.setCreDt(rs.getString("Cre_Dt"));
		rtn.setCreUsrId(rs.getString("Cre_Usr_Id"));
		rtn.setDeltFlg(rs.getString("Delt_Flg"));
		rtn.setFaxDt(rs.getString("Fax_Dt"));
		rtn.setFaxErrMsg(rs.getString("Fax_Err_Msg"));
		rtn.setFaxIp(rs.getString("Fax_Ip"));
		rtn.setFaxProcStsCd(rs.getString("Fax_Proc_Sts_Cd"));
		rtn.setFaxRsltCd(rs.getString("Fax_Rslt_Cd"));
		rtn.setFaxSndLoclDt(rs.getString("Fax_Snd_Locl_Dt"));
		rtn.setFaxSndNo(rs.getString("Fax_Snd_No"));
		rtn.setFaxSvrSndLoclDt(rs.getString("Fax_Svr_Snd_Locl_Dt"));
		rtn.setFaxTitNm(rs.getString("Fax_Tit_Nm"));
		rtn.setFtpDt(rs.getString("Ftp_Dt"));
		rtn.setFtpErrMsg(rs.getString("Ftp_Err_Msg"));
		rtn.setFtpRsltCd(rs.getString("Ftp_Rslt_Cd"));
		rtn.setOfcCd(rs.getString("Ofc_Cd"));
		rtn.setParaInfoCtnt(rs.getString("Para_Info_Ctnt"));
		rtn.setRcvrInfoCtnt(rs.getString("Rcvr_Info_Ctnt"));
		rtn.setRdApplCd(rs.getString("Rd_Appl_Cd"));
		rtn.setRdParaTpCd(rs.getString("Rd_Para_Tp_Cd"));
		rtn.setRdSubSysCd(rs.getString("Rd_Sub_Sys_Cd"));
		rtn.setRptFileNm(rs.getString("Rpt_File_Nm"));
		rtn.setThdId(rs.getString("Thd_Id"));
		rtn.setTtlPgKnt(rs.getString("Ttl_Pg_Knt"));
		rtn.setUpdDt(rs.getString("Upd_Dt"));
		rtn.setUpdUsrId(rs.getString("Upd_Usr_Id"));
		rtn.setXptDt(rs.getString("Xpt_Dt"));
		rtn.setXptErrDtlMsg(rs.getString("Xpt_Err_Dtl_Msg"));
		rtn.setXptErrMsg(rs.getString("Xpt_Err_Msg"));
		rtn.setXptRsltCd(rs.getString("Xpt_Rslt_Cd"));
		
		rs.close();
		resultSetFactory.closePreparedStatement();
		
		return rtn;
	}
	
	public String getComRptDsgnSndApplRdTmpltNm(String applCd) throws Exception
	{
		// Returns the rd_tmplt_nm column of the first row found for the given application code,
		// after closing the result set and the factory's statement.
		ResultSet rs = resultSetFactory.getResult("getComRptDsgnSndApplRdTmpltNm", applCd);
		rs.next();
		String rtn = rs.getString("rd_tmplt_nm");
		rs.close();
		resultSetFactory.closePreparedStatement();
		return rtn;
		
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}
	
	
}

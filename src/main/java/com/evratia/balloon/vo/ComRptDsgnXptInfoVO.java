/*
 * Holds one report export request in String fields with plain accessors; values are stored as
 * given, never parsed or checked, and unset fields read as null.
 */
package com.evratia.balloon.vo;

/**
 * Report export request: one row of com_rpt_dsgn_xpt_info.
 */
public class ComRptDsgnXptInfoVO {
	private String creDt;
	private String creUsrId;
	/**
	 * Shares its name with fields of ComEmlSndInfoVO and ComEmlAtchFileVO.
	 */
	private String emlSndNo;
	private String rdApplCd;
	/**
	 * Validator's parameters field is named reportParameters, so ObjectCloner.build, which pairs
	 * by exact name, would not fill it from this field.
	 */
	private String rdParaCtnt;
	/**
	 * Same name as the Validator field that validate checks first.
	 */
	private String rdTmpltNm;
	private String rptXptNo;
	private String updDt;
	private String updUsrId;
	private String xptDt;
	private String xptErrMsg;
	private String xptFileNm;
	private String xptFileTpCd;
	private String xptRsltCd;

	public void setCreDt(String creDt) {
		this.creDt = creDt;
	}

	public String getCreUsrId() {
		return creUsrId;
	}

	public void setCreUsrId(String creUsrId) {
		this.creUsrId = creUsrId;
	}

	public String getEmlSndNo() {
		return emlSndNo;
	}

	public void setEmlSndNo(String emlSndNo) {
		this.emlSndNo = emlSndNo;
	}

	public String getRdApplCd() {
		return rdApplCd;
	}

	public void setRdApplCd(String rdApplCd) {
		this.rdApplCd = rdApplCd;
	}

	public String getRdParaCtnt() {
		return rdParaCtnt;
	}

	public void setRdParaCtnt(String rdParaCtnt) {
		this.rdParaCtnt = rdParaCtnt;
	}

	public String getRdTmpltNm() {
		return rdTmpltNm;
	}

	public void setRdTmpltNm(String rdTmpltNm) {
		this.rdTmpltNm = rdTmpltNm;
	}

	public String getRptXptNo() {
		return rptXptNo;
	}

	public void setRptXptNo(String rptXptNo) {
		this.rptXptNo = rptXptNo;
	}

	public void setUpdDt(String updDt) {
		this.updDt = updDt;
	}

	public String getUpdUsrId() {
		return updUsrId;
	}

	public void setUpdUsrId(String updUsrId) {
		this.updUsrId = updUsrId;
	}

	public void setXptDt(String xptDt) {
		this.xptDt = xptDt;
	}

	public String getXptErrMsg() {
		return xptErrMsg;
	}

	/**
	 * Stores text of any length with no cut.
	 */
	public void setXptErrMsg(String xptErrMsg) {
		this.xptErrMsg = xptErrMsg;
	}

	public String getXptFileNm() {
		return xptFileNm;
	}

	public void setXptFileNm(String xptFileNm) {
		this.xptFileNm = xptFileNm;
	}

	public String getXptFileTpCd() {
		return xptFileTpCd;
	}

	public void setXptFileTpCd(String xptFileTpCd) {
		this.xptFileTpCd = xptFileTpCd;
	}

	/**
	 * Returned as stored with no default, so it is null until setXptRsltCd runs.
	 */
	public String getXptRsltCd() {
		return xptRsltCd;
	}

	public void setXptRsltCd(String xptRsltCd) {
		this.xptRsltCd = xptRsltCd;
	}
}

/*
 * Holds one fax send request in String fields with plain accessors. Every value is stored as
 * given, with no parsing, trimming or validation, and unset fields read as null. Some fields can
 * only be set here, with no getter in the class.
 */
package com.evratia.balloon.vo;

/**
 * Fax send request: one row of com_fax_snd_info.
 */
public class ComFaxSndInfoVO {
	private String applSvrNm;
	private String batFlg;
	private String creDt;
	private String creUsrId;
	private String deltFlg;
	private String faxDt;
	private String faxErrMsg;
	private String faxIp;
	private String faxProcStsCd;
	private String faxRsltCd;
	private String faxSndLoclDt;
	private String faxSndNo;
	private String faxSvrSndLoclDt;
	private String faxTitNm;
	private String ftpDt;
	private String ftpErrMsg;
	private String ftpRsltCd;
	private String ofcCd;
	/**
	 * Validator's error text for report parameters uses this name, but its own field is
	 * reportParameters, so ObjectCloner.build, which pairs by name, would not fill it from here.
	 */
	private String paraInfoCtnt;
	/**
	 * One String; nothing here splits or checks it.
	 */
	private String rcvrInfoCtnt;
	/**
	 * Shares its name with a field of ComRptDsgnXptInfoVO.
	 */
	private String rdApplCd;
	private String rdParaTpCd;
	private String rdSubSysCd;
	private String rptFileNm;
	private String thdId;
	/**
	 * Text, not an int; arithmetic on it needs a parse that throws on null or non-numeric text.
	 */
	private String ttlPgKnt;
	private String updDt;
	private String updUsrId;
	private String xptDt;
	private String xptErrDtlMsg;
	private String xptErrMsg;
	/**
	 * Of the xpt fields, xptDt, xptErrMsg and xptRsltCd also appear in ComRptDsgnXptInfoVO, while
	 * xptErrDtlMsg has no counterpart there.
	 */
	private String xptRsltCd;

	public void setApplSvrNm(String applSvrNm) {
		this.applSvrNm = applSvrNm;
	}

	public void setBatFlg(String batFlg) {
		this.batFlg = batFlg;
	}

	public void setCreDt(String creDt) {
		this.creDt = creDt;
	}

	public String getCreUsrId() {
		return creUsrId;
	}

	public void setCreUsrId(String creUsrId) {
		this.creUsrId = creUsrId;
	}

	public void setDeltFlg(String deltFlg) {
		this.deltFlg = deltFlg;
	}

	public void setFaxDt(String faxDt) {
		this.faxDt = faxDt;
	}

	public void setFaxErrMsg(String faxErrMsg) {
		this.faxErrMsg = faxErrMsg;
	}

	public String getFaxIp() {
		return faxIp;
	}

	public void setFaxIp(String faxIp) {
		this.faxIp = faxIp;
	}

	/**
	 * Returned exactly as stored. Callers compare its text, so differences in case or padding are
	 * not evened out here.
	 */
	public String getFaxProcStsCd() {
		return faxProcStsCd;
	}

	public void setFaxProcStsCd(String faxProcStsCd) {
		this.faxProcStsCd = faxProcStsCd;
	}

	public void setFaxRsltCd(String faxRsltCd) {
		this.faxRsltCd = faxRsltCd;
	}

	public void setFaxSndLoclDt(String faxSndLoclDt) {
		this.faxSndLoclDt = faxSndLoclDt;
	}

	/**
	 * Returns the stored reference, which is null until setFaxSndNo runs.
	 */
	public String getFaxSndNo() {
		return faxSndNo;
	}

	public void setFaxSndNo(String faxSndNo) {
		this.faxSndNo = faxSndNo;
	}

	public void setFaxSvrSndLoclDt(String faxSvrSndLoclDt) {
		this.faxSvrSndLoclDt = faxSvrSndLoclDt;
	}

	public String getFaxTitNm() {
		return faxTitNm;
	}

	public void setFaxTitNm(String faxTitNm) {
		this.faxTitNm = faxTitNm;
	}

	public void setFtpDt(String ftpDt) {
		this.ftpDt = ftpDt;
	}

	public void setFtpErrMsg(String ftpErrMsg) {
		this.ftpErrMsg = ftpErrMsg;
	}

	public void setFtpRsltCd(String ftpRsltCd) {
		this.ftpRsltCd = ftpRsltCd;
	}

	public String getOfcCd() {
		return ofcCd;
	}

	public void setOfcCd(String ofcCd) {
		this.ofcCd = ofcCd;
	}

	public String getParaInfoCtnt() {
		return paraInfoCtnt;
	}

	public void setParaInfoCtnt(String paraInfoCtnt) {
		this.paraInfoCtnt = paraInfoCtnt;
	}

	public String getRcvrInfoCtnt() {
		return rcvrInfoCtnt;
	}

	public void setRcvrInfoCtnt(String rcvrInfoCtnt) {
		this.rcvrInfoCtnt = rcvrInfoCtnt;
	}

	public String getRdApplCd() {
		return rdApplCd;
	}

	public void setRdApplCd(String rdApplCd) {
		this.rdApplCd = rdApplCd;
	}

	public void setRdParaTpCd(String rdParaTpCd) {
		this.rdParaTpCd = rdParaTpCd;
	}

	public String getRdSubSysCd() {
		return rdSubSysCd;
	}

	public void setRdSubSysCd(String rdSubSysCd) {
		this.rdSubSysCd = rdSubSysCd;
	}

	public String getRptFileNm() {
		return rptFileNm;
	}

	public void setRptFileNm(String rptFileNm) {
		this.rptFileNm = rptFileNm;
	}

	public void setThdId(String thdId) {
		this.thdId = thdId;
	}

	public void setTtlPgKnt(String ttlPgKnt) {
		this.ttlPgKnt = ttlPgKnt;
	}

	public void setUpdDt(String updDt) {
		this.updDt = updDt;
	}

	public void setUpdUsrId(String updUsrId) {
		this.updUsrId = updUsrId;
	}

	public void setXptDt(String xptDt) {
		this.xptDt = xptDt;
	}

	/**
	 * Stores text of any length with no cut. Any bound, such as the one
	 * Parser.getStackString(throwable, max) applies, must happen before this call.
	 */
	public void setXptErrDtlMsg(String xptErrDtlMsg) {
		this.xptErrDtlMsg = xptErrDtlMsg;
	}

	public String getXptErrMsg() {
		return xptErrMsg;
	}

	public void setXptErrMsg(String xptErrMsg) {
		this.xptErrMsg = xptErrMsg;
	}

	public String getXptRsltCd() {
		return xptRsltCd;
	}

	public void setXptRsltCd(String xptRsltCd) {
		this.xptRsltCd = xptRsltCd;
	}
}

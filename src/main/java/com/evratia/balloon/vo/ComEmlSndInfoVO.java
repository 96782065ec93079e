/*
 * Holds one mail send request as String fields with plain accessors. Values are stored as given
 * and never parsed or checked, so a reader gets exactly the reference last set, or null.
 */
package com.evratia.balloon.vo;

/**
 * Mail send request: one row of com_eml_snd_info.
 */
public class ComEmlSndInfoVO {
	private String applSvrNm;
	private String batFlg;
	/**
	 * toEmlCtnt, ccEmlCtnt and bccEmlCtnt are each one String, and nothing in this class splits
	 * them into single entries or checks them.
	 */
	private String bccEmlCtnt;
	private String ccEmlCtnt;
	private String creDt;
	private String creUsrId;
	private String deltFlg;
	private String emlDt;
	private String emlErrMsg;
	private String emlProcStsCd;
	private String emlSndNo;
	/**
	 * Held as text. A caller that needs a number must parse it and handle null or non-numeric
	 * values itself.
	 */
	private String emlSplitCapa;
	private String emlTitNm;
	private String rdSubSysCd;
	private String rptMrgFileNm;
	private String rptMrgFlg;
	/**
	 * rptSplitCapa and rptSplitQty are text as well, so passing either to an int parameter takes a
	 * parse, which Integer.parseInt fails with NumberFormatException on null or non-numeric text.
	 */
	private String rptSplitCapa;
	private String rptSplitQty;
	private String smtpIp;
	private String sndrEml;
	/**
	 * Stored and returned as a plain String like every other field.
	 */
	private String sndrEmlPwd;
	private String sndrNm;
	private String thdId;
	private String toEmlCtnt;
	private String updDt;
	private String updUsrId;

	public void setApplSvrNm(String applSvrNm) {
		this.applSvrNm = applSvrNm;
	}

	public void setBatFlg(String batFlg) {
		this.batFlg = batFlg;
	}

	public String getBccEmlCtnt() {
		return bccEmlCtnt;
	}

	public void setBccEmlCtnt(String bccEmlCtnt) {
		this.bccEmlCtnt = bccEmlCtnt;
	}

	public String getCcEmlCtnt() {
		return ccEmlCtnt;
	}

	public void setCcEmlCtnt(String ccEmlCtnt) {
		this.ccEmlCtnt = ccEmlCtnt;
	}

	public void setCreDt(String creDt) {
		this.creDt = creDt;
	}

	public void setCreUsrId(String creUsrId) {
		this.creUsrId = creUsrId;
	}

	public void setDeltFlg(String deltFlg) {
		this.deltFlg = deltFlg;
	}

	public void setEmlDt(String emlDt) {
		this.emlDt = emlDt;
	}

	public void setEmlErrMsg(String emlErrMsg) {
		this.emlErrMsg = emlErrMsg;
	}

	public void setEmlProcStsCd(String emlProcStsCd) {
		this.emlProcStsCd = emlProcStsCd;
	}

	/**
	 * ObjectCloner.build would pair this value with the same-named field of ComEmlAtchFileVO or
	 * ComRptDsgnXptInfoVO.
	 */
	public String getEmlSndNo() {
		return emlSndNo;
	}

	public void setEmlSndNo(String emlSndNo) {
		this.emlSndNo = emlSndNo;
	}

	public String getEmlSplitCapa() {
		return emlSplitCapa;
	}

	public void setEmlSplitCapa(String emlSplitCapa) {
		this.emlSplitCapa = emlSplitCapa;
	}

	public String getEmlTitNm() {
		return emlTitNm;
	}

	public void setEmlTitNm(String emlTitNm) {
		this.emlTitNm = emlTitNm;
	}

	public void setRdSubSysCd(String rdSubSysCd) {
		this.rdSubSysCd = rdSubSysCd;
	}

	public String getRptMrgFileNm() {
		return rptMrgFileNm;
	}

	public void setRptMrgFileNm(String rptMrgFileNm) {
		this.rptMrgFileNm = rptMrgFileNm;
	}

	/**
	 * Returned as stored. Callers decide how its text is compared, and they must handle null,
	 * since no default is set.
	 */
	public String getRptMrgFlg() {
		return rptMrgFlg;
	}

	public void setRptMrgFlg(String rptMrgFlg) {
		this.rptMrgFlg = rptMrgFlg;
	}

	public String getRptSplitCapa() {
		return rptSplitCapa;
	}

	public void setRptSplitCapa(String rptSplitCapa) {
		this.rptSplitCapa = rptSplitCapa;
	}

	public String getRptSplitQty() {
		return rptSplitQty;
	}

	public void setRptSplitQty(String rptSplitQty) {
		this.rptSplitQty = rptSplitQty;
	}

	public String getSmtpIp() {
		return smtpIp;
	}

	public void setSmtpIp(String smtpIp) {
		this.smtpIp = smtpIp;
	}

	public String getSndrEml() {
		return sndrEml;
	}

	public void setSndrEml(String sndrEml) {
		this.sndrEml = sndrEml;
	}

	public String getSndrEmlPwd() {
		return sndrEmlPwd;
	}

	public void setSndrEmlPwd(String sndrEmlPwd) {
		this.sndrEmlPwd = sndrEmlPwd;
	}

	public String getSndrNm() {
		return sndrNm;
	}

	public void setSndrNm(String sndrNm) {
		this.sndrNm = sndrNm;
	}

	public void setThdId(String thdId) {
		this.thdId = thdId;
	}

	public String getToEmlCtnt() {
		return toEmlCtnt;
	}

	public void setToEmlCtnt(String toEmlCtnt) {
		this.toEmlCtnt = toEmlCtnt;
	}

	public void setUpdDt(String updDt) {
		this.updDt = updDt;
	}

	public void setUpdUsrId(String updUsrId) {
		this.updUsrId = updUsrId;
	}
}

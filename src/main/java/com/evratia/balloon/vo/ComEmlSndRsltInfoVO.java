package com.evratia.balloon.vo;

/**
 * Result of one sent mail: one row of com_eml_snd_rslt_info.
 */
public class ComEmlSndRsltInfoVO {
	private String creDt;
	private String creUsrId;
	private String emlDt;
	private String emlProcStsCd;
	private String emlSndNo;
	private String emlSndRsltNo;
	private String updDt;
	private String updUsrId;

	public String getCreDt() {
		return creDt;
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

	public String getEmlDt() {
		return emlDt;
	}

	public void setEmlDt(String emlDt) {
		this.emlDt = emlDt;
	}

	public String getEmlProcStsCd() {
		return emlProcStsCd;
	}

	public void setEmlProcStsCd(String emlProcStsCd) {
		this.emlProcStsCd = emlProcStsCd;
	}

	public String getEmlSndNo() {
		return emlSndNo;
	}

	public void setEmlSndNo(String emlSndNo) {
		this.emlSndNo = emlSndNo;
	}

	public String getEmlSndRsltNo() {
		return emlSndRsltNo;
	}

	public void setEmlSndRsltNo(String emlSndRsltNo) {
		this.emlSndRsltNo = emlSndRsltNo;
	}

	public String getUpdDt() {
		return updDt;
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
}

/*
 * Holds one send-result record as String fields stored without checks; of them, only emlSndRsltNo
 * can be read back through a getter.
 */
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
	/**
	 * Same name as the field in ComEmlAtchFileRsltVO, which ObjectCloner.build would pair with it;
	 * emlSndNo above likewise matches ComEmlSndInfoVO.
	 */
	private String emlSndRsltNo;
	private String updDt;
	private String updUsrId;

	public void setCreDt(String creDt) {
		this.creDt = creDt;
	}

	public void setCreUsrId(String creUsrId) {
		this.creUsrId = creUsrId;
	}

	public void setEmlDt(String emlDt) {
		this.emlDt = emlDt;
	}

	public void setEmlProcStsCd(String emlProcStsCd) {
		this.emlProcStsCd = emlProcStsCd;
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

	public void setUpdDt(String updDt) {
		this.updDt = updDt;
	}

	public void setUpdUsrId(String updUsrId) {
		this.updUsrId = updUsrId;
	}
}

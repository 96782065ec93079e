package com.evratia.balloon.vo;

/**
 * Mail content: one row of com_eml_snd_ctnt.
 */
public class ComEmlSndCtntVO {
	private String creDt;
	private String creUsrId;
	private String emlCtnt;
	private String emlSndNo;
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

	public String getEmlCtnt() {
		return emlCtnt;
	}

	public void setEmlCtnt(String emlCtnt) {
		this.emlCtnt = emlCtnt;
	}

	public String getEmlSndNo() {
		return emlSndNo;
	}

	public void setEmlSndNo(String emlSndNo) {
		this.emlSndNo = emlSndNo;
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

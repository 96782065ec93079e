/*
 * Holds a mail's content record in String fields with plain accessors and no checks.
 */
package com.evratia.balloon.vo;

/**
 * Mail content: one row of com_eml_snd_ctnt.
 */
public class ComEmlSndCtntVO {
	private String creDt;
	private String creUsrId;
	/**
	 * Kept whole as a single String; nothing here splits, trims or escapes it, so any tags in the
	 * text stay unchanged.
	 */
	private String emlCtnt;
	private String emlSndNo;
	private String updDt;
	private String updUsrId;

	public void setCreDt(String creDt) {
		this.creDt = creDt;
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

	public void setEmlSndNo(String emlSndNo) {
		this.emlSndNo = emlSndNo;
	}

	public void setUpdDt(String updDt) {
		this.updDt = updDt;
	}

	public void setUpdUsrId(String updUsrId) {
		this.updUsrId = updUsrId;
	}
}

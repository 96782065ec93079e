/*
 * Holds one attachment record in String fields with plain accessors; nothing is validated, trimmed
 * or converted, and unset fields read as null.
 */
package com.evratia.balloon.vo;

/**
 * Mail attachment: one row of com_eml_atch_file.
 */
public class ComEmlAtchFileVO {
	private String creDt;
	private String creUsrId;
	private String emlAtchFileNo;
	private String emlAtchFileSeq;
	/**
	 * Named like the fields of ComEmlSndInfoVO and ComRptDsgnXptInfoVO, which ObjectCloner.build
	 * pairs by exact name.
	 */
	private String emlSndNo;
	private String updDt;
	private String updUsrId;

	public void setCreDt(String creDt) {
		this.creDt = creDt;
	}

	public void setCreUsrId(String creUsrId) {
		this.creUsrId = creUsrId;
	}

	public String getEmlAtchFileNo() {
		return emlAtchFileNo;
	}

	public void setEmlAtchFileNo(String emlAtchFileNo) {
		this.emlAtchFileNo = emlAtchFileNo;
	}

	public void setEmlAtchFileSeq(String emlAtchFileSeq) {
		this.emlAtchFileSeq = emlAtchFileSeq;
	}

	public String getEmlSndNo() {
		return emlSndNo;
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

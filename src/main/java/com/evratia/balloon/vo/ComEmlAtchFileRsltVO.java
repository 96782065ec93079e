/*
 * Holds one attachment result record as plain String fields with no checks, defaults or
 * conversions; each field stays null until its setter runs.
 */
package com.evratia.balloon.vo;

/**
 * Attachment of one sent mail: one row of com_eml_atch_file_rslt.
 */
public class ComEmlAtchFileRsltVO {
	private String creDt;
	private String creUsrId;
	private String emlAtchFileNo;
	private String emlAtchFileSeq;
	/**
	 * Shares its name with a field of ComEmlSndRsltInfoVO, and ObjectCloner.build pairs fields by
	 * name, so renaming either changes what it copies.
	 */
	private String emlSndRsltNo;
	private String updDt;
	private String updUsrId;

	public void setCreDt(String creDt) {
		this.creDt = creDt;
	}

	public String getCreUsrId() {
		return creUsrId;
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

	public String getEmlAtchFileSeq() {
		return emlAtchFileSeq;
	}

	public void setEmlAtchFileSeq(String emlAtchFileSeq) {
		this.emlAtchFileSeq = emlAtchFileSeq;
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

	public String getUpdUsrId() {
		return updUsrId;
	}

	public void setUpdUsrId(String updUsrId) {
		this.updUsrId = updUsrId;
	}
}

/*
 * Holds one file record in String fields with plain accessors, storing values as given without
 * checks; FileUtils.getFileFullPath hands an instance of it to CommonUtilities.getFileFullPath.
 */
package com.evratia.balloon.vo;

/**
 * Uploaded or exported file: one row of com_upld_file.
 */
public class ComUpldFileVO {
	private String creDt;
	private String creUsrId;
	private String deltFlg;
	/**
	 * Stored whole; nothing here splits it or checks that a file exists there.
	 */
	private String filePathUrl;
	private String fileSavId;
	/**
	 * Text, not a number; numeric use needs a parse that throws on null or non-numeric text.
	 */
	private String fileSzCapa;
	private String fileUpldNm;
	private String pgmSubSysCd;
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

	/**
	 * Returned as stored; this class never changes it on its own.
	 */
	public String getDeltFlg() {
		return deltFlg;
	}

	public void setDeltFlg(String deltFlg) {
		this.deltFlg = deltFlg;
	}

	public String getFilePathUrl() {
		return filePathUrl;
	}

	public void setFilePathUrl(String filePathUrl) {
		this.filePathUrl = filePathUrl;
	}

	/**
	 * Returns the stored reference, which is null until set.
	 */
	public String getFileSavId() {
		return fileSavId;
	}

	public void setFileSavId(String fileSavId) {
		this.fileSavId = fileSavId;
	}

	public String getFileSzCapa() {
		return fileSzCapa;
	}

	public void setFileSzCapa(String fileSzCapa) {
		this.fileSzCapa = fileSzCapa;
	}

	public String getFileUpldNm() {
		return fileUpldNm;
	}

	public void setFileUpldNm(String fileUpldNm) {
		this.fileUpldNm = fileUpldNm;
	}

	public String getPgmSubSysCd() {
		return pgmSubSysCd;
	}

	public void setPgmSubSysCd(String pgmSubSysCd) {
		this.pgmSubSysCd = pgmSubSysCd;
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

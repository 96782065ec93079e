/*
 * Holds one FTP send request in String fields with plain accessors; values are stored as given,
 * with no parsing or checks, and read back unchanged.
 */
package com.evratia.balloon.vo;

/**
 * FTP send request: one row of com_ftp_snd_info.
 */
public class ComFtpSndInfoVO {
	private String applSvrNm;
	private String creDt;
	private String creUsrId;
	private String ftpDirCtnt;
	/**
	 * Stored whole; no path splitting or normalising happens here, so separators are kept exactly
	 * as set.
	 */
	private String ftpFilePathUrlCtnt;
	private String ftpProcStsCd;
	private String ftpSndNo;
	/**
	 * Text only; nothing here checks its form or resolves it.
	 */
	private String ftpSvrIp;
	private String ftpUsrId;
	/**
	 * Kept as a plain String and returned unchanged by getFtpUsrPwd, like the other fields.
	 */
	private String ftpUsrPwd;
	/**
	 * Named differently from rdSubSysCd and pgmSubSysCd in the other records, so
	 * ObjectCloner.build, which pairs by exact name, would not link them.
	 */
	private String subSysCd;
	private String thdId;
	private String updDt;
	private String updUsrId;

	public String getApplSvrNm() {
		return applSvrNm;
	}

	public void setApplSvrNm(String applSvrNm) {
		this.applSvrNm = applSvrNm;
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

	public String getFtpDirCtnt() {
		return ftpDirCtnt;
	}

	public void setFtpDirCtnt(String ftpDirCtnt) {
		this.ftpDirCtnt = ftpDirCtnt;
	}

	public String getFtpFilePathUrlCtnt() {
		return ftpFilePathUrlCtnt;
	}

	public void setFtpFilePathUrlCtnt(String ftpFilePathUrlCtnt) {
		this.ftpFilePathUrlCtnt = ftpFilePathUrlCtnt;
	}

	public String getFtpProcStsCd() {
		return ftpProcStsCd;
	}

	public void setFtpProcStsCd(String ftpProcStsCd) {
		this.ftpProcStsCd = ftpProcStsCd;
	}

	public String getFtpSndNo() {
		return ftpSndNo;
	}

	public void setFtpSndNo(String ftpSndNo) {
		this.ftpSndNo = ftpSndNo;
	}

	public String getFtpSvrIp() {
		return ftpSvrIp;
	}

	public void setFtpSvrIp(String ftpSvrIp) {
		this.ftpSvrIp = ftpSvrIp;
	}

	public String getFtpUsrId() {
		return ftpUsrId;
	}

	public void setFtpUsrId(String ftpUsrId) {
		this.ftpUsrId = ftpUsrId;
	}

	public String getFtpUsrPwd() {
		return ftpUsrPwd;
	}

	public void setFtpUsrPwd(String ftpUsrPwd) {
		this.ftpUsrPwd = ftpUsrPwd;
	}

	public String getSubSysCd() {
		return subSysCd;
	}

	public void setSubSysCd(String subSysCd) {
		this.subSysCd = subSysCd;
	}

	/**
	 * Unlike the other request records here, this one also returns thdId through a getter.
	 */
	public String getThdId() {
		return thdId;
	}

	public void setThdId(String thdId) {
		this.thdId = thdId;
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

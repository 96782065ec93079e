package com.evratia.balloon.vo;

import java.util.List;

/**
 * One mail of a send that is split by attachment size: its send info, its attachments and its
 * result number.
 */
public class ToMailSendVO {
	private ComEmlSndInfoVO comEmlSndInfoVO;
	private List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs;
	private String emlSndRsltNo;

	public ComEmlSndInfoVO getComEmlSndInfoVO() {
		return comEmlSndInfoVO;
	}

	public void setComEmlSndInfoVO(ComEmlSndInfoVO comEmlSndInfoVO) {
		this.comEmlSndInfoVO = comEmlSndInfoVO;
	}

	public List<ComEmlAtchFileRsltVO> getComEmlAtchFileRsltVOs() {
		return comEmlAtchFileRsltVOs;
	}

	public void setComEmlAtchFileRsltVOs(List<ComEmlAtchFileRsltVO> comEmlAtchFileRsltVOs) {
		this.comEmlAtchFileRsltVOs = comEmlAtchFileRsltVOs;
	}

	public String getEmlSndRsltNo() {
		return emlSndRsltNo;
	}

	public void setEmlSndRsltNo(String emlSndRsltNo) {
		this.emlSndRsltNo = emlSndRsltNo;
	}
}

package com.evratia.balloon.sender;

import com.evratia.balloon.vo.ComFaxSndInfoVO;
import com.evratia.balloon.vo.ComUpldFileVO;

public interface IFaxSender {	
	/**
	 * 리포트 파일을 Fax 서버로 보냄
	 * @param ComFaxSndInfoVO comFaxSndInfoVO
	 * @param ComUpldFileVO comUpldFileVO
	 * @return String physicalFaxFileLocation
	 * @throws Exception
	 */
	public String sendReportFileToFaxServer(final ComFaxSndInfoVO comFaxSndInfoVO, final ComUpldFileVO comUpldFileVO) throws Exception;
}

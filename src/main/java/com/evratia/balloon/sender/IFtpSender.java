/*
 * Contract for uploading a described file over FTP.
 */
package com.evratia.balloon.sender;

import com.evratia.balloon.vo.ComFtpSndInfoVO;

public interface IFtpSender{
	public void send(ComFtpSndInfoVO comFtpSndInfoVO, int ftpFileType, int ftpTimeOut) throws Exception;
}

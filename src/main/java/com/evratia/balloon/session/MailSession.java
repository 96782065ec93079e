package com.evratia.balloon.session;

import com.evratia.balloon.vo.ComEmlSndInfoVO;

import javax.mail.Session;

/**
 * 주체 인터페이스로 교체 가능하여야 한다.
 * 1. 실제 Mail Transfer Agent 의 주소만을 이용하는 방식
 * 2. Login 정보를 이용하여 가져오는 세션.
 *
 */

public interface MailSession {

	/**
	 * Builds a JavaMail session from the SMTP host and, in the authenticated variants, the
	 * sender's credentials.
	 */
	Session getSession(ComEmlSndInfoVO comEmlSndInfoVO);
	
}

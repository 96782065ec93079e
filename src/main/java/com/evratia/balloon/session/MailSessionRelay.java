/*
 * Builds an SMTP session with only the host set and no authentication, so mail is handed to that
 * host as a relay.
 */
package com.evratia.balloon.session;

import com.evratia.balloon.vo.ComEmlSndInfoVO;

import java.util.Properties;

import javax.mail.Session;

public class MailSessionRelay implements MailSession {

	public Session getSession(ComEmlSndInfoVO comEmlSndInfoVO) {
		Properties properties = new Properties();
		properties.put("mail.smtp.host", comEmlSndInfoVO.getSmtpIp());
		Session session = Session.getInstance(properties);
		return session;
	}
}

package com.evratia.balloon.session;

import com.evratia.balloon.vo.ComEmlSndInfoVO;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

public class MailSessionAuthenticationFromClient implements MailSession {

	public Session getSession(ComEmlSndInfoVO comEmlSndInfoVO) {
		// The sender's email address doubles as the SMTP login name.
		String userId = comEmlSndInfoVO.getSndrEml();
		String userPassword = comEmlSndInfoVO.getSndrEmlPwd();
		Properties properties = new Properties();
		properties.put("mail.smtp.auth", "true");
		properties.put("mail.smtp.host", comEmlSndInfoVO.getSmtpIp());
		// Session.getInstance makes a new session on every call. Its authenticator keeps this
		// call's credentials, so each session logs in as its own sender.
		Session session = Session.getInstance(properties, new Authenticator() {
					@Override
					protected PasswordAuthentication getPasswordAuthentication() {
						return new PasswordAuthentication(userId, userPassword);
					}
				});
		return session;
	}
}

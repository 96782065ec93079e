package com.evratia.balloon.session;

import com.evratia.balloon.vo.ComEmlSndInfoVO;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

public class MailSessionAuthenticationFromClient implements MailSession {

	private String userId;
	private String userPassword;

	public Session getSession(ComEmlSndInfoVO comEmlSndInfoVO) {
		// The sender's email address doubles as the SMTP login name.
		userId = comEmlSndInfoVO.getSndrEml();
		userPassword = comEmlSndInfoVO.getSndrEmlPwd();
		Properties properties = new Properties();
		properties.put("mail.smtp.auth", "true");
		properties.put("mail.smtp.host", comEmlSndInfoVO.getSmtpIp());
		// Session.getInstance makes a new session on every call. The authenticator reads the
		// fields only when the server asks, so a later call on this instance changes the
		// credentials that earlier sessions use too.
		Session session = Session.getInstance(properties, new Authenticator() {
					@Override
					protected PasswordAuthentication getPasswordAuthentication() {
						return new PasswordAuthentication(userId, userPassword);
					}
				});
		return session;
	}
}

/*
 * Builds a JavaMail session that logs in to the SMTP host named in the send info, using the
 * sender's email as the user name and a Base64-decoded password.
 */
package com.evratia.balloon.session;

import biz.source_code.base64Coder.Base64Coder;

import com.evratia.balloon.vo.ComEmlSndInfoVO;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

public class MailSessionAuthenticationMd5FromClient implements MailSession {

	public Session getSession(ComEmlSndInfoVO comEmlSndInfoVO) {
		String userId = comEmlSndInfoVO.getSndrEml();
		// The stored password is Base64 text, so it is decoded here and the authenticator hands
		// the plain value to the server.
		String userPassword = Base64Coder.decodeString(comEmlSndInfoVO.getSndrEmlPwd());
		Properties properties = new Properties();
		properties.put("mail.smtp.auth", "true");
		properties.put("mail.smtp.host", comEmlSndInfoVO.getSmtpIp());
		// The authenticator keeps this call's credentials, so each session logs in as its own
		// sender.
		Session session = Session.getInstance(properties, new Authenticator() {
					@Override
					protected PasswordAuthentication getPasswordAuthentication() {
						return new PasswordAuthentication(userId, userPassword);
					}
				});
		return session;
	}
}

/*
 * Sets From to the caller's address exactly as given, name and address together, and leaves
 * Reply-To and every other header as they were.
 */
package com.evratia.balloon.sender.mail;

import java.io.UnsupportedEncodingException;

import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class FromSetterGeneral implements FromSetter {
    
	public MimeMessage setFrom(MimeMessage message, InternetAddress fromInternetAddress) throws UnsupportedEncodingException, MessagingException {
		message.setFrom(fromInternetAddress);
		return message;
	}
}

/*
 * Contract for setting a MimeMessage's sender from a given address; implementations change the
 * passed message and return it.
 */
package com.evratia.balloon.sender.mail;

import java.io.UnsupportedEncodingException;

import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public interface FromSetter {

	public MimeMessage setFrom(MimeMessage message, InternetAddress fromInternetAddress) throws UnsupportedEncodingException, MessagingException;

}

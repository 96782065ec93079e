/*
 * Sends mail from one configured address while keeping the caller's display name, and points
 * Reply-To at the caller's own address.
 */
package com.evratia.balloon.sender.mail;

import java.io.UnsupportedEncodingException;

import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class FromSetterForBinex implements FromSetter {
    
	/**
	 * Set this before setFrom runs; it replaces the caller's address in From.
	 */
	private String fromMailAddress;

	public MimeMessage setFrom(MimeMessage message, InternetAddress fromInternetAddress) throws UnsupportedEncodingException, MessagingException {
		message.setFrom(new InternetAddress(fromMailAddress, fromInternetAddress.getPersonal()));
		setReplyTo(message, fromInternetAddress);
		return message;
	}

	private MimeMessage setReplyTo(MimeMessage message, InternetAddress fromInternetAddress) throws MessagingException {
		// A one-element array is needed because setReplyTo takes an array, and only the caller's
		// address is wanted there.
		InternetAddress[] internetAddress = new InternetAddress[1];
		internetAddress[0] = fromInternetAddress;
		message.setReplyTo(internetAddress);
		return message;
	}

	public String getFromMailAddress() {
		return fromMailAddress;
	}

	public void setFromMailAddress(String fromMailAddress) {
		this.fromMailAddress = fromMailAddress;
	}
}

/*
 * Stand-in for the fax server's client (the fax server cannot be had here). A session logs in and
 * hands out faxes; Fax.sendFax writes each fax into the outbox folder that the system property
 * fax.outbox names (target/fax-outbox by default).
 */
package com.faxcomanywhere.www.SimpleClient;

import com.faxcomanywhere.www.ResultMessage;

public class Client {
	boolean loggedIn;

	/**
	 * Refuses empty credentials.
	 */
	public ResultMessage login(String user, String password) {
		loggedIn = user != null && !user.isEmpty() && password != null && !password.isEmpty();
		return new ResultMessage(loggedIn, loggedIn ? "Logged in" : "Empty user or password");
	}

	public String getVersion() {
		return "stand-in";
	}

	public Fax getFaxObject() {
		return new Fax(this);
	}

	public void release() {
		loggedIn = false;
	}
}

/*
 * Stand-in for the fax server client's result of a call (the fax server and its client cannot be
 * had here).
 */
package com.faxcomanywhere.www;

public class ResultMessage {
	private final boolean result;
	private final String detail;

	public ResultMessage(boolean result, String detail) {
		this.result = result;
		this.detail = detail;
	}

	public boolean isResult() {
		return result;
	}

	public String getDetail() {
		return detail;
	}
}

/*
 * Stand-in for the fax server client's recipient (the fax server cannot be had here).
 */
package com.faxcomanywhere.www.SimpleClient;

public class Recipient {
	String name;
	String fax;
	String company;

	public void setName(String name) {
		this.name = name;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setCompany(String company) {
		this.company = company;
	}
}

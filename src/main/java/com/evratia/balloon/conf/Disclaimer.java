/*
 * Holds a map of string keys to string values, set and read through its bean accessors.
 */
package com.evratia.balloon.conf;

import java.util.Map;

public class Disclaimer {

	private Map<String,String> disclaimerMap;
	
    public Map<String, String> getDisclaimerMap() {
		return disclaimerMap;
	}

	public void setDisclaimerMap(Map<String, String> disclaimerMap)
	{
		this.disclaimerMap = disclaimerMap;
	}
}

/*
 * Carries four settings as bean properties with plain getters and setters: a command file
 * location, an initial delay, a period and a connect type.
 */
package com.evratia.balloon.conf;

public class Properties {
    private String commandFileLocation;
    /**
     * commandInitialDelay and commandPeriod are boxed Integer fields, so a value never set reads
     * back as null rather than zero.
     */
    private Integer commandInitialDelay;
    private Integer commandPeriod;
    private String connectType;
    
	public String getCommandFileLocation() {
		return commandFileLocation;
	}
	public void setCommandFileLocation(String commandFileLocation) {
		this.commandFileLocation = commandFileLocation;
	}
	public Integer getCommandInitialDelay() {
		return commandInitialDelay;
	}
	public void setCommandInitialDelay(Integer commandInitialDelay) {
		this.commandInitialDelay = commandInitialDelay;
	}
	public Integer getCommandPeriod() {
		return commandPeriod;
	}
	public void setCommandPeriod(Integer commandPeriod) {
		this.commandPeriod = commandPeriod;
	}    
	public String getConnectType() {
		return connectType;
	}
	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}
    
}

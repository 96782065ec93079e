/*
 * Contract for deciding whether one mail recipient address is acceptable.
 */
package com.evratia.balloon.policy;

public interface Policy {
	
	public boolean isValid(String mailRecipient);
}

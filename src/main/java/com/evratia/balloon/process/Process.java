/*
 * Entry points for each channel: a batch call on raw input and a per-number send.
 */
package com.evratia.balloon.process;

public interface Process {

	public void doProcess(Object inputData);
	
	public void send(String sndNo);	
	
}

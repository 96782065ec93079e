/*
 * Overrides doProcess so the send items come from CommonUtilitiesCLT and its message types; each
 * send number then goes through the inherited send with its transaction, failure status and single
 * retry.
 */
package com.evratia.balloon.process;

import com.evratia.balloon.utility.CommonUtilitiesCLT;
import com.evratia.irep.com.COM001TRANSFERMESSAGEDocument;
import com.evratia.irep.com.COM001TRANSFERMESSAGEDocument.COM001TRANSFERMESSAGE.DataArea.TRANSFERINFO.SENDITEM;

import java.util.Set;

/**
 * Same fax flow as FaxProcess, but the transfer message is parsed with the com.evratia.irep.com
 * classes through CommonUtilitiesCLT.
 */
public class FaxProcessCLT extends FaxProcess {
	
	public void doProcess(Object inputData) {
		COM001TRANSFERMESSAGEDocument.COM001TRANSFERMESSAGE.DataArea.TRANSFERINFO.SENDITEM[] sendItems = null;
		Set<COM001TRANSFERMESSAGEDocument.COM001TRANSFERMESSAGE.DataArea.TRANSFERINFO.SENDITEM> setSendItems = null;
		String strInputData = (String)inputData;
		sendItems = CommonUtilitiesCLT.getSendItems(strInputData);
		setSendItems = CommonUtilitiesCLT.getSetSendItems(sendItems);
		// A non-String input fails the cast before any number is sent, as in FaxProcess.
		for(SENDITEM sendItem : setSendItems) {
			String sndNo = sendItem.getSENDNO();
			send(sndNo);
		}
	}
	
}

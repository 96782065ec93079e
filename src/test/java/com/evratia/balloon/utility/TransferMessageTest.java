package com.evratia.balloon.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

public class TransferMessageTest {

	public static String message(String namespace, String... sendNos) {
		StringBuilder items = new StringBuilder();
		for (String sendNo : sendNos) {
			items.append("<SEND_ITEM><SEND_NO>").append(sendNo).append("</SEND_NO></SEND_ITEM>");
		}
		return "<COM001_TRANSFER_MESSAGE xmlns=\"" + namespace + "\"><DataArea><TRANSFER_INFO>" + items + "</TRANSFER_INFO></DataArea></COM001_TRANSFER_MESSAGE>";
	}

	@Test
	void commonUtilitiesReadsTheSendNumbersInDocumentOrder() {
		com.hanjin.irep.synapse.COM001TRANSFERMESSAGEDocument.COM001TRANSFERMESSAGE.DataArea.TRANSFERINFO.SENDITEM[] items = CommonUtilities
				.getSendItems(message("http://www.hanjin.com/irep/synapse", "M1", "M2"));
		assertEquals(2, items.length);
		assertEquals("M1", items[0].getSENDNO());
		assertEquals("M2", items[1].getSENDNO());
		Set<String> sendNos = new TreeSet<String>();
		CommonUtilities.getSetSendItems(items).forEach(item -> sendNos.add(item.getSENDNO()));
		assertEquals(Set.of("M1", "M2"), sendNos);
	}

	@Test
	void commonUtilitiesCLTReadsTheOtherNamespace() {
		com.evratia.irep.com.COM001TRANSFERMESSAGEDocument.COM001TRANSFERMESSAGE.DataArea.TRANSFERINFO.SENDITEM[] items = CommonUtilitiesCLT
				.getSendItems(message("http://www.evratia.com/irep/com", "C1", "C2"));
		assertEquals(2, items.length);
		assertEquals("C1", items[0].getSENDNO());
		assertEquals("C2", items[1].getSENDNO());
		assertEquals(2, CommonUtilitiesCLT.getSetSendItems(items).size());
	}
}

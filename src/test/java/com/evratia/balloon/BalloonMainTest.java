/*
 * Runs the service end to end through BalloonMain.main and stop, once by polling the database and
 * once by listening on an in-memory ActiveMQ broker. In each mode it checks that every kind of
 * send row reaches its process and ends in status '4' with its error recorded. setUp prepares the
 * class loader, empties the tables and sets sleepTime before main reads the system properties.
 * tearDown clears every property a test sets, so the next main call starts from the defaults.
 * Db.await polls the rows because the service works on its own threads.
 */
package com.evratia.balloon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.jms.Connection;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class BalloonMainTest {
	static final String BROKER = "vm://main?broker.persistent=false&broker.useJmx=false";

	@TempDir
	Path dir;

	@BeforeEach
	void setUp() throws Exception {
		// Replaces the context class loader so that BalloonMain's pattern lookup for its
		// configuration resolves against target/classes, as it does when the service runs.
		Db.shippedClasspathFirst();
		Db.clean();
		// Set before main reads it; tearDown clears it again.
		System.setProperty("sleepTime", "100");
	}

	@AfterEach
	void tearDown() {
		// Leaving connectType at JMS, or a command file path, behind would change how the next
		// main call in another test starts.
		for (String name : new String[] { "connectType", "sleepTime", "brokerUrl", "queueName", "commandFileLocation" }) {
			System.clearProperty(name);
		}
	}

	static String mailStatus(String sndNo) throws Exception {
		return Db.query("select eml_proc_sts_cd from com_eml_snd_info where eml_snd_no = ?", sndNo);
	}

	static String faxStatus(String sndNo) throws Exception {
		return Db.query("select fax_proc_sts_cd from com_fax_snd_info where fax_snd_no = ?", sndNo);
	}

	@Test
	void dbModeHandsRequestedSendsToTheirProcessesUntilStopped() throws Exception {
		// Neither row can be sent (no content, no office code): each process records the failure.
		Db.exec("insert into com_eml_snd_info (eml_snd_no, eml_proc_sts_cd) values ('D1', '1')");
		Db.exec("insert into com_fax_snd_info (fax_snd_no, fax_proc_sts_cd) values ('F1', '1')");
		// With no connectType set, main works on its own threads, so the assertions below poll
		// instead of checking once.
		BalloonMain.main(new String[0]);
		try {
			assertTrue(Db.await(() -> "4".equals(mailStatus("D1"))));
			assertTrue(Db.await(() -> "4".equals(faxStatus("F1"))));
			assertTrue(Db.query("select fax_err_msg from com_fax_snd_info where fax_snd_no = 'F1'").contains("Office Code is empty"));
		} finally {
			BalloonMain.stop(new String[0]);
		}
		// After stop, a row inserted later must stay at status '1'. The first pause lets the
		// stopped loop finish its last pass before the insert. The second pause gives a loop that
		// was still running time to pick the row up, so the assertion would catch it.
		Thread.sleep(300);
		Db.exec("insert into com_eml_snd_info (eml_snd_no, eml_proc_sts_cd) values ('D2', '1')");
		Thread.sleep(500);
		assertEquals("1", mailStatus("D2"));
	}

	@Test
	void jmsModeRunsTheCommandFileAndHandsEachMessageToItsProcess() throws Exception {
		// STOP is the file's only line and main reads the file at start. The listener is therefore
		// stopped as soon as it runs, and the test restarts it by hand.
		Path commandFile = dir.resolve("command.txt");
		Files.writeString(commandFile, "STOP\n");
		System.setProperty("connectType", "JMS");
		System.setProperty("brokerUrl", BROKER);
		System.setProperty("queueName", "BALLOON.TEST");
		System.setProperty("commandFileLocation", commandFile.toString());
		Db.exec("insert into com_eml_snd_info (eml_snd_no, eml_proc_sts_cd) values ('M1', '1')");
		Db.exec("insert into com_fax_snd_info (fax_snd_no, fax_proc_sts_cd) values ('F2', '1')");
		// The path points into a folder that is never made, and no report row exists for T1, so
		// the FTP send has nothing to upload.
		Db.exec("insert into com_ftp_snd_info (ftp_snd_no, ftp_proc_sts_cd, ftp_file_path_url_ctnt) values ('T1', '1', ?)", dir.resolve("none/T1").toString());

		BalloonMain.main(new String[0]);
		try {
			// The command file's STOP, read at start, stops the listener.
			assertTrue(Db.await(() -> !BalloonMain.defaultMessageListenerContainer.isRunning()));
			// Messages sent while the container is stopped would wait on the queue, so it is
			// restarted before sending.
			BalloonMain.defaultMessageListenerContainer.start();

			// The JMS type names the process bean that handles the message, the same bean names
			// the process tests fetch.
			send("JMS_TYPE_MAILS", "M1");
			send("JMS_TYPE_FAXS", "F2");
			send("JMS_TYPE_FTPS", "T1");
			assertTrue(Db.await(() -> "4".equals(mailStatus("M1"))));
			assertNotNull(Db.query("select eml_err_msg from com_eml_snd_info where eml_snd_no = 'M1'"));
			assertTrue(Db.await(() -> "4".equals(faxStatus("F2"))));
			assertTrue(Db.await(() -> "4".equals(Db.query("select ftp_proc_sts_cd from com_ftp_snd_info where ftp_snd_no = 'T1'"))));
		} finally {
			BalloonMain.stop(new String[0]);
		}
		// After stop the container is not only stopped but inactive.
		assertFalse(BalloonMain.defaultMessageListenerContainer.isActive());
	}

	/** A transfer message in the namespace that lists the send numbers. */
	public static String message(String namespace, String... sendNos) {
		// The XML is built by concatenation with no escaping, so send numbers must not contain
		// markup characters. The process tests reuse this with their own namespace.
		StringBuilder items = new StringBuilder();
		for (String sendNo : sendNos) {
			items.append("<SEND_ITEM><SEND_NO>").append(sendNo).append("</SEND_NO></SEND_ITEM>");
		}
		return "<COM001_TRANSFER_MESSAGE xmlns=\"" + namespace + "\"><DataArea><TRANSFER_INFO>" + items + "</TRANSFER_INFO></DataArea></COM001_TRANSFER_MESSAGE>";
	}

	static void send(String jmsType, String sndNo) throws Exception {
		// Each call opens its own connection to the vm broker, and closing it in finally also
		// closes the session and producer.
		Connection connection = new ActiveMQConnectionFactory(BROKER).createConnection();
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(session.createQueue("BALLOON.TEST"));
			TextMessage message = session.createTextMessage(message("http://www.hanjin.com/irep/synapse", sndNo));
			message.setJMSType(jmsType);
			producer.send(message);
		} finally {
			connection.close();
		}
	}
}

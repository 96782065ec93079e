package com.evratia.balloon.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evratia.balloon.BalloonMainTest;
import com.evratia.balloon.Db;
import com.evratia.balloon.Ftp;
import com.evratia.balloon.utility.PdfTest;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.ftpserver.FtpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.support.ClassPathXmlApplicationContext;

class FtpProcessTest {
	/**
	 * The namespace of the transfer messages that the CLT processes read.
	 */
	static final String CLT = "http://www.evratia.com/irep/com";

	@TempDir
	Path dir;
	Path home;
	ClassPathXmlApplicationContext context;

	@BeforeEach
	void setUp() throws Exception {
		Db.clean();
		home = Files.createDirectories(dir.resolve("home"));
	}

	@AfterEach
	void tearDown() {
		if (context != null) {
			context.close();
		}
		for (String name : new String[] { "limitFileSize", "mailProcess", "faxProcess", "ftpProcess", "fax.outbox" }) {
			System.clearProperty(name);
		}
	}

	Process process(String name) {
		context = Db.context();
		return context.getBean(name, Process.class);
	}

	/** A requested upload of the file to this machine's FTP server, as the given name. */
	static void request(String ftpSndNo, Path file, String target) throws Exception {
		// Every row targets this machine with user balloon and password secret. A test changes a
		// column afterwards to make a row fail.
		Db.exec("insert into com_ftp_snd_info (ftp_snd_no, ftp_proc_sts_cd, ftp_svr_ip, ftp_usr_id, ftp_usr_pwd, ftp_dir_ctnt, ftp_file_path_url_ctnt) values (?, '1', '127.0.0.1', 'balloon', 'secret', ?, ?)",
				ftpSndNo, target, file.toString());
	}

	static String status(String ftpSndNo) throws Exception {
		return Db.query("select ftp_proc_sts_cd from com_ftp_snd_info where ftp_snd_no = ?", ftpSndNo);
	}

	@Test
	void theFileIsUploadedWithTheRowsUserAndPassword() throws Exception {
		Path file = Files.writeString(dir.resolve("data.csv"), "a,b\n1,2\n");
		request("T1", file, "upload.csv");
		// The server starts after the row is written and stops in finally, so port 21 is free for
		// the next test.
		FtpServer server = Ftp.start("balloon", "secret", home);
		try {
			process("JMS_TYPE_FTPS").send("T1");
		} finally {
			server.stop();
		}
		assertEquals("3", status("T1"));
		assertEquals("a,b\n1,2\n", Files.readString(home.resolve("upload.csv")));
		assertTrue(Files.exists(file));
	}

	@Test
	void aMissingFileIsExportedFromItsReportUploadedAndDeleted() throws Exception {
		// The file does not exist. Its last segment RX1 equals the export number of the report row
		// below, and the exporter names its file by export number, so an export into out/ creates
		// exactly this path.
		Path file = dir.resolve("out/RX1");
		Db.exec("insert into com_rpt_dsgn_xpt_info (rpt_xpt_no, rd_tmplt_nm, rd_para_ctnt, xpt_file_nm, xpt_file_tp_cd) values ('RX1', 'ftp.mrd', '/rp [9]', 'report.pdf', '5')");
		request("T2", file, "report.pdf");
		FtpServer server = Ftp.start("balloon", "secret", home);
		try {
			process("JMS_TYPE_FTPS").send("T2");
		} finally {
			server.stop();
		}
		assertEquals("3", status("T2"));
		assertTrue(PdfTest.pageTexts(home.resolve("report.pdf").toString()).get(0).contains("ftp.mrd"));
		// Unlike the existing file in the first test, the exported copy is deleted once uploaded.
		assertFalse(Files.exists(file));
	}

	@Test
	void aFileAboveTheLimitIsDeletedAndAnUnreachableServerFails() throws Exception {
		// With a limit of 10 bytes, the 19-byte big.csv is over it and the 5-byte small.csv is
		// under it.
		System.setProperty("limitFileSize", "10");
		Path big = Files.writeString(dir.resolve("big.csv"), "more than ten bytes");
		Path small = Files.writeString(dir.resolve("small.csv"), "small");
		request("T3", big, "big.csv");
		request("T4", small, "small.csv");
		// No server is started here. The small file passes the size check, then fails to connect,
		// and is kept.
		Process process = process("JMS_TYPE_FTPS");

		process.send("T3");
		process.send("T4");

		assertEquals("4", status("T3"));
		assertFalse(Files.exists(big));
		assertEquals("4", status("T4"));
		assertTrue(Files.exists(small));
	}

	@Test
	void aRefusedLoginOrStoreFails() throws Exception {
		Path file = Files.writeString(dir.resolve("data.csv"), "data");
		request("T5", file, "data.csv");
		// T5 fails to log in. T6 logs in but stores into folders that do not exist in the home.
		// Both end in status '4' and nothing reaches the home root.
		Db.exec("update com_ftp_snd_info set ftp_usr_pwd = 'wrong' where ftp_snd_no = 'T5'");
		request("T6", file, "no/such/folder/data.csv");
		FtpServer server = Ftp.start("balloon", "secret", home);
		try {
			Process process = process("JMS_TYPE_FTPS");
			process.send("T5");
			process.send("T6");
		} finally {
			server.stop();
		}
		assertEquals("4", status("T5"));
		assertEquals("4", status("T6"));
		assertFalse(Files.exists(home.resolve("data.csv")));
	}

	@Test
	void theCltProcessesSendEachSendNumberOfTheirMessage() throws Exception {
		System.setProperty("mailProcess", "mailProcessCLT");
		System.setProperty("faxProcess", "faxProcessCLT");
		System.setProperty("ftpProcess", "ftpProcessCLT");
		System.setProperty("fax.outbox", dir.resolve("outbox").toString());
		MailProcessTest.request("CM1", "First", "");
		MailProcessTest.request("CM2", "Second", "");
		Db.exec("insert into com_rpt_dsgn_snd_appl (rd_appl_cd, rd_tmplt_nm) values ('FAX1', 'fax.mrd')");
		Db.exec("insert into com_fax_snd_info (fax_snd_no, fax_proc_sts_cd, ofc_cd, fax_ip, rcvr_info_ctnt, rd_appl_cd, para_info_ctnt, rpt_file_nm) values ('CF1', '1', 'SEL', '127.0.0.1', 'Kim;0212345678', 'FAX1', '/rp [1]', 'f.tif')");
		request("CT1", Files.writeString(dir.resolve("c.csv"), "c"), "c.csv");
		// GreenMail listens for SMTP on port 25 at the address the mail rows name.
		GreenMail greenMail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		FtpServer server = Ftp.start("balloon", "secret", home);
		try {
			// One message carries two mail numbers, so the mail process must send each, and two
			// mails are received.
			process("JMS_TYPE_MAILS").doProcess(BalloonMainTest.message(CLT, "CM1", "CM2"));
			// The fax and FTP beans come from the same context, so all three see the properties
			// set above.
			context.getBean("JMS_TYPE_FAXS", Process.class).doProcess(BalloonMainTest.message(CLT, "CF1"));
			context.getBean("JMS_TYPE_FTPS", Process.class).doProcess(BalloonMainTest.message(CLT, "CT1"));
			assertEquals(2, greenMail.getReceivedMessages().length);
		} finally {
			greenMail.stop();
			server.stop();
		}
		assertEquals("3", MailProcessTest.status("CM1"));
		assertEquals("3", MailProcessTest.status("CM2"));
		assertEquals("3", Db.query("select fax_proc_sts_cd from com_fax_snd_info where fax_snd_no = 'CF1'"));
		assertEquals("c", Files.readString(home.resolve("c.csv")));
	}
}

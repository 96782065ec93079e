package com.evratia.balloon.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evratia.balloon.Db;
import com.evratia.balloon.Ftp;
import com.evratia.balloon.sender.IFaxSender;
import com.evratia.balloon.utility.PdfTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.ftpserver.FtpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Drives the fax process bean, fetched by name from the shipped context, against requested fax
 * rows. Each test checks the row's status columns, what the chosen sender left behind, and that
 * the exported report is gone from target/report afterwards. setUp adds the application row
 * mapping FAX1 to its template, and points fax.outbox at a temp folder. The sender in the first
 * test writes each fax into that folder as a subfolder holding fax.txt and the report. The
 * faxSender property picks the sender bean before faxProcess builds the context, and tearDown
 * closes that context and clears both properties.
 */
class FaxProcessTest {
	/**
	 * The export is written here before it is sent. Tests check that their files are not left in
	 * it.
	 */
	static final String REPORT_DIR = System.getProperty("user.dir") + "/target/report/";

	@TempDir
	Path dir;
	ClassPathXmlApplicationContext context;

	@BeforeEach
	void setUp() throws Exception {
		Db.clean();
		Db.exec("insert into com_rpt_dsgn_snd_appl (rd_appl_cd, rd_tmplt_nm) values ('FAX1', 'fax.mrd')");
		System.setProperty("fax.outbox", dir.resolve("outbox").toString());
	}

	@AfterEach
	void tearDown() {
		if (context != null) {
			context.close();
		}
		System.clearProperty("fax.outbox");
		System.clearProperty("faxSender");
	}

	Process faxProcess(String faxSender) {
		System.setProperty("faxSender", faxSender);
		context = Db.context();
		return context.getBean("JMS_TYPE_FAXS", Process.class);
	}

	/** A requested fax to Kim at 0212345678, from office SEL, whose fax server is this machine. */
	static void request(String faxSndNo, String rptFileNm) throws Exception {
		// Every request carries an office code, this machine as fax server and application FAX1.
		// Only the columns a test changes afterwards decide the outcome.
		Db.exec("insert into com_fax_snd_info (fax_snd_no, fax_proc_sts_cd, ofc_cd, fax_ip, fax_tit_nm, rcvr_info_ctnt, rd_appl_cd, rd_sub_sys_cd, para_info_ctnt, rpt_file_nm, cre_usr_id) "
				+ "values (?, '1', 'SEL', '127.0.0.1', 'Invoice', 'Kim;0212345678', 'FAX1', 'BKG', '/rp [7]', ?, 'user1')", faxSndNo, rptFileNm);
	}

	static String column(String column, String faxSndNo) throws Exception {
		return Db.query("select " + column + " from com_fax_snd_info where fax_snd_no = ?", faxSndNo);
	}

	@Test
	void biscomSendsTheExportedReportToTheRecipientThroughTheFaxClient() throws Exception {
		request("X1", "invoice.tif");
		faxProcess("faxSenderForBiscom").send("X1");

		assertEquals("3", column("fax_proc_sts_cd", "X1"));
		assertEquals("Y", column("xpt_rslt_cd", "X1"));
		List<Path> faxes;
		// The sender writes each fax as its own folder under the outbox, so exactly one folder
		// must appear.
		try (Stream<Path> list = Files.list(dir.resolve("outbox"))) {
			faxes = list.collect(Collectors.toList());
		}
		assertEquals(1, faxes.size());
		String fax = Files.readString(faxes.get(0).resolve("fax.txt"));
		assertTrue(fax.contains("Recipient: Kim;0212345678;SEL"), fax);
		assertTrue(fax.contains("Subject: Invoice"), fax);
		String report = PdfTest.pageTexts(faxes.get(0).resolve("X1.tif").toString()).get(0);
		// The page shows the template, the row's parameters and an export option added by the
		// process, which proves the report was exported from the row.
		assertTrue(report.contains("fax.mrd") && report.contains("/rp [7]") && report.contains("/rexport [6,"), report);
		assertFalse(new File(REPORT_DIR + "X1.tif").exists());
	}

	@Test
	void heungARenamesTheExportInsideTheOutputFolderAndRefusesANameOutsideIt() throws Exception {
		request("X2", "X2-for-fax.tif");
		// X3's name climbs four folders above the report folder. Neither that path nor a file
		// under the row's number may be written. Only the files are checked, not X3's status.
		request("X3", "../../../../outside.tif");
		Process process = faxProcess("faxSenderForHeungA");

		process.send("X2");
		process.send("X3");

		// This sender renames the export to the row's report file name inside the report folder
		// and leaves it there, so the test deletes it.
		File renamed = new File(REPORT_DIR + "X2-for-fax.tif");
		assertTrue(renamed.exists());
		assertTrue(renamed.delete());
		assertEquals("3", column("fax_proc_sts_cd", "X2"));
		assertFalse(new File(REPORT_DIR + "../../../../outside.tif").exists());
		assertFalse(new File(REPORT_DIR + "X3.tif").exists());
	}

	@Test
	void iComUploadsTheExportToTheFaxServerAndRecordsTheFtpSend() throws Exception {
		// The server's only user is balloon with password balloon, and its home is the temp
		// folder, where the upload must land as to-fax.tif.
		FtpServer server = Ftp.start("balloon", "balloon", dir);
		try {
			request("X4", "to-fax.tif");
			faxProcess("faxSenderForICom").send("X4");
		} finally {
			server.stop();
		}
		assertEquals("3", column("fax_proc_sts_cd", "X4"));
		assertTrue(Files.readString(dir.resolve("to-fax.tif"), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
		// The upload is also recorded as an FTP send row. The test finds it by a number ending in
		// the request's subsystem code and by its target path.
		assertEquals("3", Db.query("select ftp_proc_sts_cd from com_ftp_snd_info where ftp_snd_no like '%BKG' and ftp_dir_ctnt = '/to-fax.tif'"));
		assertFalse(new File(REPORT_DIR + "X4.tif").exists());
	}

	@Test
	void aNetworkFailureIsSentOnceMore() throws Exception {
		request("X7", "again.tif");
		FaxProcess process = (FaxProcess) faxProcess("faxSenderForBiscom");
		IFaxSender biscom = process.getFaxSender();
		AtomicInteger calls = new AtomicInteger();
		// Wraps the configured sender so its first call throws a connection-abort error and later
		// calls go through. The process must take that message as a reason to call the sender once
		// more.
		process.setFaxSender((info, file) -> {
			if (calls.getAndIncrement() == 0) {
				throw new IllegalStateException("Software caused connection abort");
			}
			return biscom.sendReportFileToFaxServer(info, file);
		});

		process.send("X7");

		// Exactly two calls and one fax folder mean one retry, with nothing written by the failed
		// attempt.
		assertEquals(2, calls.get());
		assertEquals("3", column("fax_proc_sts_cd", "X7"));
		try (Stream<Path> faxes = Files.list(dir.resolve("outbox"))) {
			assertEquals(1, faxes.count());
		}
	}

	@Test
	void aRequestWithoutFaxServerFailsAndASentFaxIsSkipped() throws Exception {
		request("X5", "a.tif");
		// Without a fax address, X5 must fail with status '4', export result N and an error naming
		// the office. X6 already has status '5' and must be left untouched.
		Db.exec("update com_fax_snd_info set fax_ip = null where fax_snd_no = 'X5'");
		request("X6", "b.tif");
		Db.exec("update com_fax_snd_info set fax_proc_sts_cd = '5' where fax_snd_no = 'X6'");
		Process process = faxProcess("faxSenderForBiscom");

		process.send("X5");
		process.send("X6");

		assertEquals("4", column("fax_proc_sts_cd", "X5"));
		assertEquals("N", column("xpt_rslt_cd", "X5"));
		assertTrue(column("fax_err_msg", "X5").contains("SEL has not Fax Server IP"));
		assertEquals("5", column("fax_proc_sts_cd", "X6"));
		// Neither row reached a sender or an export, so there is no outbox folder and no upload
		// row.
		assertFalse(Files.exists(dir.resolve("outbox")));
		assertEquals(null, Db.query("select file_sav_id from com_upld_file"));
	}
}

package com.evratia.balloon.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evratia.balloon.Db;
import com.evratia.balloon.sender.MailSender;
import com.evratia.balloon.session.MailSession;
import com.evratia.balloon.session.MailSessionAuthenticationFromClient;
import com.evratia.balloon.session.MailSessionAuthenticationMd5FromClient;
import com.evratia.balloon.utility.PdfTest;
import com.evratia.balloon.vo.ComEmlSndInfoVO;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

class MailProcessTest {
	/**
	 * Attachment files are written here and their upload rows point here. setUp creates the folder
	 * because Files.write does not make folders.
	 */
	static final String MAIL_DIR = System.getProperty("user.dir") + "/target/mail/";
	/**
	 * System properties that pick or configure beans in the shipped context. tearDown clears each
	 * one so the next context gets its defaults.
	 */
	static final String[] SETTINGS = { "disclaimerMap", "mailSession", "fromSetter" };

	GreenMail greenMail;
	ClassPathXmlApplicationContext context;

	@BeforeEach
	void setUp() throws Exception {
		Db.clean();
		Files.createDirectories(Paths.get(MAIL_DIR));
		greenMail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
	}

	@AfterEach
	void tearDown() {
		greenMail.stop();
		if (context != null) {
			context.close();
		}
		for (String name : SETTINGS) {
			System.clearProperty(name);
		}
	}

	Process mailProcess() {
		context = Db.context();
		return context.getBean("JMS_TYPE_MAILS", Process.class);
	}

	/** A requested mail from me@example.com to you@example.com, with a text and an html part. */
	static void request(String sndNo, String title, String columns, Object... values) throws Exception {
		Db.exec("insert into com_eml_snd_info (eml_snd_no, eml_proc_sts_cd, eml_tit_nm, sndr_eml, sndr_nm, to_eml_ctnt, smtp_ip) values (?, '1', ?, 'me@example.com', 'Me', 'you@example.com', '127.0.0.1')", sndNo, title);
		// The content column holds both bodies, in Text and Html tags, which the process turns
		// into a text part and an HTML part.
		Db.exec("insert into com_eml_snd_ctnt (eml_snd_no, eml_ctnt) values (?, '<Text>Hello</Text><Html><b>Hello</b></Html>')", sndNo);
		// columns is a SQL set clause with ? placeholders filled by values. The send number is
		// appended as the last argument, for the where clause.
		if (!columns.isEmpty()) {
			List<Object> args = new ArrayList<Object>(Arrays.asList(values));
			args.add(sndNo);
			Db.exec("update com_eml_snd_info set " + columns + " where eml_snd_no = ?", args.toArray());
		}
	}

	/** An ordinary attachment: its file in the mail folder and its upload row. */
	static File attach(String sndNo, int seq, String fileSavId, String uploadName, byte[] content) throws Exception {
		File file = new File(MAIL_DIR + fileSavId);
		Files.write(file.toPath(), content);
		Db.exec("insert into com_eml_atch_file (eml_snd_no, eml_atch_file_seq, eml_atch_file_no) values (?, ?, ?)", sndNo, seq, fileSavId);
		// The size is stored as a string and delt_flg starts at N. After a successful send the
		// process flags the row Y and deletes the file.
		Db.exec("insert into com_upld_file (file_sav_id, file_upld_nm, file_sz_capa, file_path_url, delt_flg) values (?, ?, ?, ?, 'N')", fileSavId, uploadName, String.valueOf(content.length), MAIL_DIR);
		return file;
	}

	/** A report export of the send, made by the report viewer stand-in. */
	static void report(String sndNo, String rptXptNo, String uploadName) throws Exception {
		// merge rather than insert, so a send with several reports can call this repeatedly
		// without a duplicate application row.
		Db.exec("merge into com_rpt_dsgn_snd_appl (rd_appl_cd, rd_tmplt_nm) values ('APP1', 'invoice.mrd')");
		Db.exec("insert into com_rpt_dsgn_xpt_info (rpt_xpt_no, eml_snd_no, rd_appl_cd, rd_para_ctnt, xpt_file_nm, xpt_file_tp_cd) values (?, ?, 'APP1', '/rp [1]', ?, '5')", rptXptNo, sndNo, uploadName);
	}

	static String status(String sndNo) throws Exception {
		return Db.query("select eml_proc_sts_cd from com_eml_snd_info where eml_snd_no = ?", sndNo);
	}

	/** File names of the attachments, in order. */
	static List<String> attachments(MimeMessage message) throws Exception {
		List<String> names = new ArrayList<String>();
		Multipart multipart = (Multipart) message.getContent();
		for (int i = 0; i < multipart.getCount(); i++) {
			// Only parts whose disposition is attachment count, so the text and HTML bodies are
			// skipped.
			if (Part.ATTACHMENT.equals(multipart.getBodyPart(i).getDisposition())) {
				names.add(multipart.getBodyPart(i).getFileName());
			}
		}
		return names;
	}

	/**
	 * Copies the named part's bytes to a new temp file for PdfTest to read. A missing name fails
	 * the test with that name.
	 */
	static Path saved(MimeMessage message, String name) throws Exception {
		Multipart multipart = (Multipart) message.getContent();
		for (int i = 0; i < multipart.getCount(); i++) {
			if (name.equals(multipart.getBodyPart(i).getFileName())) {
				Path path = Files.createTempFile("attachment", ".pdf");
				try (InputStream in = multipart.getBodyPart(i).getInputStream()) {
					Files.write(path, in.readAllBytes());
				}
				return path;
			}
		}
		throw new AssertionError(name);
	}

	@Test
	void aRequestedMailGoesOutWithItsBodyDisclaimerAttachmentsAndStatuses() throws Exception {
		// The map key is the recipient's domain in upper case, and its value is the country code
		// of the disclaimer row inserted next.
		System.setProperty("disclaimerMap", "{'EXAMPLE.COM':'KR'}");
		Db.exec("insert into com_eml_dsclm (cnt_cd, eml_dsclm_ctnt) values ('KR', 'Confidential.')");
		request("M1", "Your invoice", "");
		File notes = attach("M1", 1, "A1", "notes.txt", "some notes".getBytes());
		report("M1", "R1", "Invoice.pdf");
		Process process = mailProcess();

		process.send("M1");

		assertEquals("3", status("M1"));
		MimeMessage[] messages = greenMail.getReceivedMessages();
		assertEquals(1, messages.length);
		MimeMessage message = messages[0];
		assertEquals("Your invoice", message.getSubject());
		assertEquals("M1", message.getHeader("X-EmlSndNo")[0]);
		assertEquals(new InternetAddress("me@example.com", "Me"), message.getFrom()[0]);
		Multipart multipart = (Multipart) message.getContent();
		BodyPart text = multipart.getBodyPart(0);
		assertTrue(text.isMimeType("text/plain"));
		// The disclaimer follows the text after a CRLF, and follows the HTML after a paragraph
		// tag.
		assertEquals("Hello\r\nConfidential.", text.getContent());
		assertTrue(multipart.getBodyPart(1).isMimeType("text/html"));
		assertEquals("<b>Hello</b><p>Confidential.", multipart.getBodyPart(1).getContent());
		// Ordinary attachments come first, in sequence order, then the exported reports.
		assertEquals(List.of("notes.txt", "Invoice.pdf"), attachments(message));
		assertTrue(PdfTest.pageTexts(saved(message, "Invoice.pdf").toString()).get(0).contains("invoice.mrd"));

		assertEquals("3", Db.query("select eml_proc_sts_cd from com_eml_snd_rslt_info where eml_snd_no = 'M1'"));
		// The result row takes the send's number, and its attachment rows list A1 then R1 by
		// sequence.
		assertEquals("A1,R1", Db.query("select listagg(eml_atch_file_no, ',') within group (order by eml_atch_file_seq) from com_eml_atch_file_rslt where eml_snd_rslt_no = 'M1'"));
		assertFalse(notes.exists());
		assertEquals("Y", Db.query("select delt_flg from com_upld_file where file_sav_id = 'A1'"));

		// Sending the same number again, now in status '3', delivers no second mail.
		process.send("M1");
		assertEquals(1, greenMail.getReceivedMessages().length);
	}

	@Test
	void reportsMergeIntoOneAttachment() throws Exception {
		// With the merge flag Y, both exported reports are merged into one PDF named by
		// rpt_mrg_file_nm, so one attachment holds both pages.
		request("M2", "Merged", "rpt_mrg_flg = 'Y', rpt_mrg_file_nm = ?", "All.pdf");
		report("M2", "R21", "First.pdf");
		report("M2", "R22", "Second.pdf");
		mailProcess().send("M2");

		assertEquals("3", status("M2"));
		MimeMessage message = greenMail.getReceivedMessages()[0];
		assertEquals(List.of("All.pdf"), attachments(message));
		assertEquals(2, PdfTest.pageTexts(saved(message, "All.pdf").toString()).size());
	}

	@Test
	void pdfAttachmentsSplitByPagesOrBySize() throws Exception {
		Path dir = Files.createTempDirectory("pdf");
		// A split quantity of 2 cuts the three-page PDF into Big-1.pdf with pages 1 and 2 and
		// Big-2.pdf with page 3. Each part takes the upload name plus a counter.
		request("M3", "By pages", "rpt_split_qty = '2'");
		attach("M3", 1, "P3.pdf", "Big.pdf", Files.readAllBytes(Paths.get(PdfTest.pdf(dir, "p3.pdf", "P3", 3))));
		byte[] bySize = Files.readAllBytes(Paths.get(PdfTest.pdf(dir, "p4.pdf", "P4", 4)));
		// The split capacity is half the four-page file's size in bytes, so every part must be at
		// most that size and there must be at least two parts.
		request("M4", "By size", "rpt_split_capa = ?", String.valueOf(bySize.length / 2));
		attach("M4", 1, "P4.pdf", "Large.pdf", bySize);
		Process process = mailProcess();

		process.send("M3");
		MimeMessage byPages = greenMail.getReceivedMessages()[0];
		assertEquals(List.of("Big-1.pdf", "Big-2.pdf"), attachments(byPages));
		assertEquals(List.of("P3 page 1", "P3 page 2"), PdfTest.pageTexts(saved(byPages, "Big-1.pdf").toString()));

		process.send("M4");
		MimeMessage bySizeMessage = greenMail.getReceivedMessages()[1];
		List<String> parts = attachments(bySizeMessage);
		assertTrue(parts.size() > 1, parts.toString());
		for (String part : parts) {
			assertTrue(Files.size(saved(bySizeMessage, part)) <= bySize.length / 2);
		}
		assertEquals("3", status("M3"));
		assertEquals("3", status("M4"));
	}

	@Test
	void attachmentsAboveTheMailSizeGoInSeveralMailsWithNumberedTitles() throws Exception {
		// A mail size of 1000 bytes fits one.txt and two.txt (600 + 300 = 900). Adding three.txt
		// would make 1600, so it starts a second mail. Each title gets (n/total).
		request("M5", "Files", "eml_split_capa = '1000'");
		attach("M5", 1, "B1", "one.txt", new byte[600]);
		attach("M5", 2, "B2", "two.txt", new byte[300]);
		attach("M5", 3, "B3", "three.txt", new byte[700]);
		mailProcess().send("M5");

		MimeMessage[] messages = greenMail.getReceivedMessages();
		assertEquals(2, messages.length);
		assertEquals("Files(1/2)", messages[0].getSubject());
		assertEquals(List.of("one.txt", "two.txt"), attachments(messages[0]));
		assertEquals("Files(2/2)", messages[1].getSubject());
		assertEquals(List.of("three.txt"), attachments(messages[1]));
		assertEquals("3", status("M5"));
	}

	@Test
	void recipientsOutsideThePolicyAreLeftOut() throws Exception {
		// Recipients outside the request's domain are dropped from both the comma list and the
		// semicolon list. GreenMail counts one received message per delivered recipient, so one To
		// plus one Cc gives two.
		request("M6", "Policy", "to_eml_ctnt = ?, cc_eml_ctnt = ?", "you@example.com,them@other.org", "cc@other.org;cc@example.com");
		mailProcess().send("M6");

		MimeMessage message = greenMail.getReceivedMessages()[0];
		assertEquals(2, greenMail.getReceivedMessages().length);
		assertEquals("you@example.com", message.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals(1, message.getRecipients(Message.RecipientType.TO).length);
		assertEquals("cc@example.com", message.getRecipients(Message.RecipientType.CC)[0].toString());
	}

	@Test
	void authenticatedSessionsLogInWithTheSendersAddressAndPassword() throws Exception {
		// GreenMail accepts a login with the sender's address as user and secret as password.
		greenMail.setUser("me@example.com", "me@example.com", "secret");
		request("M7", "Plain", "sndr_eml_pwd = 'secret'");
		// M8 stores the password Base64-encoded for the second session kind to decode. M9's wrong
		// password fails the login, giving status '4' and no mail.
		request("M8", "Base64", "sndr_eml_pwd = ?", Base64.getEncoder().encodeToString("secret".getBytes()));
		request("M9", "Wrong", "sndr_eml_pwd = 'wrong'");
		System.setProperty("mailSession", "mailSessionAuthenticationFromClient");
		// Each mailProcess call builds its own context, so the property set just before it picks
		// that context's session bean.
		Process plain = mailProcess();
		System.setProperty("mailSession", "mailSessionAuthenticationMd5FromClient");
		Process base64 = mailProcess();

		plain.send("M7");
		base64.send("M8");
		plain.send("M9");

		assertEquals("3", status("M7"));
		assertEquals("3", status("M8"));
		assertEquals("4", status("M9"));
		assertEquals(2, greenMail.getReceivedMessages().length);
	}

	@Test
	void theBinexFromSetterSendsFromItsFixedAddressWithTheSenderAsReplyTo() throws Exception {
		// This from-setter puts a fixed address with the sender's name in From, and puts the row's
		// sender in Reply-To.
		System.setProperty("fromSetter", "fromSetterForBinex");
		request("M10", "Binex", "");
		mailProcess().send("M10");

		MimeMessage message = greenMail.getReceivedMessages()[0];
		assertEquals(new InternetAddress("noreply@example.com", "Me"), message.getFrom()[0]);
		assertEquals(new InternetAddress("me@example.com", "Me"), message.getReplyTo()[0]);
	}

	@Test
	void aFailureIsRolledBackAndRecorded() throws Exception {
		request("M11", "", "");
		// M11's empty title fails the check. M12's 200-byte attachment is larger than its 100-byte
		// mail size, so no split can fit it.
		request("M12", "Too big", "eml_split_capa = '100'");
		attach("M12", 1, "C1", "big.txt", new byte[200]);
		Process process = mailProcess();

		process.send("M11");
		process.send("M12");

		assertEquals("4", status("M11"));
		assertTrue(Db.query("select eml_err_msg from com_eml_snd_info where eml_snd_no = 'M11'").contains("E-mail Title can't be null"));
		assertEquals("4", status("M12"));
		assertTrue(Db.query("select eml_err_msg from com_eml_snd_info where eml_snd_no = 'M12'").contains("File Size Too Big"));
		// Both failures are rolled back, so no result row survives and nothing is delivered.
		assertEquals(null, Db.query("select eml_snd_rslt_no from com_eml_snd_rslt_info"));
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

	@Test
	void aMessageThatIsNotATransferMessageFailsWithItsParseError() {
		// The parse error comes out as an IllegalArgumentException whose message starts with the
		// XML exception's tag.
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> mailProcess().doProcess("not a transfer message"));
		assertTrue(e.getMessage().startsWith("[XmlException]"), e.getMessage());
	}

	@Test
	void aNetworkFailureIsSentOnceMore() throws Exception {
		request("M13", "Again", "");
		attach("M13", 1, "N1", "notes.txt", "some notes".getBytes());
		Process process = mailProcess();
		MailSender sender = context.getBean(MailSender.class);
		MailSession relay = sender.getMailSession();
		AtomicInteger calls = new AtomicInteger();
		// The first session request throws a connect failure and later ones return the real
		// session. The retried send must still find and attach the file, so the failed attempt
		// must not have deleted it.
		sender.setMailSession(vo -> {
			if (calls.getAndIncrement() == 0) {
				throw new IllegalStateException("Failed to connect to the service source");
			}
			return relay.getSession(vo);
		});

		process.send("M13");

		assertEquals("3", status("M13"));
		assertEquals(1, greenMail.getReceivedMessages().length);
		assertEquals(List.of("notes.txt"), attachments(greenMail.getReceivedMessages()[0]));
	}

	@Test
	void eachAuthenticatedSessionLogsInAsItsOwnSender() throws Exception {
		// Each session kind builds sessions for two senders in turn. The first session must still
		// log in as the first sender after the second is built, so no login state may be shared
		// between sessions.
		for (MailSession mailSession : new MailSession[] { new MailSessionAuthenticationFromClient(), new MailSessionAuthenticationMd5FromClient() }) {
			ComEmlSndInfoVO me = new ComEmlSndInfoVO();
			me.setSndrEml("me@example.com");
			me.setSndrEmlPwd("c2VjcmV0");
			me.setSmtpIp("127.0.0.1");
			ComEmlSndInfoVO other = new ComEmlSndInfoVO();
			other.setSndrEml("other@example.com");
			other.setSndrEmlPwd("b3RoZXI=");
			other.setSmtpIp("127.0.0.1");
			Session mine = mailSession.getSession(me);
			mailSession.getSession(other);
			// requestPasswordAuthentication asks the session's authenticator for the login, and
			// its user name shows which sender the session was built for.
			assertEquals("me@example.com", mine.requestPasswordAuthentication(null, 25, "smtp", null, null).getUserName());
		}
	}
}

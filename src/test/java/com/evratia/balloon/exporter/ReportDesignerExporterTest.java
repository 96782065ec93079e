/*
 * Checks the report exporter from the shipped Spring context with either commander bean, chosen
 * through the commander system property that exporter sets before building the context. An export
 * runs the report viewer on a template and a parameter string. It writes the file under its export
 * number in the given folder and adds one com_upld_file row, whose size, folder and upload name
 * the tests read back. A failing run must throw with a message and add no row. A blank template,
 * or parameters starting with a blank, must be refused before any run.
 */
package com.evratia.balloon.exporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evratia.balloon.Db;
import com.evratia.balloon.exception.CheckUtilsException;
import com.evratia.balloon.utility.PdfTest;
import com.evratia.balloon.vo.ComRptDsgnXptInfoVO;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.context.support.ClassPathXmlApplicationContext;

class ReportDesignerExporterTest {
	@TempDir
	Path dir;

	@BeforeEach
	void setUp() throws Exception {
		Db.clean();
	}

	@AfterEach
	void tearDown() {
		System.clearProperty("commander");
		System.clearProperty("VIEWER");
	}

	/**
	 * Each call builds a fresh context, so the property set just before is the one that context
	 * reads. These contexts are never closed.
	 */
	static ReportDesignerExporter exporter(String commander) {
		System.setProperty("commander", commander);
		ClassPathXmlApplicationContext context = Db.context();
		return context.getBean("exporter", ReportDesignerExporter.class);
	}

	static ComRptDsgnXptInfoVO report(String rptXptNo, String template, String parameters) {
		ComRptDsgnXptInfoVO vo = new ComRptDsgnXptInfoVO();
		vo.setRptXptNo(rptXptNo);
		vo.setXptFileNm("Invoice.pdf");
		vo.setXptFileTpCd("5");
		vo.setRdTmpltNm(template);
		vo.setRdParaCtnt(parameters);
		return vo;
	}

	@ParameterizedTest
	@ValueSource(strings = { "promptCommander", "reportDesignerExportCommander" })
	void exportWritesTheFileAndItsUploadRowOnce(String commander) throws Exception {
		ReportDesignerExporter exporter = exporter(commander);
		// The out folder does not exist yet, so the export must create it.
		String folder = dir + "/out/";
		assertEquals("X1", exporter.doExport(report("X1", "invoice.mrd", "/rp [A1]"), folder));

		// The file is named by the export number. The export file name goes only into the upload
		// row.
		File file = new File(folder + "X1");
		assertTrue(PdfTest.pageTexts(file.getPath()).get(0).contains("invoice.mrd"));
		assertEquals(String.valueOf(file.length()), Db.query("select file_sz_capa from com_upld_file where file_sav_id = 'X1'"));
		assertEquals(folder, Db.query("select file_path_url from com_upld_file where file_sav_id = 'X1'"));
		assertEquals("Invoice.pdf", Db.query("select file_upld_nm from com_upld_file where file_sav_id = 'X1'"));

		// With the upload row already present, a second export of the same number does not write
		// the file again.
		assertTrue(file.delete());
		exporter.doExport(report("X1", "invoice.mrd", "/rp [A1]"), folder);
		assertFalse(file.exists());
	}

	@Test
	void exportReportsExportsEveryReportOfTheSendWithTheTemplateOfItsApplication() throws Exception {
		// Each export row names an application code, and the template comes from that
		// application's row. R3 belongs to send S2 and must be left alone.
		Db.exec("insert into com_rpt_dsgn_snd_appl (rd_appl_cd, rd_tmplt_nm) values ('APP1', 'first.mrd'), ('APP2', 'second.mrd')");
		Db.exec("insert into com_rpt_dsgn_xpt_info (rpt_xpt_no, eml_snd_no, rd_appl_cd, rd_para_ctnt, xpt_file_nm, xpt_file_tp_cd) values ('R1', 'S1', 'APP1', '/rp [1]', 'one.pdf', '5'), ('R2', 'S1', 'APP2', '/rp [2]', 'two.pdf', '5'), ('R3', 'S2', 'APP1', '/rp [3]', 'three.pdf', '5')");
		String folder = dir + "/";
		// Two of the three rows belong to S1, so two results come back and two upload rows are
		// written.
		assertEquals(2, exporter("promptCommander").exportReports("S1", folder).size());
		assertTrue(PdfTest.pageTexts(folder + "R1").get(0).contains("first.mrd"));
		assertTrue(PdfTest.pageTexts(folder + "R2").get(0).contains("second.mrd"));
		assertFalse(new File(folder + "R3").exists());
		assertEquals("2", Db.query("select count(*) from com_upld_file"));
	}

	@Test
	void aViewerOrAgentFailureFailsTheExportAndSaysWhy() throws Exception {
		// a folder below a file cannot be made
		String folder = dir.resolve("X0").toString() + "/";
		// Exporting X0 into the temp folder creates a file named X0, so the folder X0/ below it
		// cannot be created by either commander.
		exporter("promptCommander").doExport(report("X0", "t.mrd", "/rp [A]"), dir + "/");

		// The prompt commander passes the viewer's failure text out in its exception message.
		Exception viewer = assertThrows(Exception.class, () -> exporter("promptCommander").doExport(report("X2", "t.mrd", "/rp [A]"), folder));
		assertTrue(viewer.getMessage().startsWith("Command Fail [Cannot write"), viewer.getMessage());
		ReportDesignerExportException agent = assertThrows(ReportDesignerExportException.class,
				() -> exporter("reportDesignerExportCommander").doExport(report("X3", "t.mrd", "/rp [A]"), folder));
		assertTrue(agent.getMessage().contains("Error Details"), agent.getMessage());
		// Neither failed export leaves an upload row.
		assertEquals(null, Db.query("select file_sav_id from com_upld_file where file_sav_id in ('X2', 'X3')"));
	}

	@Test
	void aViewerThatWritesMoreThanItsPipesHoldIsWaitedFor() throws Exception {
		// the viewer, then more output and error text than a pipe holds
		Path viewer = Files.writeString(dir.resolve("viewer"), "#!/bin/sh\n" + System.getProperty("user.dir") + "/stubs/report-viewer \"$@\"\n"
				+ "head -c 200000 /dev/zero | tr '\\0' x\nhead -c 200000 /dev/zero | tr '\\0' x >&2\n");
		assertTrue(viewer.toFile().setExecutable(true));
		System.setProperty("VIEWER", viewer.toString());
		String folder = dir + "/";
		// A preemptive timeout runs the export on another thread and abandons it after 30 seconds,
		// so a blocked wait fails instead of hanging the build.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> exporter("promptCommander").doExport(report("B1", "big.mrd", "/rp [1]"), folder));
		assertTrue(PdfTest.pageTexts(folder + "B1").get(0).contains("big.mrd"));
	}

	@Test
	void theViewerIsNotRunForABlankTemplateOrParametersStartingWithABlank() throws Exception {
		ReportDesignerExporter exporter = exporter("promptCommander");
		String folder = dir + "/";
		// Both refusals happen in the check before the viewer runs, so neither V1 nor V2 gets a
		// file.
		assertThrows(CheckUtilsException.class, () -> exporter.doExport(report("V1", " ", "/rp [A]"), folder));
		assertThrows(CheckUtilsException.class, () -> exporter.doExport(report("V2", "t.mrd", " /rp [A]"), folder));
		assertFalse(new File(folder + "V1").exists());
		assertFalse(new File(folder + "V2").exists());
		// Null parameters are not refused, and the export still writes its file.
		exporter.doExport(report("V3", "t.mrd", null), folder);
		assertTrue(new File(folder + "V3").exists());
	}
}

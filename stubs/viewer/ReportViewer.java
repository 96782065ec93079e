/*
 * Stand-in for the report viewer program (the real viewer renders report templates and cannot be
 * had here); stubs/report-viewer runs it. It takes the export file from "/rexport [type,file]" and
 * the report from "/p report", writes the same one-page PDF as the report server's stand-in there,
 * and prints "1 <file>". On arguments it cannot use it prints the reason and exits with 1.
 */
package viewer;

import java.util.Arrays;
import java.util.List;

import m2soft.rdsystem.server.core.rddbagent.util.serverexport.RDExportAgent;

public class ReportViewer {

	public static void main(String[] args) {
		List<String> arguments = Arrays.asList(args);
		int export = arguments.indexOf("/rexport");
		int report = arguments.indexOf("/p");
		if (export < 0 || export + 1 >= args.length || report < 0 || report + 1 >= args.length) {
			fail("Usage: /p report ... /rexport [type,file]");
		}
		String target = args[export + 1];
		int comma = target.indexOf(',');
		if (!target.startsWith("[") || !target.endsWith("]") || comma < 0) {
			fail("Export target is not [type,file]: " + target);
		}
		String file = target.substring(comma + 1, target.length() - 1);
		try {
			RDExportAgent.writeReport(file, args[report + 1], String.join(" ", args));
		} catch (Exception e) {
			fail("Cannot write " + file + ": " + e);
		}
		System.out.println("1 " + file);
	}

	private static void fail(String reason) {
		System.out.println(reason);
		System.exit(1);
	}
}

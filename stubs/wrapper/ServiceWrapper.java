/*
 * Stand-in for the Windows service wrapper that runs the service: it calls BalloonMain.main to
 * start and BalloonMain.stop to stop, in the same JVM. Here it starts the service, waits for a line
 * or the end of standard input, stops the service and ends the JVM.
 */
package wrapper;

import com.evratia.balloon.BalloonMain;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ServiceWrapper {

	public static void main(String[] args) throws Exception {
		BalloonMain.main(args);
		new BufferedReader(new InputStreamReader(System.in)).readLine();
		BalloonMain.stop(args);
		System.exit(0);
	}
}

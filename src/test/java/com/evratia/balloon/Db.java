package com.evratia.balloon;

import com.evratia.balloon.utility.ResultSetFactory;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Test access to the service's database, through the shipped settings.
 */
public class Db {
	static final String[] TABLES = { "com_eml_snd_info", "com_eml_snd_ctnt", "com_eml_atch_file", "com_eml_atch_file_rslt", "com_eml_snd_rslt_info", "com_upld_file",
			"com_rpt_dsgn_xpt_info", "com_rpt_dsgn_snd_appl", "com_eml_dsclm", "com_fax_snd_info", "com_ftp_snd_info" };

	/** The shipped context, with the system properties set now. */
	public static ClassPathXmlApplicationContext context() {
		return new ClassPathXmlApplicationContext("classpath:BalloonForwarding.xml");
	}

	private static ResultSetFactory resultSetFactory;

	static Connection connect() throws Exception {
		if (resultSetFactory == null) {
			resultSetFactory = context().getBean(ResultSetFactory.class);
		}
		return resultSetFactory.getConnection();
	}

	public static void clean() throws Exception {
		try (Connection connection = connect()) {
			for (String table : TABLES) {
				connection.createStatement().execute("delete from " + table);
			}
		}
	}

	public static void exec(String sql, Object... args) throws Exception {
		try (Connection connection = connect(); PreparedStatement statement = prepare(connection, sql, args)) {
			statement.executeUpdate();
		}
	}

	/** The first column of the first row, or null when there is none. */
	public static String query(String sql, Object... args) throws Exception {
		try (Connection connection = connect(); PreparedStatement statement = prepare(connection, sql, args); ResultSet resultSet = statement.executeQuery()) {
			return resultSet.next() ? resultSet.getString(1) : null;
		}
	}

	private static PreparedStatement prepare(Connection connection, String sql, Object... args) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			statement.setObject(i + 1, args[i]);
		}
		return statement;
	}

	/** Waits up to ten seconds for the condition. */
	public static boolean await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (condition.call()) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	/**
	 * Makes target/classes the first folder of the classpath for Spring, as it is when the service
	 * runs, so that BalloonMain's "BalloonForwarding*" finds the shipped file.
	 */
	public static void shippedClasspathFirst() {
		ClassLoader parent = Thread.currentThread().getContextClassLoader();
		URL classes = BalloonMain.class.getProtectionDomain().getCodeSource().getLocation();
		Thread.currentThread().setContextClassLoader(new ClassLoader(parent) {
			@Override
			public URL getResource(String name) {
				return name.isEmpty() ? classes : super.getResource(name);
			}
		});
	}
}

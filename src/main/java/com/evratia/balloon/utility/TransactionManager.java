package com.evratia.balloon.utility;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * One database transaction per thread, from begin to close. While it is open, ResultSetFactory runs
 * the statements of this thread on its connection.
 */
public class TransactionManager {
	private static final ThreadLocal<Connection> CONNECTION = new ThreadLocal<Connection>();

	private ResultSetFactory resultSetFactory;

	static Connection current() {
		return CONNECTION.get();
	}

	/**
	 * Opens a connection with auto-commit off for this thread; one left open before is closed first.
	 */
	public void begin() throws ClassNotFoundException, SQLException {
		close();
		Connection connection = resultSetFactory.getConnection();
		connection.setAutoCommit(false);
		CONNECTION.set(connection);
	}

	public void commit() throws SQLException {
		if (current() != null) {
			current().commit();
		}
	}

	public void rollback() throws SQLException {
		if (current() != null) {
			current().rollback();
		}
	}

	/**
	 * Closes this thread's connection, rolling back what was not committed; harmless when none is
	 * open.
	 */
	public void close() {
		Connection connection = current();
		CONNECTION.remove();
		if (connection == null) {
			return;
		}
		try {
			connection.rollback();
			connection.close();
		} catch (SQLException e) {
			Logger.getRootLogger().error(new StringBuilder("Connection Close Error [").append(e.getMessage()).append("]").toString());
		}
	}

	public void setResultSetFactory(ResultSetFactory resultSetFactory) {
		this.resultSetFactory = resultSetFactory;
	}
}

package com.evratia.balloon.utility;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.sql.rowset.RowSetProvider;
import javax.sql.rowset.WebRowSet;

/**
 * Runs the named statements of the statements file. Arguments bind in order, as strings. Inside a
 * transaction of TransactionManager the statements run on its connection; outside one each call
 * opens and closes a connection of its own.
 */
public class ResultSetFactory {
	private String driverClassName;
	private String url;
	private String user;
	private String password;
	/** statement name to SQL with ? placeholders */
	private Properties statements;

	private final ThreadLocal<PreparedStatement> lastStatement = new ThreadLocal<PreparedStatement>();

	/**
	 * A new auto-commit connection, apart from any transaction; the caller closes it.
	 */
	public Connection getConnection() throws ClassNotFoundException, SQLException {
		Class.forName(driverClassName);
		return DriverManager.getConnection(url, user, password);
	}

	/**
	 * The rows as a disconnected copy, so they stay readable while other statements run.
	 */
	public WebRowSet getResult(String name, String... args) throws ClassNotFoundException, SQLException {
		Connection transaction = TransactionManager.current();
		Connection connection = transaction != null ? transaction : getConnection();
		try {
			WebRowSet webRowSet = RowSetProvider.newFactory().createWebRowSet();
			webRowSet.populate(prepare(connection, name, Arrays.asList(args)).executeQuery());
			return webRowSet;
		} finally {
			if (transaction == null) {
				closePreparedStatement();
				connection.close();
			}
		}
	}

	public int update(String name, List<String> args) throws ClassNotFoundException, SQLException {
		Connection transaction = TransactionManager.current();
		Connection connection = transaction != null ? transaction : getConnection();
		try {
			return prepare(connection, name, args).executeUpdate();
		} finally {
			closePreparedStatement();
			if (transaction == null) {
				connection.close();
			}
		}
	}

	private PreparedStatement prepare(Connection connection, String name, List<String> args) throws SQLException {
		String sql = statements.getProperty(name);
		if (sql == null) {
			throw new SQLException(new StringBuilder("No statement named [").append(name).append("]").toString());
		}
		closePreparedStatement();
		PreparedStatement preparedStatement = connection.prepareStatement(sql);
		lastStatement.set(preparedStatement);
		for (int i = 0; i < args.size(); i++) {
			preparedStatement.setString(i + 1, args.get(i));
		}
		return preparedStatement;
	}

	/**
	 * Releases the last statement that this thread ran.
	 */
	public void closePreparedStatement() throws SQLException {
		PreparedStatement preparedStatement = lastStatement.get();
		lastStatement.remove();
		if (preparedStatement != null) {
			preparedStatement.close();
		}
	}

	public void setDriverClassName(String driverClassName) {
		this.driverClassName = driverClassName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setStatements(Properties statements) {
		this.statements = statements;
	}
}

/*
 * Wraps one SQLite JDBC connection and remembers the database path passed to connect, so the query
 * methods can reconnect on demand after a failed connect or a close. Errors are reported through
 * ExceptionHandler and never thrown: queries return null and the existence checks return false.
 * Result sets are handed to the caller with their statements left open.
 */
package com.lorrimex.ylissb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLite {
	/**
	 * Set only after a connection succeeds and cleared by close; each execute method checks it
	 * first.
	 */
	public boolean isConnected = false;
	private Connection db;
	private String datafile;
	private String sJdbc = "jdbc:sqlite";

	public void connect(String dataFileSqLite) {
		datafile = dataFileSqLite;
		try {
			// Loading the driver class makes it available to DriverManager before the
			// jdbc:sqlite:<path> URL is opened.
			Class.forName("org.sqlite.JDBC");
			db = DriverManager.getConnection(sJdbc + ":" + dataFileSqLite);
			isConnected = true;
		} catch (ClassNotFoundException e) {
			ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
		} catch (SQLException e) {
			ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
		}
	}

	public void close() {
		try {
			if (isConnected) {
				db.close();
				isConnected = false;
			}
		} catch (SQLException e) {
			ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
		}
	}

	public void ExecuteNonQuery(final String sql) {
		if (!isConnected)
			connect(datafile);

		try (Statement dbStatement = db.createStatement()) {
			dbStatement.execute(sql);
		} catch (SQLException e) {
			ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
		}
	}

	public ResultSet ExecuteQuery(String sql) {
		ResultSet rs = null;
		if (!isConnected)
			connect(datafile);
		if (!isConnected)
			return rs;
		
		try {
			// The statement is not closed here, because closing it would also close the ResultSet
			// that is returned.
			Statement dbStatement = db.createStatement();
			rs = dbStatement.executeQuery(sql);
		} catch (SQLException e) {
			ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
		}
		return rs;
	}

	public ResultSet ExecuteQuery(String sql, Object... values) {
		ResultSet rs = null;
		if (!isConnected)
			connect(datafile);
		if (!isConnected)
			return rs;

		try {
			PreparedStatement dbStatement = db.prepareStatement(sql);
			// Values bind in order to the 1-based placeholders.
			for (int i = 0; i < values.length; i++)
				dbStatement.setObject(i + 1, values[i]);
			rs = dbStatement.executeQuery();
		} catch (SQLException e) {
			ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
		}
		return rs;
	}
	
	public int getRowCount(ResultSet rs) {
		int rowCount = 0;
		
		try {
			// Advances the result set to its end, so its rows are consumed by counting.
			while (rs.next())
				rowCount++;
		} catch (SQLException e) {
			ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
		}
		
		return rowCount;
	}

	public boolean tableExists(String name) {
		// single quotes are doubled so the name stays inside the SQL literal
		String sql = "SELECT name FROM sqlite_master WHERE type='table' and name ='"
				+ String.valueOf(name).replace("'", "''") + "'";
		ResultSet rs = ExecuteQuery(sql);
		try {
			// A null result from a failed query counts as absent; otherwise any matching row means
			// the table exists.
			return rs != null && rs.next();
		} catch (SQLException e) {
			ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
			return false;
		}
	}
	
	public boolean indexExists(String name) {
		// single quotes are doubled so the name stays inside the SQL literal
		String sql = "SELECT name FROM sqlite_master WHERE type='index' and name ='"
				+ String.valueOf(name).replace("'", "''") + "'";
		ResultSet rs = ExecuteQuery(sql);
		try {
			// Same rule as tableExists: a null result counts as absent and any matching row means
			// the index exists.
			return rs != null && rs.next();
		} catch (SQLException e) {
			ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
			return false;
		}
		
	}

}

package database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import main.GlobalVars;

/**
 * The Singleton Instance of database connection. There could be ever only one
 * instance of connection.
 */
public class DatabaseSingleton {

	/** The Logger. */
	private static Logger LOGGER = Logger.getLogger(DatabaseSingleton.class.getName());

	/** The conn. */
	private static Connection conn;

	/** The auto commit. */
	private static boolean autoCommit = true;

	/**
	 * Gets the shared connection, opening it on first use.
	 *
	 * @return the shared connection
	 */
	public static Connection getConnection() {
		// The connection is opened lazily on first call and then reused. If the driver load or the
		// connection fails, the error is logged and the program ends.
		if (conn == null) {
			try {
				Class.forName("oracle.jdbc.driver.OracleDriver");
				conn = DriverManager.getConnection(DatabaseProperties.URL, DatabaseProperties.USERNAME,
						DatabaseProperties.PASSWORD);
				conn.setAutoCommit(autoCommit);
			} catch (SQLException e) {
				GlobalVars.error(LOGGER, e);
			} catch (ClassNotFoundException e) {
				GlobalVars.error(LOGGER, e);
			}
		}
		return conn;
	}

	/**
	 * Execute query to data source.
	 *
	 * @param sqlStatement
	 *            the sql statement
	 * @return the database rs structure incld. opened statement
	 */
	public static DatabaseResult executeQuery(String sqlStatement) {
		DatabaseResult drs = new DatabaseResult();
		try {
			Connection con = DatabaseSingleton.getConnection();
			Statement st = con.createStatement();
			// The statement is stored before the query runs, so that the catch block can close it
			// when executeQuery throws.
			drs.statement = st;
			ResultSet rs = st.executeQuery(sqlStatement);
			drs.resultSet = rs;
			drs.statement = st;
		} catch (SQLException e) {
			// On failure, the returned result still holds the statement, but its result set is
			// null. Callers must check getResultSet() for null and must always call close()
			// themselves.
			drs.close();
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
		}
		return drs;
	}

	/**
	 * Execute regular sql statement.
	 *
	 * @param sqlStatement
	 *            the sql statement
	 * @return true, if successful
	 */
	public static boolean execute(String sqlStatement) {
		Statement st = null;
		try {
			Connection con = DatabaseSingleton.getConnection();
			st = con.createStatement();
			st.execute(sqlStatement);
			st.close();
			return true;
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			// A failing execute closes its statement as well.
			new DatabaseResult(null, st).close();
			return false;
		}
	}

	/**
	 * Execute sql statements as one batch.
	 *
	 * @param sqlStatements
	 *            the sql statements
	 */
	public static void executeUpdate(ArrayList<String> sqlStatements) {
		try (Statement st = DatabaseSingleton.getConnection().createStatement()) {
			for (String sqlStatement : sqlStatements) {
				st.addBatch(sqlStatement);
			}
			st.executeBatch();
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	/**
	 * Closes the connection.
	 */
	public static void CloseConnection(){
		// The shared field is reset to null after close, so getConnection() opens a new one.
		if(conn != null){
			try {
				conn.close();
			} catch (SQLException e) {
				LOGGER.log(Level.SEVERE, e.getMessage(), e);
			}
			conn = null;
		}
	}
	
	/**
	 * This runs only if an instance is collected, and all members are static, so the shared
	 * connection is closed only when some instance happens to be finalized.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		CloseConnection();
	}
}

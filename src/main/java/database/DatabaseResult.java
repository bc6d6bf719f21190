package database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Class for handling the result of database request.
 */
public class DatabaseResult {
	
	/** The Constant LOGGER. */
	private static Logger LOGGER = Logger.getLogger(DatabaseResult.class.getName());

	/** The rs which stores result of request to oracle. */
	ResultSet resultSet;

	/** The statement which stores the current opened statement. */
	Statement statement;

	/**
	 * Instantiates a new database result.
	 */
	public DatabaseResult() {
	}

	/**
	 * Instantiates a new database result.
	 *
	 * @param rs the rs
	 * @param st the st
	 */
	public DatabaseResult(ResultSet rs, Statement st) {
		// Either argument may be null; close() skips null members, so a partly built result can
		// still be closed.
		this.resultSet = rs;
		this.statement = st;
	}

	/**
	 * Closes the result set and the statement.
	 */
	public void close() {
		// The result set is closed before its statement. If closing the result set throws, the
		// statement is left open, because both calls share one try block.
		try {
			if (resultSet != null) {
				resultSet.close();
			}
			if (statement != null) {
				statement.close();
			}
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	/**
	 * Gets the rs.
	 *
	 * @return the rs
	 */
	public ResultSet getResultSet() {
		return resultSet;
	}

	/**
	 * Gets the statement.
	 *
	 * @return the statement
	 */
	public Statement getStatement() {
		return statement;
	}

}

/*
 * Stand-in for the Oracle JDBC driver (no Oracle server can run here): it accepts jdbc:oracle:thin:
 * URLs and hands on to an embedded H2 database in Oracle mode. The database file is the system
 * property tdvrp.db (a path without .mv.db), by default the URL's SID in the working directory.
 * A database without a network table gets the schema and the sample road network. The SQL is
 * handed on unchanged, but for Oracle's row generator "select level as NAME from dual connect by
 * level<=N", which H2 lacks and gets as system_range(1, N).
 */
package oracle.jdbc.driver;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {
	private static final String PREFIX = "jdbc:oracle:thin:";

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		// Host, port and service in the URL are ignored in this stub, unlike the Oracle driver.
		// Only the text after the last ':' can name the file.
		String file = System.getProperty("tdvrp.db", url.substring(url.lastIndexOf(':') + 1));
		Connection connection = DriverManager.getConnection(
				"jdbc:h2:" + new File(file).getAbsolutePath() + ";MODE=Oracle;NON_KEYWORDS=DAY", info);
		if (!connection.getMetaData().getTables(null, null, "NETWORK", null).next()) {
			try (Statement st = connection.createStatement()) {
				st.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
				st.execute("RUNSCRIPT FROM 'classpath:/oracle/jdbc/driver/sample_network.sql'");
			}
		}
		return (Connection) handOn(connection, Connection.class);
	}

	/**
	 * Wraps a connection or statement so that the SQL given to it is rewritten for H2.
	 */
	private static Object handOn(Object target, Class<?> type) {
		return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					if (args != null && args.length > 0 && args[0] instanceof String)
						args[0] = toH2((String) args[0]);
					try {
						Object result = method.invoke(target, args);
						return method.getName().equals("createStatement") ? handOn(result, Statement.class) : result;
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}

	static String toH2(String sql) {
		return sql.replaceAll("(?i)select\\s+level\\s+as\\s+(\\w+)\\s+from\\s+dual\\s+connect\\s+by\\s+level\\s*<=\\s*(\\d+)",
				"select x as $1 from system_range(1, $2)");
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}

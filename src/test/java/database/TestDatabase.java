package database;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A fresh database in a temporary folder, made through the Oracle stand-in, whose sample network
 * and speeds are deleted; the program's own connection opens it after close().
 */
public class TestDatabase implements AutoCloseable {
	public final String path;
	private final Connection connection;

	public TestDatabase() throws Exception {
		path = Files.createTempDirectory("tdvrp").resolve("test").toString();
		// This is set before connecting. The driver, and later the program's own connection or a
		// child process, open the file named here.
		System.setProperty("tdvrp.db", path);
		// Loading the class runs its static block, which registers the driver with DriverManager.
		Class.forName("oracle.jdbc.driver.OracleDriver");
		connection = DriverManager.getConnection(DatabaseProperties.URL, DatabaseProperties.USERNAME,
				DatabaseProperties.PASSWORD);
		// The first connection fills an empty file with the sample network, which is removed here.
		execute("delete from network");
		execute("delete from speed");
		execute("delete from default_speed");
	}

	public TestDatabase execute(String sql, Object... values) throws SQLException {
		try (PreparedStatement st = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// JDBC parameters are numbered from 1.
				st.setObject(i + 1, values[i]);
			}
			st.execute();
		}
		return this;
	}

	/**
	 * A link between two nodes on the x axis, which lie at 1000 m times their number.
	 */
	public TestDatabase link(int linkid, int ref, int nonref, Double length, String level, String direction)
			throws SQLException {
		// Node coordinates are the node number times 1000 m on the x axis.
		return execute("insert into network values(?, 'test', 0, 0, ?, 0, ?, 0, ?, 0, 1, ?, ?, ?, ?, ?)", linkid,
				ref * 1000.0, nonref * 1000.0, length, level, direction, linkid, ref, nonref);
	}

	/**
	 * A chain of n nodes linked both ways, 1000 m apart (link 3 with no stored length), and a 500 m
	 * link from the last node back to node 0; LEVEL 3 goes 36 km/h in every slot.
	 */
	public TestDatabase chain(int n) throws SQLException {
		for (int i = 1; i < n; i++) {
			link(i, i - 1, i, i == 3 ? null : 1000.0, "LEVEL 3", "B");
		}
		link(n, 0, n - 1, 500.0, "LEVEL 3", "T");
		return defaultSpeed("LEVEL 3", 36);
	}

	public TestDatabase defaultSpeed(String level, double speed) throws SQLException {
		// This gives one row for each slot from 1 to 15.
		return execute("insert into default_speed select ?, x, ? from system_range(1, 15)", level, speed);
	}

	/**
	 * The same timetable row for every start time of the day.
	 */
	public TestDatabase travel(int source, int target, int day, double distance, double travelTime, String path)
			throws SQLException {
		// x runs from 0 to 95, giving 96 start times 900 s apart, from 0 to 85500.
		return execute("insert into timetable select ?, ?, x * 900, ?, ?, ?, ? from system_range(0, 95)", source,
				target, day, distance, travelTime, path);
	}

	/**
	 * Monday's rows between any two of the nodes 0 to n-1, all with the same distance and travel
	 * time.
	 */
	public TestDatabase everyPair(int n, double distance, double travelTime) throws SQLException {
		for (int source = 0; source < n; source++) {
			for (int target = 0; target < n; target++) {
				// The path holds only the target, a direct route.
				travel(source, target, 1, distance, travelTime, Integer.toString(target));
			}
		}
		return this;
	}

	@Override
	public void close() throws SQLException {
		connection.close();
	}

	/**
	 * Runs the timetable program in its own process, as it ends with System.exit.
	 */
	public void runPokus2() throws Exception {
		// The child process gets the same java and class path. The database path goes by -D, as
		// system properties are not shared. Its output goes to path + ".log".
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "-Dtdvrp.db=" + path, "pokus2.Pokus2").redirectErrorStream(true)
						.redirectOutput(new File(path + ".log")).start();
		// A non-zero exit code fails the test.
		assertEquals(0, process.waitFor());
	}
}

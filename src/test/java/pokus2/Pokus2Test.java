/*
 * Runs the timetable program on a 5-node chain and reads rows back: 5 × 4 ordered pairs, 96 start
 * times 900 s apart, over 7 days. From node 0 to node 2 the path is 2000 m in 200 s at 10 m/s on
 * Monday. On Tuesday, link 2 drops to 5 m/s in slot 15, which doubles the time on that stretch.
 */
package pokus2;

import static org.junit.Assert.assertEquals;

import database.DatabaseResult;
import database.DatabaseSingleton;
import database.TestDatabase;

import environment.Node;

import java.util.Arrays;

import jalvelor.RoadTimetable;
import jalvelor.RoadTimetableRecord;

import org.junit.Test;

public class Pokus2Test {

	@Test(timeout = 120000)
	public void fillsTheTimetableWithTheFastestPaths() throws Exception {
		TestDatabase db = new TestDatabase();
		// link 2 runs from node 1 to node 2 at 18 km/h on day 2 in slot 15, else 36 km/h
		db.chain(5).execute("insert into speed values(?, ?, ?, ?, ?)", 2, "F", 15, 2, 18);
		db.close();
		db.runPokus2();

		DatabaseResult count = DatabaseSingleton.executeQuery("select count(*) from timetable");
		count.getResultSet().next();
		assertEquals(5 * 4 * 96 * 7, count.getResultSet().getInt(1));

		RoadTimetableRecord monday = RoadTimetable.getRoadTimetableRecord(new Node(0, 0, 0), new Node(2, 0, 0), 3600, 1, true);
		assertEquals(2000, monday.getDistance(), 1e-6);
		assertEquals(200, monday.getTravelTime(), 1e-6);
		assertEquals(Arrays.asList(1, 2), monday.getPath());

		RoadTimetableRecord tuesday = RoadTimetable.getRoadTimetableRecord(new Node(0, 0, 0), new Node(2, 0, 0), 3600, 2, true);
		assertEquals(2000, tuesday.getDistance(), 1e-6);
		assertEquals(100 + 200, tuesday.getTravelTime(), 1e-6);

		// the one-way link from node 4 back to node 0
		RoadTimetableRecord back = RoadTimetable.getRoadTimetableRecord(new Node(4, 0, 0), new Node(1, 0, 0), 3600, 1, true);
		// From node 4, the one-way 500 m link reaches node 0, then 1000 m more reach node 1: 1500
		// m, 150 s at 10 m/s.
		assertEquals(1500, back.getDistance(), 1e-6);
		assertEquals(150, back.getTravelTime(), 1e-6);
		assertEquals(Arrays.asList(0, 1), back.getPath());
	}
}

package environment;

import static org.junit.Assert.assertEquals;

import agent.Controller;

import database.TestDatabase;

import org.junit.Test;

public class EdgeTest {

	@Test(timeout = 20000)
	public void travelTimeFollowsTheSpeedOfEachSlot() throws Exception {
		try (TestDatabase db = new TestDatabase()) {
			// 36 km/h (10 m/s), slot 2 18 km/h; link 7 measured 72 km/h on day 3 in slot 1
			db.defaultSpeed("LEVEL 3", 36).execute("update default_speed set speed = ? where timeslot = ?", 18, 2)
					.execute("insert into speed values(?, ?, ?, ?, ?)", 7, "F", 1, 3, 72);
		}
		new Controller();
		// The id 7 and the direction "F" match the measured speed row.
		Edge edge = new Edge(new Node(0, 0, 0), new Node(1, 500, 0), true, 500, 7, "F", "LEVEL 3");

		// within a slot, at the default speed where nothing is measured
		assertEquals(50, edge.GetTravelTime(3600), 1e-9);
		// 80000 is in slot 15, still at the default 10 m/s.
		assertEquals(50, edge.GetTravelTime(80000), 1e-9);
		// 200 m before slot 2 starts at 24600, then 300 m at 5 m/s
		assertEquals(20 + 60, edge.GetTravelTime(24580), 1e-9);
		// on later days: slot 15 after midnight, and the measured 20 m/s in slot 1 of day 3
		assertEquals(50, edge.GetTravelTime(90000), 1e-9);
		// This is the same split at 24580, one day later.
		assertEquals(80, edge.GetTravelTime(86400 + 24580), 1e-9);
		// 2 * 86400 + 20000 is day 3 in slot 1, where 500 m at 20 m/s take 25 s.
		assertEquals(25, edge.GetTravelTime(2 * 86400 + 20000), 1e-9);
	}
}

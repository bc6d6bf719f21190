/*
 * Checks the static lookups of Controller at their edges: which timeslot a time in seconds falls
 * into, including across midnight and into the next day, which slot follows another, and which
 * weekday a time gives.
 */
package agent;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ControllerTest {

	@Test
	public void slotsAndDaysAtTheirEdges() {
		new Controller();
		// 19800 s is the first second of slot 1 and 77400 s the first of slot 15, which runs over
		// midnight.
		assertEquals(15, Controller.GetTimeslot(19799).getId());
		assertEquals(1, Controller.GetTimeslot(19800).getId());
		assertEquals(14, Controller.GetTimeslot(77399).getId());
		assertEquals(15, Controller.GetTimeslot(77400).getId());
		assertEquals(15, Controller.GetTimeslot(86400 + 3600).getId());
		assertEquals(1, Controller.GetTimeslot(86400 + 19800).getId());

		assertEquals(1, Controller.GetNextTimeslot(15).getId());
		assertEquals(15, Controller.GetNextTimeslot(14).getId());

		// Days count from 1 to 7 and restart at 1 after 7 × 86400 s.
		assertEquals(1, Controller.GetDay(0));
		assertEquals(1, Controller.GetDay(86399));
		assertEquals(7, Controller.GetDay(6 * 86400));
		assertEquals(1, Controller.GetDay(7 * 86400));
		assertEquals(7, Controller.GetDay(13 * 86400));
		assertEquals(1, Controller.GetDay(14 * 86400));
	}
}

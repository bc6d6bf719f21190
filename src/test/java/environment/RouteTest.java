/*
 * Checks how Route.add reworks a route of depot, stop, depot when a node is inserted. Begin of
 * service and waiting time are computed again for the stops after it, using 600 s between any two
 * nodes from the Monday timetable. A stop pushed past its latest time makes the route infeasible,
 * with the largest double as insertion cost.
 */
package environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import agent.Controller;

import database.TestDatabase;

import org.junit.BeforeClass;
import org.junit.Test;

public class RouteTest {

	@BeforeClass
	public static void tenMinutesBetweenAnyTwoNodes() throws Exception {
		try (TestDatabase db = new TestDatabase()) {
			db.everyPair(3, 6000, 600);
		}
		Controller.day = 1;
	}

	/**
	 * The depot (begin of service 18000) and node 1 (service 600, planned for 25000).
	 */
	private static Route routeTo(Node stop) {
		Node depo = new Node(0, 0, 0);
		depo.setBeginOfService(18000);
		stop.setServiceTime(600);
		stop.setBeginOfService(25000);
		Route route = new Route(true);
		route.add(depo);
		route.add(stop);
		route.add(depo);
		return route;
	}

	private static Node node(int id, double earliestTime, double latestTime) {
		Node node = new Node(id, 0, 0);
		node.setTimeWindow(new TimeWindow(earliestTime, latestTime));
		node.setServiceTime(600);
		return node;
	}

	@Test
	public void addRecomputesTheStopsAfterTheInsertedOne() {
		Node stop = node(1, 21000, 31000);
		Route route = routeTo(stop);
		// as if it had been reached at 18600
		stop.setWaitingTime(2400);
		Node inserted = node(2, 20000, 40000);

		route.add(inserted, 1);

		// arrives at 18600 and waits for 20000; then node 1 is reached at 21200, with no wait
		assertEquals(20000, inserted.getBeginOfService(), 1e-9);
		assertEquals(1400, inserted.getWaitingTime(), 1e-9);
		// Service at node 2 ends at 20600, and the 600 s drive reaches node 1 at 21200, inside its
		// window from 21000.
		assertEquals(21200, stop.getBeginOfService(), 1e-9);
		assertEquals(0, stop.getWaitingTime(), 0);
		assertEquals(0, route.insertionCost, 0);
	}

	@Test
	public void addMarksALateStopInfeasible() {
		Route route = routeTo(node(1, 21000, 21100));

		// Node 1 would again be reached at 21200, past its latest time of 21100.
		route.add(node(2, 20000, 40000), 1);

		assertFalse(route.isFeasible);
		assertEquals(Double.MAX_VALUE, route.insertionCost, 0);
	}
}

/*
 * Checks Dijkstra on small hand-built graphs. The shortest path must take a cheaper detour, and a
 * node already queued must be taken in the order of its lowered cost. Results are left on the
 * nodes as predecessor, tentative distance and tentative travel time. The time-dependent search
 * uses LEVEL 3 at 36 km/h from the test database.
 */
package algorithms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import agent.Controller;

import database.TestDatabase;

import environment.Edge;
import environment.Node;

import org.junit.Test;

public class DijkstraTest {

	@Test
	public void shortestPathTakesTheShorterDetour() {
		Node source = new Node(0, 0, 0);
		Node target = new Node(1, 1000, 0);
		Node via = new Node(2, 50, 50);
		source.addIncidentEdge(new Edge(source, target, true, 1000, 1, "F", "LEVEL 3"));
		source.addIncidentEdge(new Edge(source, via, true, 100, 2, "F", "LEVEL 3"));
		via.addIncidentEdge(new Edge(via, target, true, 100, 3, "F", "LEVEL 3"));

		Dijkstra.shortestPath(source, target, 0);

		assertSame(via, target.getPredecessor());
		// Going through node 2 costs 100 + 100 = 200 m, which beats the direct edge of 1000 m.
		assertEquals(200, target.getTentativeDistance(), 1e-9);
		// LEVEL 3 goes 80 km/h
		assertEquals(200 / (80 / 3.6), target.getTentativeTravelTime(), 1e-9);
	}

	/**
	 * From node 0 to node 2: 300 m straight, 250 m through nodes 1 and 3; node 3 is queued behind
	 * node 2 before its own distance falls from 400 m to 200 m.
	 */
	private static Node[] graph() {
		Node[] nodes = new Node[4];
		for (int i = 0; i < 4; i++) {
			nodes[i] = new Node(i, 0, 0);
		}
		int[][] links = { { 0, 1, 100 }, { 0, 2, 300 }, { 0, 3, 400 }, { 1, 3, 100 }, { 3, 2, 50 } };
		for (int[] link : links) {
			nodes[link[0]].addIncidentEdge(new Edge(nodes[link[0]], nodes[link[1]], true, link[2], link[0] * 10 + link[1], "F", "LEVEL 3"));
		}
		return nodes;
	}

	@Test
	public void aQueuedNodeIsTakenInTheOrderOfItsNewCost() throws Exception {
		Node[] nodes = graph();
		Dijkstra.shortestPath(nodes[0], null, 0);
		// Node 2 is first queued at 300 m over the direct edge, but it must end up reached through
		// nodes 1 and 3, at 100 + 100 + 50 = 250 m.
		assertSame(nodes[3], nodes[2].getPredecessor());
		assertEquals(250, nodes[2].getTentativeDistance(), 1e-9);

		try (TestDatabase db = new TestDatabase()) {
			db.defaultSpeed("LEVEL 3", 36);
		}
		new Controller();
		nodes = graph();
		// 10 m/s from 3600 on Monday
		Dijkstra.FastestPathTravelTime2(nodes[0], 3600, 0);
		assertSame(nodes[3], nodes[2].getPredecessor());
		// 250 m at 10 m/s is 25 s. The tentative travel time holds the arrival time 3625, not the
		// duration.
		assertEquals(3600 + 25, nodes[2].getTentativeTravelTime(), 1e-9);
		assertEquals(250, nodes[2].getTentativeDistance(), 1e-9);
	}
}

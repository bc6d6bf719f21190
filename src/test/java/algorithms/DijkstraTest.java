package algorithms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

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
		assertEquals(200, target.getTentativeDistance(), 1e-9);
		// LEVEL 3 goes 80 km/h
		assertEquals(200 / (80 / 3.6), target.getTentativeTravelTime(), 1e-9);
	}
}

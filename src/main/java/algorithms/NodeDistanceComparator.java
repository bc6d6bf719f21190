/*
 * Orders nodes by ascending tentative distance, so a priority queue using it polls the nearest
 * node first; equal distances compare as 0.
 */
package algorithms;

import environment.Node;

import java.util.Comparator;

class NodeDistanceComparator implements Comparator<Node>{

	//porovnava dva vrcholy podle jejich distance
	public int compare(Node o1, Node o2) {
		if(o1.getTentativeDistance() < o2.getTentativeDistance())
			return -1;
		if(o1.getTentativeDistance() == o2.getTentativeDistance())
			return 0;

		return 1;
	}
}

package algorithms;

import environment.Node;

import java.util.Comparator;

// Comparator pro porovnavani vrcholu podle tentativni doby prijezdu
class NodeTravelTimeComparator implements Comparator<Node>{

	
	/**
	 * Orders ascending by tentative travel time, so the earliest arrival is smallest.
	 */
	public int compare(Node o1, Node o2) {
		if(o1.getTentativeTravelTime() < o2.getTentativeTravelTime())
			return -1;
		if(o1.getTentativeTravelTime() == o2.getTentativeTravelTime())
			return 0;
		
		return 1;
	}
}

/*
 * Keeps a vehicle's ordered stops together with their schedule and cost totals. Inserting with
 * add(node, index) pushes begin-of-service and waiting times forward from the new stop, using
 * RoadTimetable travel times for Controller.day. setCosts then adds up each leg into the cost
 * fields, which the getters only read, so setCosts has to run again after the stops change. The
 * timedepand flag picks the table RoadTimetable reads: the time-dependent timetable or the
 * distance table.
 */
package environment;

import agent.Controller;

import java.util.ArrayList;

import jalvelor.RoadTimetable;
import jalvelor.RoadTimetableRecord;

/**
 * This class represents a vehicle route
 *
 */
public class Route implements Cloneable {

	ArrayList<Node> nodes;
	double insertionCost;
	boolean isFeasible;
	double travelTimeCosts;
	double waitingTimeCosts;
	double serviceTimeCosts;
	double totalWorkingTime;
	double distance;
	private boolean timedepand;

	public Route(boolean timedepand) {
		this.timedepand = timedepand;
		nodes = new ArrayList<Node>();
	}
	public ArrayList<Node> getNodes() {
		return nodes;
	}

	/**
	 * Add node to route
	 * 
	 * @param node
	 */
	public void add(Node node) {
		nodes.add(node);
	}

	/**
	 * Adds a node (customer) to a given position to the route. If the route
	 * already holds customers, the service times of the following stops are
	 * recalculated; the route is marked infeasible as soon as a time window
	 * is violated.
	 * 
	 * @param node
	 * @param index
	 */
	public void add(Node node, int index) {
		// With two or fewer nodes the node goes in with no rescheduling, so its stored begin of
		// service and waiting time are kept as they are.
		if (nodes.size() > 2) {
			nodes.add(index, node);
			// The loop reads nodes.get(i - 1), so index must be at least 1. It stops before the
			// last node, which keeps its stored times.
			for (int i = index; i < nodes.size() - 1; i++) {
				Node previousStop = nodes.get(i - 1);
				Node current = nodes.get(i);
				// Travel time is looked up at the moment the previous stop finishes. For example,
				// begin 30000 plus service 600 plus travel 900 gives an arrival of 31500.
				double arrivalTime = previousStop.getBeginOfService()
						+ previousStop.getServiceTime()
						+ RoadTimetable.getTravelTime(previousStop,
								current, previousStop.getBeginOfService()
										+ previousStop.getServiceTime(), Controller.day,timedepand);
				double beginOfSericeTime = arrivalTime;
				// A late arrival ends the pass at once. The inserted node stays in the list and
				// later stops keep their old times.
				if (arrivalTime > current.getTimeWindow().getLatestTime()) {
					this.isFeasible = false;
					this.insertionCost = Double.MAX_VALUE;
					return;
				}
				// An early arrival waits until the window opens, e.g. arriving at 27000 with
				// earliest 28800 gives a waiting time of 1800. A later arrival does not wait.
				if (arrivalTime < current.getTimeWindow().getEarliestTime()) {

					beginOfSericeTime = current.getTimeWindow()
							.getEarliestTime();
					current.setWaitingTime(current.getTimeWindow()
							.getEarliestTime()
							- arrivalTime);

				} else {
					current.setWaitingTime(0);
				}
				if (i < nodes.size()-1)
				current.setBeginOfService(beginOfSericeTime);
			}
		} else
			nodes.add(index, node);

	}

	public void setCosts() {

		travelTimeCosts = 0;
		serviceTimeCosts = 0;
		waitingTimeCosts = 0;
		totalWorkingTime = 0;
		distance = 0;
		// Each leg is priced from the predecessor's finish time. A route with fewer than two nodes
		// leaves every total at zero.
		for (int i = 1; i < nodes.size(); i++) {
			Node predecessor = nodes.get(i - 1);
			Node current = nodes.get(i);
			RoadTimetableRecord rttRec = RoadTimetable.getRoadTimetableRecord(
					predecessor, current,
					predecessor.getBeginOfService()
							+ predecessor.getServiceTime(),
							Controller.day,timedepand);
			distance += rttRec.getDistance();
			travelTimeCosts += rttRec.getTravelTime();
			waitingTimeCosts += current.getWaitingTime();
			serviceTimeCosts += current.getServiceTime();
		}
		// Working time is the sum of the three time totals, and distance is not part of it.
		totalWorkingTime = travelTimeCosts + waitingTimeCosts + serviceTimeCosts;
	}

	public double getTravelTimeCosts() {
		return travelTimeCosts;
	}

	public double getServiceTimeCosts() {
		return serviceTimeCosts;
	}

	public double getWaitingTimeCosts() {
		return waitingTimeCosts;
	}

	public double getDistance() {
		return distance;
	}

	public int getSize() {
		return nodes.size();
	}

	public Node get(int index) {
		return nodes.get(index);
	}

	public double getTotalWorkingTime() {
		return totalWorkingTime;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Only the flag, insertionCost, isFeasible and each node's own clone are carried over, so
		// the cost totals read zero until setCosts is called.
		Route route = new Route(timedepand);

		route.insertionCost = insertionCost;
		route.isFeasible = isFeasible;
		route.nodes = new ArrayList<Node>(nodes.size());
		for (Node n : nodes) {
			route.nodes.add((Node) n.clone());

		}
		return route;
	}

	@Override
	public String toString() {
		// Gives the node ids in order, for example "[ 0 12 5 0 ]".
		String result="[ ";
		for (Node n : nodes) {
			result += n.getId() + " ";

		}
		result += "]";
		return result;
	}
	
	/**
	 * Recomputes the waiting time at stop i after its predecessor's schedule changes. If the new
	 * arrival is at or after the earliest time, the stored waiting time is left unchanged.
	 */
	public void changeWaitingTime(int i){
		Node current = nodes.get(i);
		Node previous = nodes.get(i-1);
		double arrivalTime = previous.getBeginOfService()
				+ previous.getServiceTime()
				+ RoadTimetable.getTravelTime(previous, current,
						previous.getBeginOfService()
						+ previous.getServiceTime(), Controller.day,timedepand);
		if (arrivalTime < current.getTimeWindow().getEarliestTime()) {
			current.setWaitingTime(current.getTimeWindow().getEarliestTime()
					- arrivalTime);

		}
	}
}

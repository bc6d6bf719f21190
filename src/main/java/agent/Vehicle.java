/*
 * Drives one vehicle agent along its route of stops through continuous space, one edge at a time,
 * while summing CO2 emission and working time. The route starts and ends with the depot, and
 * customers are inserted between them. At each stop, step plans a road path to the next stop,
 * waits until the previous stop's service ends, then moves along each edge at that edge's speed
 * for the controller's current timeslot and day. The lowest priority lets it read values the
 * controller updated in the same tick.
 */
package agent;

import environment.Edge;
import environment.Node;
import environment.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import jalvelor.RoadTimetable;

import main.GlobalVars;

import repast.simphony.context.Context;
import repast.simphony.engine.schedule.ScheduledMethod;
import repast.simphony.space.SpatialMath;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.graph.Network;
import repast.simphony.space.graph.RepastEdge;
import repast.simphony.space.graph.ShortestPath;

public class Vehicle implements Cloneable {
	private static Logger LOGGER = Logger.getLogger(Vehicle.class.getName());
	int id;
	Node vrcholSite;
	double x;
	double y;
	List<RepastEdge<Object>> path;
	double speed;
	ContinuousSpace<Object> space;
	Edge aktualniHrana;
	double delta;
	Depo depo;
	double maxCapacity;
	double maxWorkingTime;
	double currentCapacity;
	double currentWorkTime;
	Route route;
	double startTime;
	Map<Integer, Node> nodes;
	Network<Object> network;
	ShortestPath<Object> sPath;
	Context<Object> context;
	/**
	 * Route index of the stop being driven to; 0 means no stop has been left yet.
	 */
	private int indexOfNextStop = 0;
	boolean onlyTimedepand;
	double co2Emission;
	/**
	 * Sum of speed times the share of each step spent on the current edge since the last emission
	 * update.
	 */
	private double actualyTraveledDistance;
	/**
	 * previous vehicle speed
	 */
	private double previouseSpeed;
	/**
	 * True from departure until the next stop is reached; while it is true, the departure-time
	 * check is skipped.
	 */
	private boolean onRoad = false;
	/**
	 * Gates the counting of working time; it is set on departure and cleared when the vehicle
	 * leaves the context.
	 */
	private boolean start = false;

	public Vehicle(int id, Depo depo, Context<Object> context, ContinuousSpace<Object> space, Network<Object> network,
			Map<Integer, Node> nodes, boolean onlyTimedepand) {
		try {
			this.id = id;
			this.depo = (Depo) depo.clone();
			this.x = depo.getX();
			this.y = depo.getY();
			this.context = context;
			this.space = space;
			this.network = network;
			maxWorkingTime = GlobalVars.VEHICLE_MAX_WORKING_TIME;
			maxCapacity = GlobalVars.VEHICLE_MAX_CAPACITY;
			currentCapacity = 0d;
			currentWorkTime = 0;
			route = new Route(onlyTimedepand);
			path = new ArrayList<>();
			// The depot is both the first and the last stop, so a route with no customers has size
			// two.
			route.add(this.depo);
			route.add(this.depo);
			this.startTime = depo.getTimeWindow().getEarliestTime();
			this.nodes = nodes;
			co2Emission = 0;
			previouseSpeed = 0;
			this.onlyTimedepand = onlyTimedepand;
		} catch (CloneNotSupportedException e) {
			GlobalVars.error(LOGGER, e);
		}
	}

	public void setPath(List<RepastEdge<Object>> path) {
		this.path = path;
	}

	@ScheduledMethod(start = 0, interval = 1, priority = Double.NEGATIVE_INFINITY)
	public void step() {
		if (path.isEmpty() && aktualniHrana == null) {
			// Only indexes strictly between the first and the last stop are customers, so only
			// these are removed from the context once reached.
			if (indexOfNextStop != 0 && indexOfNextStop < route.getSize() - 1) {
				Customer customer = (Customer) route.get(indexOfNextStop);
				customer.removeFromContext(context);
				if (context.contains(customer))
					System.err.println("break");
			}
			indexOfNextStop++;
			if (indexOfNextStop > route.getSize() - 1) {
				start = false;
				context.remove(this);
				return;
			}
			setPath(route.get(indexOfNextStop - 1), route.get(indexOfNextStop));
		}
		// A vehicle leaves a stop only once ticksInDay reaches that stop's begin of service plus
		// its service time; for example, begin 30000 with service 300 means departure at 30300.
		if (Controller.ticksInDay >= route.get(indexOfNextStop - 1).getBeginOfService()
				+ route.get(indexOfNextStop - 1).getServiceTime() || onRoad) {
			onRoad = true;
			start = true;
			if (!path.isEmpty() || aktualniHrana != null) {
				if (aktualniHrana == null) {
					aktualniHrana = (Edge) path.remove(0);
					actualyTraveledDistance = 0;
				}
				setSpeed(aktualniHrana);
				// When a new timeslot changes the speed partway along an edge, the distance driven
				// so far is charged at the old speed before counting continues at the new one.
				if (previouseSpeed != speed && actualyTraveledDistance > 0) {
					SetCo2Emission(actualyTraveledDistance, previouseSpeed);
					actualyTraveledDistance = 0;
				}
				previouseSpeed = this.speed;
				// Step per tick in space units: the edge's length times speed, divided by the edge
				// weight; for example, length 100, speed 10 and weight 1000 give 1.
				delta = ((space.getDistance(space.getLocation(aktualniHrana.getSource()),
						space.getLocation(aktualniHrana.getTarget()))) * speed) / (aktualniHrana.getWeight());
				NdPoint veh = space.getLocation(this);
				NdPoint target = space.getLocation(aktualniHrana.getTarget());
				double angle = SpatialMath.calcAngleFor2DMovement(space, veh, target);
				double distance = space.getDistance(veh, target);
				// The step is capped so the vehicle never goes past the end of the edge; the last step
				// covers only the rest of the edge and lands on its end, which a move by angle misses
				// by rounding.
				if (distance > delta) {
					distance = delta;
					space.moveByVector(this, distance, angle, 0);
				} else {
					space.moveTo(this, target.getX(), target.getY());
				}
				// A full step adds speed; a shorter final step adds only its share, so a remaining
				// 0.4 with delta 1 and speed 10 adds 4.
				actualyTraveledDistance += distance < delta ? speed * distance / delta : speed;
				veh = space.getLocation(this);
				this.x = veh.getX();
				this.y = veh.getY();
				if (veh.equals(target)) {
					vrcholSite = aktualniHrana.getTarget();
					aktualniHrana = null;
					SetCo2Emission(actualyTraveledDistance, previouseSpeed);
					actualyTraveledDistance = 0;
					// Clearing onRoad at the next stop lets the following tick handle the arrival
					// and then wait for that stop's service to end.
					if ((vrcholSite.equals(route.get(indexOfNextStop)))) {
						onRoad = false;
					}
					// Reaching the final depot removes the vehicle at once, without another pass
					// through the empty-path branch.
					if ((vrcholSite.equals(route.get(route.getSize() - 1))) && indexOfNextStop == route.getSize() - 1) {
						start = false;
						context.remove(this);
					}
				}
			}
		}
		if (start) {
			currentWorkTime += 1;
		}
	}

	/**
	 * Adds the CO2 emission for the travelled distance, using the speed converted by a factor of 3.6.
	 */
	private void SetCo2Emission(double actualyTraveledDistance2, double previouseSpeed2) {
		double distance = actualyTraveledDistance2 / 1000d;
		// A speed of 10 gives 36 here; the distance is divided by 1000 and multiplied by a
		// quadratic in this speed, divided by the speed.
		double speed = (previouseSpeed2 * 3600.0) / 1000.0;
		co2Emission += distance * 1.0 * (10.19250646 + 0.026883951 * speed + -5.681709999999999e-06 * speed * speed)
				/ speed;
	}

	private void setSpeed(Edge edge) {
		// The speed depends on the controller's current timeslot id and weekday.
		speed = edge.getSpeed(Controller.timeslot.getId(), Controller.day);
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setPath(Node from, Node to) {
		// The timetable gets the end of service at from as the departure time; the first edge
		// joins from to the first returned id, and each later edge joins consecutive ids.
		ArrayList<Integer> travelPath = RoadTimetable.getPath(nodes.get(from.getId()), nodes.get(to.getId()),
				from.getBeginOfService() + from.getServiceTime(), Controller.day, onlyTimedepand);
		// Edges are appended, so planning relies on an empty path, which step checks before
		// calling.
		path.add(network.getEdge(nodes.get(from.getId()), nodes.get(travelPath.get(0))));
		for (int i = 1; i < travelPath.size(); i++) {
			path.add(network.getEdge(nodes.get(travelPath.get(i - 1)), nodes.get(travelPath.get(i))));
		}
	}

	public double getMaxCapacity() {
		return maxCapacity;
	}

	public void setMaxCapacity(double maxCapacity) {
		this.maxCapacity = maxCapacity;
	}

	public double getMaxWorkingTime() {
		return maxWorkingTime;
	}

	public void setMaxWorkingTime(double maxWorkingTime) {
		this.maxWorkingTime = maxWorkingTime;
	}

	public double getCurrentCapacity() {
		return currentCapacity;
	}

	public void setCurrentCapacity(double currentCapacity) {
		this.currentCapacity = currentCapacity;
	}

	public double getCurrentWorkTime() {
		return currentWorkTime;
	}

	public void setCurrentWorkTime(double currentWorkTime) {
		this.currentWorkTime = currentWorkTime;
	}

	public Route getRoute() {
		return route;
	}

	public void setRoute(Route route) {
		this.route = route;
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public boolean equals(Object obj) {
		if (obj instanceof Vehicle) {
			Vehicle o = (Vehicle) obj;
			if (id == o.id && onlyTimedepand == o.onlyTimedepand) {
				return true;
			}
			return false;
		}
		return false;
	}

	public void addCustomer(Customer cust, int pozice) {
		// The customer's demand is added to the load before the customer is inserted at the given
		// route index.
		currentCapacity += cust.getCapacity();
		route.add(cust, pozice);
	}

	public Depo getDepo() {
		return depo;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getCo2Emission() {
		return co2Emission;
	}

	public boolean isTimedepand() {
		return onlyTimedepand;
	}
}

/*
 * Once per simulated day, draws a random set of customers and builds vehicle routes for them.
 * loadCustomers removes the previous day's customers, generates new ones, and builds the
 * time-dependent solution in order: create vehicles, seed each with one customer, let
 * ParallelInsertion place the rest, set start times, then put the used vehicles into the context.
 * When timedepand is false, a second set of customers and vehicles is also built. It copies the
 * same stop order onto customers priced with the distance table, so both results go to
 * DataCollector.
 */
package jalvelor;

import agent.Controller;
import agent.Customer;
import agent.Depo;
import agent.Vehicle;

import algorithms.ParallelInsertion;

import dataset.DataCollector;

import environment.Customers;
import environment.Node;
import environment.Route;
import environment.TimeWindow;

import java.util.ArrayList;
import java.util.Map;

import main.GlobalVars;

import repast.simphony.context.Context;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.ScheduledMethod;
import repast.simphony.random.RandomHelper;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.graph.Network;

public class Scheduler {

	Depo depo;
	Context<Object> context;
	Map<Integer, Node> nodes;
	ContinuousSpace<Object> space;
	Network<Object> network;
	/**
	 * The two lists are parallel: at the same index each holds a customer on the same node with
	 * the same demand, service time and time window. The second list is filled only when
	 * timedepand is false.
	 */
	Customers customers, customers_dist;
	ArrayList<Customer> unfeasibleCustomers, unfeasibleCustomers_dist;
	ArrayList<Vehicle> vehicles,vehicles_dist;
	boolean timedepand;

	public Scheduler(Depo depo, Context<Object> context,
			ContinuousSpace<Object> space, Network<Object> network,
			Map<Integer, Node> nodes,boolean timedepand) {
		this.depo = depo;
		this.context = context;
		this.space = space;
		this.nodes = nodes;
		unfeasibleCustomers = new ArrayList<Customer>();
		vehicles = new ArrayList<Vehicle>();
		vehicles_dist= new ArrayList<Vehicle>();
		this.network = network;
		this.timedepand = timedepand;
	}

	/**
	 * builds the initial solution
	 */
	private void InitialSolution() {
		// The time-dependent solution is always built, because the time-independent one is copied
		// from its routes.
		InitTimeDepand();
		if (!timedepand)
			InitTimeIndepand();
	}
	
	private void InitTimeDepand(){
		unfeasibleCustomers = new ArrayList<Customer>();
		createVehicles(true);
		initializeVehilesWithSeedCustomer(true);
		// Whatever ParallelInsertion.build returns is added to the customers that seeding already
		// rejected.
		unfeasibleCustomers.addAll(ParallelInsertion.build(vehicles, customers, true));
		DataCollector.setNumberOfUnfeasibleCustomers(unfeasibleCustomers.size());
		DataCollector.setDay(Controller.day);
		DataCollector.setVehicles(vehicles);
		// Start times are set before the vehicles enter the context, so the costs are recomputed
		// first.
		setIndividualStartTime(true);
		addVehiclesToContext(true);
	}

	private void InitTimeIndepand(){
		createVehiclesForShortestPath();
		DataCollector.setVehiclesDist(vehicles_dist);
		addVehiclesToContext(false);
	}
	
	/**
	 * For each time-dependent vehicle, this builds a vehicle with the same id that keeps the same
	 * first and last nodes. Each customer is swapped for its twin at the same index in
	 * customers_dist. Every twin goes in just before the end node, so the original order is kept.
	 */
	private void createVehiclesForShortestPath(){
		vehicles_dist.clear();
		for (int i=0;i<vehicles.size();i++){
			Vehicle veh = new Vehicle(i+1, depo, context, space, network, nodes,false);
			vehicles_dist.add(veh);
			Route route = vehicles.get(i).getRoute();
			Route newRoute = new Route(false);
			newRoute.add(route.get(0));
			newRoute.add(route.get(route.getSize()-1));
			for (int j=1;j<route.getSize()-1;j++){
				int index = customers.indexOf((Customer) route.get(j));
				newRoute.add(customers_dist.get(index), newRoute.getSize()-1);
			}
			// Inserting does not fill the cost fields, so they are computed here for the finished
			// route.
			newRoute.setCosts();
			veh.setRoute(newRoute);
		}
		
	}

	/**
	 * calculate the start time of each vehicle.
	 * 
	 * @param timedepand
	 */
	private void setIndividualStartTime(boolean timedepand) {
		ArrayList<Vehicle> vehicles;
		if (timedepand)
			vehicles=this.vehicles;
		else 
			vehicles = vehicles_dist;
		for (Vehicle vehicle : vehicles) {
			// Asks for the latest depot departure that still reaches the first customer before its
			// window opens. A result of 0 means no match, and the default start is kept.
			double startTime = RoadTimetable.getLatestStartTime(
					vehicle.getDepo(), vehicle.getRoute().get(1),timedepand);
			if (startTime > 0) {
				vehicle.getDepo().setBeginOfService(startTime);
				// A later departure shortens the wait at the first customer, so that wait is
				// recomputed.
				vehicle.getRoute().changeWaitingTime(1);
			}
			vehicle.getRoute().setCosts();
		}
	}

	private void addVehiclesToContext(boolean timedepand) {
		ArrayList<Vehicle> vehicles;
		if (timedepand)
			vehicles=this.vehicles;
		else 
			vehicles = vehicles_dist;
		for (Vehicle veh : vehicles) {
			// Only vehicles serving at least one customer, that is more than two nodes, are added.
			if (veh.getRoute().getSize() > 2) {
				context.add(veh);
				space.moveTo(veh, new double[] { veh.getX(), veh.getY() });
			}
		}
	}

	/**
	 * This function initializes a vehicles with a seed customer.
	 * 
	 * @param timedepand
	 */
	private void initializeVehilesWithSeedCustomer(boolean timedepand) {
		ArrayList<Vehicle> vehicles;
		Customers customers;
		if (timedepand){
			vehicles = this.vehicles;
			customers = this.customers;
		}
		else {
			vehicles = vehicles_dist;
			customers = this.customers_dist;
		}
		for (Vehicle vehicle : vehicles) {
			boolean seeding = true;
			// Takes customers in the order removeMaxTravelTimeCustomer gives until one fits this
			// vehicle. Each rejected customer is recorded as unfeasible. If the customers run out,
			// the vehicle is left without a seed.
			while (seeding) {
				Customer cust = customers.removeMaxTravelTimeCustomer();
				if (cust != null) {
					if (!isPossibleToSeed(vehicle, cust,timedepand)) {
						unfeasibleCustomers.add(cust);
					} else {
						// Index 1 places the seed right after the route's first node.
						vehicle.getRoute().add(cust,1);
						seeding = false;
					}
				} else {
					seeding = false;
				}
			}
		}
		// remove unused vehicles
		for (int i = vehicles.size() - 1; i >= 0; i--) {
			if (vehicles.get(i).getRoute().getSize() < 3) {
				vehicles.remove(i);
			}
		}
	}

	private boolean isPossibleToSeed(Vehicle vehicle, Customer customer,boolean timedepand) {
		// check if vehicle has enough capacity for customer
		if (!customer.isQuantityFeasiable(vehicle))
			return false;
		if (!customer.isServiceable())
			return false;
		// check if it is possible to serve customer and return to depot
		// before closing time.
		customer.setTravelTimeFromPredecessor(customer.getTravelTimeFromDepo());
		double startTime = customer.getBeginOfService()
				+ customer.getServiceTime();
		// Example: begin 36000, service 1200 and a return trip of 1800 reach the depot at 39000,
		// which must not be after the depot's latest time.
		double arrivalTimeToDepo = customer.getBeginOfService()
				+ customer.getServiceTime()
				+ RoadTimetable.getTravelTime(customer, depo, startTime,
						Controller.day,timedepand);
		if (arrivalTimeToDepo > depo.getTimeWindow().getLatestTime())
			return false;
		return true;
	}

	private void createVehicles(boolean timedepand) {
		ArrayList<Vehicle> vehicles;
		if (timedepand)
			vehicles=this.vehicles;
		else 
			vehicles = vehicles_dist;
		vehicles.clear();
		// One vehicle is made for each vehicle the depot reports, with ids starting at 1.
		for (int i = 0; i < depo.getVehicleCount(); i++) {
			Vehicle veh = new Vehicle(i + 1, depo, context, space, network,
					nodes,timedepand);
			vehicles.add(veh);
		}
	}

	/**
	 * Runs at tick 0 and then once every TICKS_IN_DAY ticks.
	 */
	@ScheduledMethod(start = 0, interval = GlobalVars.TICKS_IN_DAY)
	public void loadCustomers() {
		// Both lists are null on the first run. After that, the previous day's customers are taken
		// out of the context before new ones are drawn.
		if (customers != null){
			customers.removeFromContext();
			customers.clear();
		}
		if (customers_dist != null){
			customers_dist.removeFromContext();
			customers_dist.clear();
		}
		System.out.println("LoadCustomers at "
				+ RunEnvironment.getInstance().getCurrentSchedule()
						.getTickCount());
		generateCustomers();
		customers.addToContext();
		if(!timedepand)
			customers_dist.addToContext();
		DataCollector.setNumberOfCustomers(customers.GetCustomers().size());
		InitialSolution();

	}

	private void generateCustomers() {
		ArrayList<Customer> customers = new ArrayList<Customer>();
		ArrayList<Customer> customers_dist = new ArrayList<Customer>();

		int numberOfNodes = nodes.size() - 1;
		// Example: 100 nodes give numberOfNodes 99, and 99 - 33 = 66. That yields bounds 26 and
		// 39, so between 26 and 39 customers are drawn.
		int minValueOFCustomer = (int) ((numberOfNodes - (numberOfNodes / 3)) * 0.4);
		int maxValueOFCustomer = (int) ((numberOfNodes - (numberOfNodes / 3)) * 0.6);
		int numberOfCustomers = RandomHelper.getUniform().nextIntFromTo(
				minValueOFCustomer, maxValueOFCustomer);
		for (int i = 0; i < numberOfCustomers; i++) {
			int capacity = RandomHelper.getUniform().nextIntFromTo(1, 20);
			// Service time grows with demand, for example a demand of 5 at 300 seconds per unit
			// gives 1500.
			int serviceTime = capacity * RandomHelper.getUniform().nextIntFromTo(180, 420);
			// Windows open between 25200 and 79200 seconds and stay open for 1200 to 3600 seconds.
			int earliestTime = RandomHelper.getUniform().nextIntFromTo(7 * 3600, 22 * 3600);
            int latestTime = earliestTime + RandomHelper.getUniform().nextIntFromTo(20 * 60, 60 * 60);

            TimeWindow timeWindow = new TimeWindow(earliestTime, latestTime);
			Node node = null;
			// Draws nodes until it finds one that is not the depot and is not already a customer;
			// this never ends if there are fewer free nodes than the number of customers requested.
			while (true) {
				// Copies the node map into a new list on every draw and picks one entry uniformly.
				node = new ArrayList<Node>(nodes.values()).get(RandomHelper.getUniform().nextIntFromTo(0,
						nodes.size() - 1));
				if (node != null && !node.equals(depo)
						&& !customers.contains(node)) {
					break;
				}
			}
			Customer c = new Customer(node, capacity, serviceTime, timeWindow,true);
			// Travel from the depot is looked up at the depot's opening time, using the
			// time-dependent table.
			c.setTravelTimeFromDepo(RoadTimetable.getTravelTime(depo, c, depo
					.getTimeWindow().getEarliestTime(), Controller.day,true));

			// The arrival from the depot is its begin of service plus the travel time.
			if (depo.getBeginOfService() + c.getTravelTimeCost() < c.getTimeWindow().getEarliestTime()) {
				// Example: depot begin 25200 plus travel 2400 arrives at 27600. With the window
				// opening at 30000, service begins at 30000 after a wait of 2400.
				c.setBeginOfService(c.getTimeWindow().getEarliestTime());
				c.setWaitingTime(c.getTimeWindow().getEarliestTime()
						- (depo.getBeginOfService() + c.getTravelTimeCost()));
			} else {
				c.setBeginOfService(depo.getBeginOfService() + c.getTravelTimeCost());
				c.setWaitingTime(0);
			}
			customers.add(c);
			if (!timedepand){
				// The twin shares the node, demand, service time and TimeWindow instance, but its
				// travel time comes from the distance table.
				Customer c_dist = new Customer(node, capacity, serviceTime, timeWindow,false);
				c_dist.setTravelTimeFromDepo(RoadTimetable.getTravelTime(depo, c_dist, depo
						.getTimeWindow().getEarliestTime(), Controller.day,false));

				if (depo.getBeginOfService() + c_dist.getTravelTimeCost() < c_dist.getTimeWindow().getEarliestTime()) {
					c_dist.setBeginOfService(c_dist.getTimeWindow().getEarliestTime());
					c_dist.setWaitingTime(c_dist.getTimeWindow().getEarliestTime()
							- (depo.getBeginOfService() + c_dist.getTravelTimeCost()));
				} else {
					c_dist.setBeginOfService(depo.getBeginOfService() + c_dist.getTravelTimeCost());
					c_dist.setWaitingTime(0);
				}
				customers_dist.add(c_dist);
			}
		}
		// The lists are wrapped with the context and space so that loadCustomers can add them to
		// the context and later remove them.
		this.customers = new Customers(customers, context, space);
		if (!timedepand)
			this.customers_dist = new Customers(customers_dist, context, space);
	}

}

/*
 * Drives one vehicle along one edge, tick by tick, and checks its position, work time and CO2
 * against the speeds stored in the test database: 20 m/s by default and 10 m/s in slot 15. The
 * second test steps the Controller across the start of slot 1 at 19800, so that one edge is
 * charged at two speeds.
 */
package agent;

import static org.junit.Assert.assertEquals;

import database.TestDatabase;

import environment.Edge;
import environment.Node;
import environment.TimeWindow;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import repast.simphony.context.Context;
import repast.simphony.context.space.continuous.ContinuousSpaceFactoryFinder;
import repast.simphony.context.space.graph.NetworkBuilder;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.InfiniteBorders;
import repast.simphony.space.continuous.SimpleCartesianAdder;
import repast.simphony.space.graph.Network;

public class VehicleTest {

	@BeforeClass
	public static void speedsAndPath() throws Exception {
		// The row from node 0 to node 1 is stored for each of Monday's 96 start times. Closing the
		// database lets the program's own connection open it.
		try (TestDatabase db = new TestDatabase()) {
			// 72 km/h (20 m/s) but in slot 15, where it is 36 km/h (10 m/s)
			db.defaultSpeed("LEVEL 3", 72).execute("update default_speed set speed = ? where timeslot = ?", 36, 15)
					.travel(0, 1, 1, 1000, 100, "1");
		}
		RunEnvironment.getInstance().getParameters().setValue("vehicleCount", 1);
	}

	/**
	 * A vehicle at node 0, at (0, 0), that serves node 1, at (x, y), over an edge of the given length.
	 */
	private static Vehicle vehicleTo(double x, double y, double length) {
		Context<Object> context = new Context<Object>();
		ContinuousSpace<Object> space = ContinuousSpaceFactoryFinder.createContinuousSpaceFactory(null)
				.createContinuousSpace("space", context, new SimpleCartesianAdder<Object>(), new InfiniteBorders<Object>(), 1000, 0);
		Network<Object> network = new NetworkBuilder<Object>("network", context, true).buildNetwork();
		Map<Integer, Node> nodes = new HashMap<Integer, Node>();
		nodes.put(0, new Node(0, 0, 0));
		nodes.put(1, new Node(1, x, y));
		network.addEdge(new Edge(nodes.get(0), nodes.get(1), true, length, 1, "F", "LEVEL 3"));
		// The nodes sit in the space at their own coordinates, so the vehicle's x and y can be
		// compared with the length of the edge.
		space.moveTo(nodes.get(0), 0, 0);
		space.moveTo(nodes.get(1), x, y);

		Vehicle vehicle = new Vehicle(1, new Depo(nodes.get(0), 3600, 79200), context, space, network, nodes, true);
		Customer customer = new Customer(nodes.get(1), 1, 600, new TimeWindow(50000, 60000), true);
		customer.setBeginOfService(50000);
		vehicle.addCustomer(customer, 1);
		context.add(vehicle);
		space.moveTo(vehicle, 0, 0);
		return vehicle;
	}

	/**
	 * CO2 per km at the given speed in km/h.
	 */
	private static double perKm(double speed) {
		return (10.19250646 + 0.026883951 * speed - 5.681709999999999e-06 * speed * speed) / speed;
	}

	@Test
	public void drivesAnEdgeAtTheSpeedOfTheCurrentSlot() {
		Vehicle vehicle = vehicleTo(1000, 0, 1000);
		new Controller();
		// Ticks are seconds. 3600 is 01:00 on Monday, which is in slot 15, so each step moves the
		// vehicle 10 m.
		Controller.day = 1;
		Controller.ticksInDay = 3600;
		Controller.timeslot = Controller.GetTimeslot(3600);

		vehicle.step();
		assertEquals(10, vehicle.getX(), 1e-9);
		int ticks = 1;
		while (vehicle.getX() < 1000) {
			vehicle.step();
			ticks++;
		}
		// 1000 m at 10 m per tick takes 100 ticks, and each tick adds one second of work time.
		assertEquals(100, ticks);
		assertEquals(100, vehicle.getCurrentWorkTime(), 0);
		// emission per km at 36 km/h, over the 1 km edge less at most a tick's 10 m
		assertEquals(perKm(36), vehicle.getCo2Emission(), perKm(36) * 0.011);
	}

	@Test
	public void chargesEachStretchOfAnEdgeAtItsOwnSpeed() {
		// 1010 m due north
		Vehicle vehicle = vehicleTo(0, 1010, 1010);
		Controller controller = new Controller();
		Controller.day = 1;
		// The controller steps before the vehicle, from 19749. The 50 ticks up to 19800 fall in
		// slot 15 and drive 500 m at 10 m/s. The other 510 m at 20 m/s take 25.5 ticks, so 26
		// ticks.
		Controller.ticksInDay = 19749;

		int ticks = 0;
		// The cap of 100 ticks makes a vehicle that never arrives fail the count instead of
		// looping.
		while ((vehicle.getX() != 0 || vehicle.getY() != 1010) && ticks < 100) {
			controller.step();
			vehicle.step();
			ticks++;
		}
		// 500 m at 10 m/s up to slot 1 at 19800, then 510 m at 20 m/s
		assertEquals(50 + 26, ticks);
		// The tight tolerance shows that each stretch is charged at its own speed, with no partial
		// tick added at the end.
		assertEquals(0.5 * perKm(36) + 0.51 * perKm(72), vehicle.getCo2Emission(), 1e-9);
	}
}

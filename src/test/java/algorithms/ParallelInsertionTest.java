/*
 * Checks parallel insertion on one vehicle whose route is depot, node 1, depot, with 600 s between
 * any two nodes on Monday. Each position for a single customer is costed, and the cheapest one
 * that keeps every time window is taken. build then places each customer or returns those that fit
 * nowhere, whether for load or for a missed latest time.
 */
package algorithms;

import static org.junit.Assert.assertEquals;

import agent.Controller;
import agent.Customer;
import agent.Depo;
import agent.Vehicle;

import database.TestDatabase;

import environment.Customers;
import environment.Node;
import environment.TimeWindow;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import repast.simphony.engine.environment.RunEnvironment;

public class ParallelInsertionTest {

	@BeforeClass
	public static void tenMinutesBetweenAnyTwoNodes() throws Exception {
		try (TestDatabase db = new TestDatabase()) {
			db.everyPair(3, 6000, 600);
		}
		RunEnvironment.getInstance().getParameters().setValue("vehicleCount", 1);
		Controller.day = 1;
	}

	/**
	 * Each customer stands on a new node of its own at the origin, with 600 s of service.
	 */
	private static Customer customer(int node, int capacity, int earliestTime, int latestTime) {
		return new Customer(new Node(node, 0, 0), capacity, 600, new TimeWindow(earliestTime, latestTime), true);
	}

	/**
	 * A vehicle leaving the depot at 18000 that serves node 1 from 30000 to 30600.
	 */
	private static Vehicle vehicleServingNode1() {
		Vehicle vehicle = new Vehicle(1, new Depo(new Node(0, 0, 0), 18000, 79200), null, null, null, null, true);
		Customer first = customer(1, 10, 30000, 31000);
		first.setBeginOfService(30000);
		vehicle.addCustomer(first, 1);
		return vehicle;
	}

	@Test
	public void takesTheCheapestFeasiblePosition() {
		ParallelInsertionSolution early = new ParallelInsertionSolution(customer(2, 10, 20000, 40000), vehicleServingNode1(), true);
		assertEquals(1, early.pozice);
		// half the detour of 600 and no delay at node 1
		assertEquals(300, early.costs, 1e-9);

		// before node 1 it would push node 1 past 31000, so it goes after it and delays the depot
		ParallelInsertionSolution late = new ParallelInsertionSolution(customer(2, 10, 30500, 40000), vehicleServingNode1(), true);
		assertEquals(2, late.pozice);
		// Served at 31200, after node 1, node 2 brings the vehicle back to the depot at 31200 +
		// 600 + 600 = 32400. The second half of the cost weighs that return against the departure
		// at 18000.
		assertEquals(0.5 * 600 + 0.5 * (31200 + 600 + 600 - 18000), late.costs, 1e-9);
	}

	@Test
	public void returnsACustomerThatFitsNoVehicle() {
		Vehicle vehicle = vehicleServingNode1();
		Customer fits = customer(2, 10, 20000, 40000);
		Customer tooLarge = customer(2, 150, 20000, 40000);

		ArrayList<Customer> unfeasible = ParallelInsertion.build(new ArrayList<Vehicle>(Arrays.asList(vehicle)),
				new Customers(new ArrayList<Customer>(Arrays.asList(fits, tooLarge)), null, null), true);

		// With only one vehicle, the customer with load 150 finds no place and is the only one
		// returned. The other goes before node 1, which makes the route four stops long.
		assertEquals(Arrays.asList(tooLarge), unfeasible);
		assertEquals(4, vehicle.getRoute().getSize());
		assertEquals(fits, vehicle.getRoute().get(1));
	}

	@Test
	public void returnsACustomerWhoseOwnLatestTimeIsMissed() {
		Vehicle vehicle = vehicleServingNode1();
		Node first = vehicle.getRoute().get(1);
		// Placed before node 1, it would push node 1 to 31200, past 31000. Placed after node 1, it
		// is reached at 31200, past its own 30700. So no position is left.
		Customer tooLate = customer(2, 10, 30000, 30700);

		ArrayList<Customer> unfeasible = ParallelInsertion.build(new ArrayList<Vehicle>(Arrays.asList(vehicle)),
				new Customers(new ArrayList<Customer>(Arrays.asList(tooLate)), null, null), true);

		assertEquals(Arrays.asList(tooLate), unfeasible);
		// the route stays depot, node 1, depot
		assertEquals(3, vehicle.getRoute().getSize());
		assertEquals(first, vehicle.getRoute().get(1));
	}
}

package jalvelor;

import static org.junit.Assert.assertEquals;

import agent.Controller;
import agent.Customer;
import agent.Depo;

import database.TestDatabase;

import dataset.DataCollector;

import environment.Node;
import environment.TimeWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import repast.simphony.context.Context;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.space.continuous.ContinuousSpace;

public class SchedulerTest {

	@BeforeClass
	public static void database() throws Exception {
		try (TestDatabase db = new TestDatabase()) {
			// 4000 s between any two nodes on Monday; 600 s from node 0 to node 1 on Tuesday
			db.everyPair(7, 40000, 4000).travel(0, 1, 2, 6000, 600, "1");
		}
		RunEnvironment.getInstance().getParameters().setValue("vehicleCount", 2);
		Controller.day = 1;
	}

	/**
	 * Loads Monday's customers on the nodes 0 to n-1 for a depot at node 0 that opens at the given
	 * time, and returns them.
	 */
	private static List<Object> loadCustomers(int n, double depotOpens) {
		Map<Integer, Node> nodes = new HashMap<Integer, Node>();
		for (int i = 0; i < n; i++) {
			nodes.put(i, new Node(i, 0, 0));
		}
		Context<Object> context = new Context<Object>();
		// The depot closes at 86400. loadCustomers adds the customers to this context.
		new Scheduler(new Depo(nodes.get(0), depotOpens, 86400), context, new ContinuousSpace<Object>(), null, nodes, true)
				.loadCustomers();
		return context.stream().filter(agent -> agent instanceof Customer).collect(Collectors.toList());
	}

	@Test
	public void customersReachedAfterTheirLatestTimeAreUnfeasible() {
		// the depot opens at 22:00, when every window has opened
		List<Object> customers = loadCustomers(7, 79200);

		DataCollector data = new DataCollector();
		assertEquals(Integer.toString(customers.size()), data.getNumberOFCustomers());
		for (Object customer : customers) {
			// Leaving at 79200 and travelling 4000 s gives 83200.
			assertEquals(79200 + 4000, ((Customer) customer).getBeginOfService(), 0);
			assertEquals(0, ((Customer) customer).getWaitingTime(), 0);
		}
		// each one fails as a seed
		assertEquals(data.getNumberOFCustomers(), data.getNumberOfUnfeasibleCustomers());
	}

	@Test
	public void aDayWithoutCustomers() {
		// one node besides the depot gives no customers
		assertEquals(0, loadCustomers(2, 18000).size());
		assertEquals("0", new DataCollector().getNumberOfUnfeasibleCustomers());
	}

	@Test
	public void theDepotIsLeftAsLateAsTheDayAllows() {
		Node target = new Node(1, 0, 0);
		target.setTimeWindow(new TimeWindow(30000, 31000));
		// Monday's 4000 s allow 25200 but not Tuesday's 28800
		assertEquals(25200, RoadTimetable.getLatestStartTime(new Depo(new Node(0, 0, 0), 18000, 79200), target, true), 0);
	}
}

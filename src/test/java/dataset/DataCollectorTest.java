/*
 * Checks the text DataCollector builds from a list of vehicles: one slot per vehicle, left empty
 * for a null entry, and totals of time and distance cut down to whole minutes and kilometres.
 */
package dataset;

import static org.junit.Assert.assertEquals;

import agent.Controller;
import agent.Customer;
import agent.Depo;
import agent.Vehicle;

import database.TestDatabase;

import environment.Node;
import environment.TimeWindow;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import repast.simphony.engine.environment.RunEnvironment;

public class DataCollectorTest {

	@Test
	public void textLeavesEmptySlotsAndTruncates() throws Exception {
		try (TestDatabase db = new TestDatabase()) {
			db.travel(0, 1, 1, 6100.9, 600, "1").travel(1, 0, 1, 6100, 600, "0");
		}
		// The count of 3 matches the three list entries, the null one included.
		RunEnvironment.getInstance().getParameters().setValue("vehicleCount", 3);
		Controller.day = 1;
		Depo depo = new Depo(new Node(0, 0, 0), 18000, 79200);
		Vehicle driving = new Vehicle(2, depo, null, null, null, null, true);
		driving.addCustomer(new Customer(new Node(1, 0, 0), 1, 600, new TimeWindow(20000, 30000), true), 1);
		// The route's costs come from the two Monday timetable rows stored above.
		driving.getRoute().setCosts();
		driving.setCurrentWorkTime(5430);
		Vehicle idle = new Vehicle(3, depo, null, null, null, null, true);
		idle.setCurrentWorkTime(7199);

		DataCollector.setVehicles(new ArrayList<Vehicle>(Arrays.asList(null, driving, idle)));
		DataCollector data = new DataCollector();

		// V1 stays empty for the null entry. 5430 s shows as 90 min and 7199 s as 119, so minutes
		// are truncated, not rounded.
		assertEquals("\t,V1:\t,V2: 90\t,V3: 119", data.getVehicles());
		// 12629 s is 210.48 min; 12200.9 m is 12 km
		assertEquals("210", data.getTotalTime());
		assertEquals("12", data.getTotalDistance());
	}
}

/*
 * Runs the whole model for one simulated day. A 13-node chain goes into the test database, the
 * timetable program fills the timetable in its own process, and the schedule is stepped up to the
 * day's last tick. The results are then checked loosely, and every customer still in the context
 * must be counted as unfeasible.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agent.Customer;

import database.TestDatabase;

import dataset.DataCollector;

import org.junit.Test;

import repast.simphony.context.Context;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.Schedule;

public class SimulationTest {

	@Test(timeout = 300000)
	public void servesOneDayOfCustomers() throws Exception {
		TestDatabase db = new TestDatabase();
		db.chain(13);
		db.close();
		// runPokus2 fails the test unless the timetable process exits with status 0.
		db.runPokus2();

		RunEnvironment.getInstance().getParameters().setValue("vehicleCount", 2);
		Context<Object> context = new Context<Object>();
		new ContextManager().build(context);
		Schedule schedule = RunEnvironment.getInstance().getCurrentSchedule();
		while (schedule.getTickCount() + 1 < GlobalVars.TICKS_IN_DAY) {
			schedule.execute(context);
		}

		DataCollector data = new DataCollector();
		assertEquals("Monday", data.getDay());
		// 12 nodes besides the depot give 3 or 4 customers
		assertTrue(Integer.parseInt(data.getNumberOFCustomers()) >= 3);
		assertTrue(Integer.parseInt(data.getTotalTime()) > 0);
		assertTrue(Integer.parseInt(data.getTotalDistance()) > 0);
		long customersLeft = context.stream().filter(agent -> agent instanceof Customer).count();
		assertEquals(Integer.parseInt(data.getNumberOfUnfeasibleCustomers()), customersLeft);
	}
}

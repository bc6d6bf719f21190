package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agent.Controller;

import database.TestDatabase;

import environment.Node;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import repast.simphony.context.Context;
import repast.simphony.engine.environment.RunEnvironment;

public class ContextManagerTest {

	@Test(timeout = 60000)
	public void buildsTheModelAgainOnAnotherNetwork() throws Exception {
		RunEnvironment.getInstance().getParameters().setValue("vehicleCount", 1);
		// The connection stays open through the first build and is closed only after the network
		// is replaced.
		TestDatabase db = new TestDatabase();
		db.chain(3);
		new ContextManager().build(new Context<Object>());
		// as the first run ends
		Controller.day = 5;

		// seven nodes numbered from 1000
		db.execute("delete from network");
		for (int i = 1; i < 7; i++) {
			// Link i joins node 999 + i to node 1000 + i, which gives nodes 1000 to 1006.
			db.link(i, 999 + i, 1000 + i, 1000.0, "LEVEL 3", "B");
		}
		db.close();
		Context<Object> context = new Context<Object>();
		new ContextManager().build(context);
		// the first tick starts Monday and loads its customers
		RunEnvironment.getInstance().getCurrentSchedule().execute(context);

		assertEquals(1, Controller.day);
		List<Node> nodes = context.stream().filter(agent -> agent instanceof Node).map(Node.class::cast)
				.collect(Collectors.toList());
		// besides the depot and the customers, only the seven nodes
		assertEquals(7, nodes.stream().filter(node -> node.getClass() == Node.class).count());
		for (Node node : nodes) {
			// No node of the first network, with ids 0 to 2, remains.
			assertTrue(node.getId() >= 1000);
		}
	}
}

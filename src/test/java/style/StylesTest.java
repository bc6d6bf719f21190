/*
 * Checks the shape and colour each style class gives its kind of agent. Customers and the depot
 * are circles of size 16, nodes are black rectangles of size 5, and vehicles are circles of size
 * 10. Customers and vehicles made with true are green and those made with false blue; the depot is
 * red.
 */
package style;

import static org.junit.Assert.assertEquals;

import agent.Customer;
import agent.Depo;
import agent.Vehicle;

import environment.Node;
import environment.TimeWindow;

import java.awt.Color;

import org.junit.Test;

import repast.simphony.engine.environment.RunEnvironment;

import saf.v3d.scene.VSpatial;

public class StylesTest {

	@Test
	public void eachAgentKindHasItsShapeAndColour() {
		RunEnvironment.getInstance().getParameters().setValue("vehicleCount", 1);
		Node node = new Node(1, 0, 0);
		Depo depo = new Depo(node, 0, 100);
		Customer timedepand = new Customer(node, 1, 1, new TimeWindow(0, 100), true);
		Customer other = new Customer(node, 1, 1, new TimeWindow(0, 100), false);

		CustomerStyle customers = new CustomerStyle();
		assertEquals(new VSpatial("circle", 16, 16, 3, true), customers.getVSpatial(timedepand, null));
		assertEquals(Color.GREEN, customers.getColor(timedepand));
		assertEquals(Color.BLUE, customers.getColor(other));

		DepoStyle depos = new DepoStyle();
		assertEquals(new VSpatial("circle", 16, 16, 3, true), depos.getVSpatial(depo, null));
		assertEquals(Color.RED, depos.getColor(depo));

		NodeStyle nodes = new NodeStyle();
		assertEquals(new VSpatial("rectangle", 5, 5, 4, true), nodes.getVSpatial(node, null));
		assertEquals(Color.BLACK, nodes.getColor(node));

		VehicleStyle vehicles = new VehicleStyle();
		// A vehicle is styled with no context, space, network or node map.
		Vehicle vehicle = new Vehicle(1, depo, null, null, null, null, true);
		assertEquals(new VSpatial("circle", 10, 10, 100, true), vehicles.getVSpatial(vehicle, null));
		assertEquals(Color.GREEN, vehicles.getColor(vehicle));
		assertEquals(Color.BLUE, vehicles.getColor(new Vehicle(2, depo, null, null, null, null, false)));
	}
}

/*
 * Draws customers in the Repast 2D display with the shape factory's circle, colored by whether
 * each customer is time dependent.
 */
package style;

import agent.Customer;

import java.awt.Color;

import repast.simphony.visualizationOGL2D.DefaultStyleOGL2D;

import saf.v3d.scene.VSpatial;

public class CustomerStyle extends DefaultStyleOGL2D
{
	public VSpatial getVSpatial(Object agent, VSpatial spatial)
	{
		spatial = shapeFactory.createCircle(8, 3);
		return spatial;
	}

	public Color getColor(Object agent)
	{
		if (agent instanceof Customer)
		{
			Customer cust = (Customer) agent;

			if (cust.isTimedepand()) return Color.GREEN;

		}
		// Objects that are not a Customer also fall through to blue.
		return Color.BLUE;
	}
}

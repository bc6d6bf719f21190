package style;

import agent.Vehicle;

import java.awt.Color;

import repast.simphony.visualizationOGL2D.DefaultStyleOGL2D;

import saf.v3d.scene.VSpatial;

/**
 * Style which enables us set color of vehicle depending on the variable
 * 
 */
public class VehicleStyle extends DefaultStyleOGL2D
{
	public VSpatial getVSpatial(Object agent, VSpatial spatial)
	{
		// A larger vertex count makes the vehicle circle smoother than the customer and depot
		// circles.
		spatial = shapeFactory.createCircle(5, 100);
		return spatial;
	}

	public Color getColor(Object agent)
	{
		// Time-dependent vehicles are green; every other vehicle, or any object that is not a
		// Vehicle, is blue.
		if (agent instanceof Vehicle)
		{
			Vehicle veh = (Vehicle) agent;

			if (veh.isTimedepand()) return Color.GREEN;

		}
		return Color.BLUE;
	}
}

/*
 * Renders each agent using this style as a black 5 by 5 rectangle, without inspecting the agent
 * object.
 */
package style;

import java.awt.Color;

import repast.simphony.visualizationOGL2D.DefaultStyleOGL2D;

import saf.v3d.scene.VSpatial;

public class NodeStyle extends DefaultStyleOGL2D
{
	public VSpatial getVSpatial(Object agent, VSpatial spatial)
	{
		spatial = shapeFactory.createRectangle(5, 5, true);
		return spatial;
	}

	public Color getColor(Object agent)
	{
		return Color.BLACK;
	}
}

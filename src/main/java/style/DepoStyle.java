/*
 * Renders each agent that uses this style with a fixed red circle in the Repast 2D display.
 */
package style;

import java.awt.Color;

import repast.simphony.visualizationOGL2D.DefaultStyleOGL2D;

import saf.v3d.scene.VSpatial;

public class DepoStyle extends DefaultStyleOGL2D
{
	public VSpatial getVSpatial(Object agent, VSpatial spatial)
	{
		spatial = shapeFactory.createCircle(8, 3);
		return spatial;
	}

	public Color getColor(Object agent)
	{
		return Color.RED;
	}
}

/*
 * Stand-in for Repast Simphony's 2D display style. The renderer is not rebuilt: the shape factory
 * only records the shape that a style asks for.
 */
package repast.simphony.visualizationOGL2D;

import saf.v3d.scene.VSpatial;

public class DefaultStyleOGL2D {
	protected ShapeFactory shapeFactory = new ShapeFactory();

	public static class ShapeFactory {
		public VSpatial createCircle(float radius, int slices) {
			return new VSpatial("circle", 2 * radius, 2 * radius, slices, true);
		}

		public VSpatial createRectangle(int width, int height, boolean filled) {
			return new VSpatial("rectangle", width, height, 4, filled);
		}
	}
}

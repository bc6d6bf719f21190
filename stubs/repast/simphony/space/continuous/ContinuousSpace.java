/*
 * Stand-in for Repast Simphony's ContinuousSpace: an unbounded 2D plane that keeps each object's
 * location.
 */
package repast.simphony.space.continuous;

import java.util.IdentityHashMap;
import java.util.Map;

public class ContinuousSpace<T> {
	private final Map<Object, NdPoint> locations = new IdentityHashMap<>();

	public void moveTo(Object object, double... location) {
		locations.put(object, new NdPoint(location));
	}

	public NdPoint getLocation(Object object) {
		return locations.get(object);
	}

	public double getDistance(NdPoint point1, NdPoint point2) {
		return Math.hypot(point2.getX() - point1.getX(), point2.getY() - point1.getY());
	}

	/**
	 * Moves the object by distance in the direction of angles[0], in radians from the x axis.
	 */
	public void moveByVector(Object object, double distance, double... angles) {
		NdPoint location = locations.get(object);
		moveTo(object, location.getX() + distance * Math.cos(angles[0]), location.getY() + distance * Math.sin(angles[0]));
	}
}

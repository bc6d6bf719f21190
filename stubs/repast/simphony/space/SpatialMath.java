/*
 * Stand-in for Repast Simphony's SpatialMath.
 */
package repast.simphony.space;

import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;

public class SpatialMath {
	/**
	 * The angle of the direction from one point to another, in radians from the x axis.
	 */
	public static double calcAngleFor2DMovement(ContinuousSpace<?> space, NdPoint from, NdPoint to) {
		return Math.atan2(to.getY() - from.getY(), to.getX() - from.getX());
	}
}

/*
 * Stand-in for Repast Simphony's NdPoint: a location in a continuous space.
 */
package repast.simphony.space.continuous;

public class NdPoint {
	private final double[] point;

	public NdPoint(double... point) {
		this.point = point.clone();
	}

	public double getX() {
		return point[0];
	}

	public double getY() {
		return point[1];
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof NdPoint && ((NdPoint) obj).getX() == getX() && ((NdPoint) obj).getY() == getY();
	}
}

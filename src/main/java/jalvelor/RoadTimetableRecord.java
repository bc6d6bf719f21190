package jalvelor;

import java.util.ArrayList;

/**
 * One row of the timetable: distance, travel time and the route as node ids after the source.
 */
public class RoadTimetableRecord {
	private double distance;
	private double travelTime;
	private ArrayList<Integer> path = new ArrayList<Integer>();

	/**
	 * @param path
	 *            node ids separated by ';', e.g. "4;7"; an empty or NULL route gives an empty list
	 */
	public RoadTimetableRecord(double distance, double travelTime, String path) {
		this.distance = distance;
		this.travelTime = travelTime;
		if (path != null && !path.isEmpty()) {
			for (String id : path.split(";")) {
				// Integer.valueOf throws NumberFormatException on an empty piece, so "4;;7" fails.
				// A trailing ';' is dropped by split and does no harm.
				this.path.add(Integer.valueOf(id));
			}
		}
	}

	public double getDistance() {
		return distance;
	}

	public double getTravelTime() {
		return travelTime;
	}

	public ArrayList<Integer> getPath() {
		return path;
	}
}

package jalvelor;

import agent.Controller;
import agent.Depo;

import database.DatabaseResult;
import database.DatabaseSingleton;

import environment.Node;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Logger;

import main.GlobalVars;

public class RoadTimetable {
	private static final Logger LOGGER = Logger.getLogger(RoadTimetable.class
			.getName());

	/**
	 * 
	 * @param source
	 *            source node
	 * @param target
	 *            target node
	 * @param startTime
	 * @param day
	 * @return
	 */
	public static RoadTimetableRecord getRoadTimetableRecord(Node source,
			Node target, double startTime, int day) {
		RoadTimetableRecord record = null;
		// The int cast truncates before dividing, so 3725.7 becomes 3725 and then 3600; timetable
		// rows are looked up only at these slot starts.
		startTime = (int) startTime / 900 * 900; // round down to the 900 second slot
		String sql = "SELECT * FROM timetable" + " where source=" + source.getId()
				+ " and target=" + target.getId() + " and startTime = "
				+ startTime + " and day =" + day;
		DatabaseResult drs = DatabaseSingleton.executeQuery(sql);
		double distance = 0, travelTime = 0;
		String path = "";

		try {
			// If several rows match, the last one wins; if none match, a record with zero
			// distance, zero travel time and an empty path is returned rather than null.
			while (drs.getResultSet().next()) {
				distance = drs.getResultSet().getDouble(5);
				travelTime = drs.getResultSet().getDouble(6);
				path = drs.getResultSet().getString(7);
			}
			drs.getStatement().close();
			drs.getResultSet().close();
			record = new RoadTimetableRecord(distance, travelTime, path);
		} catch (SQLException e) {
			GlobalVars.error(LOGGER, e);
		}
		return record;
	}

	/**
	 * This overload always queries the time dependent timetable table.
	 */
	public static double getDistance(Node source, Node target,
			double startTime, int day) {
		RoadTimetableRecord record = getRoadTimetableRecord(source, target,
				startTime, day);
		if (record != null)
			return record.getDistance();
		return 0;
	}

	/**
	 * 
	 * @param source
	 *            source
	 * @param target
	 *            target
	 * @param startTime
	 *            start time
	 * @param day
	 *            day
	 * @return return the shortest path between two nodes
	 */
	public static ArrayList<Integer> getPath(Node source, Node target,
			double startTime, int day, boolean timedepand) {
		RoadTimetableRecord record = getRoadTimetableRecord(source, target,
				startTime, day, timedepand);
		if (record != null)
			return record.getPath();
		return null;
	}

	/**
	 * Finds the latest departure from the depot on the current day after it opens that still
	 * arrives before the target's earliest time. Returns 0 when nothing matches, and callers treat
	 * 0 as "keep the default start".
	 */
	public static double getLatestStartTime(Depo depo, Node target, boolean timedepand) {
		double startTime = 0;
		String tablename="";
		if (timedepand)
			tablename="timetable";
		else
			tablename=GlobalVars.DATABASE.roadTimetable_dist;
		String sql = "SELECT max(starttime) from "+tablename+" where source=" + depo.getId()
				+ " and target=" + target.getId() + " and starttime >"
				+ depo.getTimeWindow().getEarliestTime()
				+ " and starttime+traveltime<" + target.getTimeWindow().getEarliestTime()
				+ " and day =" + Controller.day;
		DatabaseResult drs = DatabaseSingleton.executeQuery(sql);

		try {
			while (drs.getResultSet().next()) {
				startTime = drs.getResultSet().getDouble(1);
				
			}
			drs.close();
		} catch (SQLException e) {
			GlobalVars.error(LOGGER, e);
		}
		return startTime;

	}

	public static double getTravelTime(Node source, Node target,
			double startTime, int day, boolean timedepand) {
		RoadTimetableRecord record = getRoadTimetableRecord(source, target,
				startTime, day, timedepand);
		if (record != null)
			return record.getTravelTime();
		return 0;
	}
	
	/**
	 * 
	 * @param source
	 *            source node
	 * @param target
	 *            target node
	 * @param startTime
	 * @param day
	 * @param timedepand
	 *            use the time dependent timetable instead of the distance table
	 * @return
	 */
	public static RoadTimetableRecord getRoadTimetableRecord(Node source,
			Node target, double startTime, int day,boolean timedepand) {
		RoadTimetableRecord record = null;
		// Same rounding as the four-argument overload; the table name is the only difference
		// between the two lookups.
		startTime = (int) startTime / 900 * 900; // round down to the 900 second slot
		String tablename="";
		if (timedepand)
			tablename="timetable";
		else
			tablename=GlobalVars.DATABASE.roadTimetable_dist;
		String sql = "SELECT * FROM "+tablename+" where source=" + source.getId()
				+ " and target=" + target.getId() + " and startTime = "
				+ startTime + " and day =" + day;
		DatabaseResult drs = DatabaseSingleton.executeQuery(sql);
		double distance = 0, travelTime = 0;
		String path = "";

		try {
			while (drs.getResultSet().next()) {
				distance = drs.getResultSet().getDouble(5);
				travelTime = drs.getResultSet().getDouble(6);
				path = drs.getResultSet().getString(7);
			}
			drs.getStatement().close();
			drs.getResultSet().close();
			record = new RoadTimetableRecord(distance, travelTime, path);
		} catch (SQLException e) {
			GlobalVars.error(LOGGER, e);
		}
		return record;
	}

}

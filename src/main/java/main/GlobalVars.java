package main;

import java.util.logging.Level;
import java.util.logging.Logger;

public class GlobalVars {
	//main constants
	public final static boolean IS_DIRECTED_FALSE = false;
	public final static boolean IS_DIRECTED_TRUE = true;
	/**
	 * Direction codes as stored in the network table's direction column.
	 */
	public final static String DIRECTION_FORWARD = "F";
	public final static String DIRECTION_TOWARDS = "T";
	public final static String DIRECTION_BOTH = "B";
	
	/**
	 * Number of vehicles available
	 */
	public static final int VEHICLE_COUNT = 1;
	
	/**
	 * Vehicle maximal capacity
	 */
	public static final double VEHICLE_MAX_CAPACITY = 100;
	
	/**
	 * Vehicle max. working time in sec (VEHICLE_MAX_WORKING_TIME / 3600) <- in hod
	 */
	public static final double VEHICLE_MAX_WORKING_TIME = 6*60*60; //6 hours
	
	/**
	 * Ticks in day
	 */
	public static final double TICKS_IN_DAY = GlobalVars.VEHICLE_MAX_WORKING_TIME*4; //4*6= 24 hours
	
	/**
	 * Depo timewindow start (5am)
	 */
	public static final double DEPO_TIMEWINDOW_EARLIEST = 5*60*60;
	
	/**
	 * Depo open/close (10pm)
	 */
	public static final double DEPO_TIMEWINDOW_LATEST = 22*60*60;
	
	//context names
	public static final class CONTEXT_NAMES{
		public final static String MAIN_CONTEXT = "mainContext";
		public final static String ROAD_NETWORK = "RoadNetwork";
	}
	
	//space name 
	public static final class SPACE_NAMES{
		public final static String MAIN_SPACE = "mainSpace";
	}
	
	//database - static
	public static final class DATABASE {
		public final static String networkTable = "network";

		public final static String defaulSpeedTable = "default_speed";
		public final static String speedTable = "speed";
		
		public final static String roadTimetable = "timetable";
		public static String roadTimetable_dist = "timetable_dist";
		
		public static String getMinMaxCoordinateXStatement() {
			// Union over both link ends so nodes appearing only as link targets still count.
			String sql = "select min(x),max(x) from (select ref_node_x as x from network union select nonref_node_x as x from network)";
			return sql;
		}

		public static String getMinMaxCoordinateYStatement() {
			String sql = "select min(y),max(y) from (select ref_node_y as y from network union select nonref_node_y as y from network)";
			return sql;
		}
		
		/**
		 * vrati priemerne zaznamenane rychlosti daneho link id v danom smere pre vsetky dni v tyzdni a vsetky time sloty za tento tyzden
		 * @param linkid
		 * @param direction
		 * @return
		 */
		public static String getSpeedStatement(int linkid,String level, String direction){
			// single quotes are doubled so the values stay inside their SQL literals
			String sql =  "select times.*,spdF.speed,defSpd.speed"
					+" from (select * from (select level as day from dual connect by level<=7)"
					+" ,(select level as timeslot from dual connect by level <=15)) times "
					+" left join " + DATABASE.speedTable + " spdF on spdF.direction = '"+ String.valueOf(direction).replace("'", "''") +"' and spdF.timeslot = times.timeslot and spdF.day = times.day and spdF.linkid = " + linkid
					+" left join " + DATABASE.defaulSpeedTable + " defSpd on defSpd.level_id = '" + String.valueOf(level).replace("'", "''") + "' and defSpd.timeslot = times.timeslot"; 
			return sql;
		}
		
		/**
		 * The condition is appended directly after the table name, so a non-empty one must start
		 * with a space.
		 */
		public static String getLoadNetworkStatement(String whereCondition) {
			String sql = "select * from" + " "
					+ DATABASE.networkTable + whereCondition;
					
			return sql;
		}
	}
	
	/**
	 * Logs with the stack trace, then ends the JVM; callers never regain control.
	 */
	public static void error(Logger logger, Exception e){
        logger.log(Level.SEVERE, e.getMessage(), e);
        System.exit(-1);
    }
}

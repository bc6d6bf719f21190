package dataset;

import agent.Vehicle;

import java.util.ArrayList;

import repast.simphony.engine.environment.RunEnvironment;

/**
 * The Class DataCollector.
 */
public class DataCollector {


	/** The day. */
	private static int day;

	/** The vehicles for genetic algorithms. */
	private static ArrayList<Vehicle> vehicles = new ArrayList<>((Integer) RunEnvironment.getInstance().getParameters().getValue("vehicleCount"));
	
	/** The vehicles_dist for dist algorithm. */
	private static ArrayList<Vehicle> vehicles_dist = new ArrayList<>((Integer) RunEnvironment.getInstance().getParameters().getValue("vehicleCount"));

	/** The number of customers. */
	private static int numberOfCustomers;

	/** The number of unfeasible customers. */
	private static int numberOfUnfeasibleCustomers;
	
	/**
	 * Unfeasible-customer count for the distance algorithm, kept apart from the genetic-algorithm
	 * count above.
	 */
	private static int numberOfUnfeasibleCustomers_dist;
	
	
	/**
	 * Gets the name of day.
	 *
	 * @param day the day
	 * @return the name of day
	 */
	private String getNameOfDay(int day) {
		// Days are numbered from 1 (Monday) to 7 (Sunday). Any other value, including the default
		// 0 before setDay is called, gives "-".
		String name = "";
		switch (day) {
		case 1:
			name = "Monday";
			break;
		case 2:
			name = "Tuesday";
			break;
		case 3:
			name = "Wednesday";
			break;
		case 4:
			name = "Thursday";
			break;
		case 5:
			name = "Friday";
			break;
		case 6:
			name = "Saturday";
			break;
		case 7:
			name = "Sunday";
			break;
		default:
			name = "-";
			break;
		}
		return name;
	}

	/**
	 * Gets the day currently as string format.
	 *
	 * @return the day currently as string format
	 */
	public String getDay() {
		return getNameOfDay(day);
	}

	/**
	 * Gets the worktime of each vehicle formated as string.
	 *
	 * @return the vehicles
	 */
	public String getVehicles() {
		// A null slot still takes a column with an empty value, so the positions V1..Vn keep
		// lining up between rows. Work time is shown in whole minutes, truncated. For example,
		// 5430 seconds shows as 90.
		String text = "";
		for (int i = 0; i < vehicles.size(); i++) {
			Vehicle veh = vehicles.get(i);
			if (veh == null) {
				text += "\t,V" + (i + 1) + ":";
			} else {
				text += "\t,V" + (i + 1) + ": " + (int) (veh.getCurrentWorkTime() / 60);
			}
		}
		return text;
	}
	
	/**
	 * Gets the worktime of each vehicle in distance algorithm formated as string.
	 *
	 * @return the vehicles dist
	 */
	public String getVehiclesDist() {
		String text = "";
		for (int i = 0; i < vehicles_dist.size(); i++) {
			Vehicle veh = vehicles_dist.get(i);
			if (veh == null) {
				text += "\t,V" + (i + 1) + ":";
			} else {
				text += "\t,V" + (i + 1) + ": " + (int) (veh.getCurrentWorkTime() / 60);
			}
		}
		return text;
	}

	/**
	 * Gets the number of customers.
	 *
	 * @return the number of customers
	 */
	public String getNumberOFCustomers() {
		return Integer.toString(numberOfCustomers);
	}

	/**
	 * Gets the number of unfeasible customers.
	 *
	 * @return the number of unfeasible customers
	 */
	public String getNumberOfUnfeasibleCustomers() {
		return Integer.toString(numberOfUnfeasibleCustomers);
	}
	
	/**
	 * Gets the number of unfeasible customers in dist algorithm.
	 *
	 * @return the number of unfeasible customers dist
	 */
	public String getNumberOfUnfeasibleCustomersDist() {
		return Integer.toString(numberOfUnfeasibleCustomers_dist);
	}

	/**
	 * Gets the total distance.
	 *
	 * @return the total distance
	 */
	public String getTotalDistance() {
		// Null vehicles are skipped, so an empty or all-null list yields "0".
		double totalDistance = 0;
		for (int i = 0; i < vehicles.size(); i++) {
			Vehicle veh = vehicles.get(i);
			if(veh != null){
				totalDistance += veh.getRoute().getDistance();
			}
		}
		// The cast binds before the division, so the distance is truncated to an int and then
		// integer-divided by 1000. For example, 12345.9 becomes 12345, which becomes 12. The total
		// must stay within int range.
		return Integer.toString((int) totalDistance/1000);
	}
	
	/**
	 * Gets the total distance in distance algorithm.
	 *
	 * @return the total distance
	 */
	public String getTotalDistanceDist() {
		double totalDistance = 0;
		for (int i = 0; i < vehicles_dist.size(); i++) {
			Vehicle veh = vehicles_dist.get(i);
			if(veh != null){
				totalDistance += veh.getRoute().getDistance();
			}
		}
		return Integer.toString((int) totalDistance/1000);
	}

	/**
	 * Gets the total time.
	 *
	 * @return the total time
	 */
	public String getTotalTime() {
		double totalTime = 0;
		for (int i = 0; i < vehicles.size(); i++) {
			Vehicle veh = vehicles.get(i);
			if(veh != null){
				totalTime += veh.getCurrentWorkTime();
			}
		}
		// Unlike the distance sum, the division happens here before the cast, so 7199.0 / 60 =
		// 119.98 truncates to 119.
		return Integer.toString((int) (totalTime/60));
	}
	
	/**
	 * Gets the total time in distance algorithm.
	 *
	 * @return the total time
	 */
	public String getTotalTimeDist() {
		double totalTime = 0;
		for (int i = 0; i < vehicles_dist.size(); i++) {
			Vehicle veh = vehicles_dist.get(i);
			if(veh != null){
				totalTime += veh.getCurrentWorkTime();
			}
		}
		return Integer.toString((int) (totalTime/60));
	}

	/**
	 * Gets the total co2 emission.
	 *
	 * @return the total co 2 emission
	 */
	public String getTotalCo2Emission() {
		double totalEmission = 0;
		for (int i = 0; i < vehicles.size(); i++) {
			Vehicle veh = vehicles.get(i);
			if(veh != null){
				totalEmission += veh.getCo2Emission();
			}
		}
		// The fractional part is dropped, not rounded. For example, 12.9 becomes 12.
		return Integer.toString((int) totalEmission);
	}
	
	/**
	 * Gets the total co2 emission in distance algorithm.
	 *
	 * @return the total co 2 emission dist
	 */
	public String getTotalCo2EmissionDist() {
		double totalEmission = 0;
		for (int i = 0; i < vehicles_dist.size(); i++) {
			Vehicle veh = vehicles_dist.get(i);
			if(veh != null){
				totalEmission += veh.getCo2Emission();
			}
		}
		return Integer.toString((int) totalEmission);
	}

	
	/**
	 * Sets the day.
	 *
	 * @param day the new day
	 */
	public static void setDay(int day) {
		DataCollector.day = day;
	}

	/**
	 * Sets the number of customers.
	 *
	 * @param numberOfCustomers the new number of customers
	 */
	public static void setNumberOfCustomers(int numberOfCustomers) {
		DataCollector.numberOfCustomers = numberOfCustomers;
	}

	/**
	 * Sets the number of unfeasible customers.
	 *
	 * @param numberOfUnfeasibleCustomers the new number of unfeasible customers
	 */
	public static void setNumberOfUnfeasibleCustomers(int numberOfUnfeasibleCustomers) {
		DataCollector.numberOfUnfeasibleCustomers = numberOfUnfeasibleCustomers;
	}
	
	/**
	 * Sets the number of unfeasible customers in distance algorithm.
	 *
	 * @param numberOfUnfeasibleCustomers the new number of unfeasible customer in distance simulation
	 */
	public static void setNumberOfUnfeasibleCustomersDist(int numberOfUnfeasibleCustomers) {
		DataCollector.numberOfUnfeasibleCustomers_dist = numberOfUnfeasibleCustomers;
	}

	/**
	 * Sets the vehicles.
	 *
	 * @param newVehicles the new vehicles
	 */
	public static void setVehicles(ArrayList<Vehicle> newVehicles) {
		// The list is copied, so later changes to the caller's list do not affect the figures
		// reported here. The Vehicle objects themselves are shared, so values read later reflect
		// their current state.
		DataCollector.vehicles = new ArrayList<>(newVehicles);
	}
	
	/**
	 * Sets the vehicles_dist in distance algorithm.
	 *
	 * @param newVehicles the new vehicles dist
	 */
	public static void setVehiclesDist(ArrayList<Vehicle> newVehicles) {
		// The same shallow copy is made here as for the genetic-algorithm list.
		DataCollector.vehicles_dist = new ArrayList<>(newVehicles);
	}

}

package environment;

/**
 * Earliest and latest begin of service at a stop, in seconds since midnight.
 */
public class TimeWindow {
	/**
	 * Both times are in seconds since midnight. A window made with the empty constructor holds 0
	 * for both until the setters run.
	 */
	double earliestTime;
	double latestTime;

	public TimeWindow() {
	}

	public TimeWindow(double earliestTime, double latestTime) {
		this.earliestTime = earliestTime;
		this.latestTime = latestTime;
	}

	public double getEarliestTime() {
		return earliestTime;
	}

	public void setEarliestTime(double earliestTime) {
		this.earliestTime = earliestTime;
	}

	public double getLatestTime() {
		return latestTime;
	}

	public void setLatestTime(double latestTime) {
		this.latestTime = latestTime;
	}
}

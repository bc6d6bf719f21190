/*
 * Stand-in for Repast Simphony's RunEnvironment: the run's parameters and its schedule.
 */
package repast.simphony.engine.environment;

import repast.simphony.engine.schedule.Schedule;
import repast.simphony.parameter.Parameters;

public class RunEnvironment {
	private static final RunEnvironment instance = new RunEnvironment();

	private final Parameters parameters = new Parameters();
	private final Schedule schedule = new Schedule();

	public static RunEnvironment getInstance() {
		return instance;
	}

	public Parameters getParameters() {
		return parameters;
	}

	public Schedule getCurrentSchedule() {
		return schedule;
	}

	/**
	 * The run ends before this tick.
	 */
	public void endAt(double tick) {
		schedule.setEnd(tick);
	}
}

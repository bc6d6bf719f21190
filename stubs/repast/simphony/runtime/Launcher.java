/*
 * Does the Repast Simphony runtime's part (the runtime cannot be had here): sets the parameter
 * vehicleCount (first argument, else GlobalVars.VEHICLE_COUNT), builds the model with
 * main.ContextManager, runs the schedule to the end the model sets, and at the end of every
 * simulated day prints the day's figures from dataset.DataCollector, as a text sink would.
 */
package repast.simphony.runtime;

import dataset.DataCollector;

import main.ContextManager;
import main.GlobalVars;

import repast.simphony.context.Context;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.Schedule;

public class Launcher {
	public static void main(String[] args) {
		RunEnvironment.getInstance().getParameters().setValue("vehicleCount",
				args.length > 0 ? Integer.valueOf(args[0]) : GlobalVars.VEHICLE_COUNT);
		Context<Object> context = new Context<Object>();
		new ContextManager().build(context);
		DataCollector data = new DataCollector();
		Schedule schedule = RunEnvironment.getInstance().getCurrentSchedule();
		while (schedule.execute(context)) {
			if ((schedule.getTickCount() + 1) % GlobalVars.TICKS_IN_DAY == 0) {
				System.out.println("Day: " + data.getDay() + ", Customers: " + data.getNumberOFCustomers()
						+ ", Unfeasible: " + data.getNumberOfUnfeasibleCustomers() + ", Work minutes" + data.getVehicles()
						+ ", Distance km: " + data.getTotalDistance() + ", Time min: " + data.getTotalTime()
						+ ", CO2: " + data.getTotalCo2Emission());
			}
		}
		System.exit(0);
	}
}

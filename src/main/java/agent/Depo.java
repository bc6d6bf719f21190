/*
 * A depot node with zero service time, capacity and waiting time, whose time window and begin of
 * service come from the given bounds, and whose vehicle count comes from the run parameter
 * vehicleCount.
 */
package agent;

import environment.Node;

import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.parameter.Parameters;

public class Depo extends Node implements Cloneable {

	int vehicleCount;

	public Depo(Node vrchol, double earliestTime, double latestTime) {
		super(vrchol);
		super.setServiceTime(0);
		super.setCapacity(0);
		super.setWaitingTime(0);
		super.getTimeWindow().setEarliestTime(earliestTime);
		super.getTimeWindow().setLatestTime(latestTime);
		super.setBeginOfService(earliestTime);
		Parameters params = RunEnvironment.getInstance().getParameters();
		Integer tmpVehicleCount = (Integer) params.getValue("vehicleCount");
		// A zero or negative parameter falls back to one vehicle.
		if (tmpVehicleCount > 0)
			vehicleCount = tmpVehicleCount;
		else
			vehicleCount = 1;
	}

	public int getVehicleCount() {
		return vehicleCount;
	}

	public void setVehicleCount(int vehicleCount) {
		this.vehicleCount = vehicleCount;
	}
	
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}

/*
 * Finds, for one customer and one vehicle, the cheapest place to insert the customer into the
 * vehicle's route. Each position between two consecutive route nodes is tried on fresh clones of
 * the customer and route. Cost is an equal-weighted sum of detour travel time and the delay pushed
 * onto the next node. getInsertionCost stores new begin-of-service times on the cloned customer
 * and on route node j, and isInsertionFeasible then reads those times and carries them down the
 * rest of the route. If no position is accepted, costs stays Double.MAX_VALUE and pozice stays -1,
 * so ParallelInsertion drops this vehicle.
 */
package algorithms;

import agent.Controller;
import agent.Customer;
import agent.Vehicle;

import environment.Node;
import environment.Route;

import java.util.logging.Logger;

import jalvelor.RoadTimetable;

import main.GlobalVars;

/**
 * Nejlepsi pozice vlozeni zakaznika do trasy jednoho vozidla pro paralelni vkladani
 */

public class ParallelInsertionSolution {
	private static final Logger LOGGER = Logger.getLogger(ParallelInsertionSolution.class.getName());


	
	int pozice = -1;
	Vehicle veh;
	double costs;
	
	public ParallelInsertionSolution(Customer cust, Vehicle veh2, boolean timedepand) {
		this.veh = veh2;
		this.costs = Double.MAX_VALUE;
		
		// Starting at 1 guarantees a predecessor at index-1; with fewer than two route nodes the
		// loop does nothing.
		for(int i = 1; i < this.veh.getRoute().getSize(); i++){
			Customer customer;
			try {
				customer = (Customer) cust.clone();
				Route route = (Route) this.veh.getRoute().clone();
				
				// kontrola kapacity vozidla a obsluzitelnosti zakaznika
				if(cust.isQuantityFeasiable(this.veh) && cust.isServiceable()){
					double costs = getInsertionCost(i,route,customer, 0.5, 0.5, timedepand);
					// Because of the short-circuit, feasibility is only checked for a cheaper
					// cost, and it relies on the begin time just written to route node i.
					if(costs < this.costs && isInsertionFeasible(i, route, customer, timedepand)){
						this.pozice = i;
						this.costs = costs;
					}
				}
				
			} catch (CloneNotSupportedException e) {
				GlobalVars.error(LOGGER, e);
			}
		}
	}

	
	private double getInsertionCost(int index, Route route, Customer u, double alfa1, double alfa2, boolean timedepand) {
		Node j = route.get(index);
		Node i = route.get(index - 1);

		// For example, i begins at 100 with service 10 and travel 30, so arrival is 140; if u's
		// earliest time is 150, service starts at 150.
		double arrivalTime = i.getBeginOfService()+i.getServiceTime() + RoadTimetable.getTravelTime(i, u, i.getBeginOfService()+i.getServiceTime(), Controller.day, timedepand);
		double beginOfService;
		if(arrivalTime < u.getTimeWindow().getEarliestTime()) {
			beginOfService = u.getTimeWindow().getEarliestTime();
		} else {
			beginOfService = arrivalTime;
		}
		
		u.setBeginOfService(beginOfService);
		
		// delta d = d(i,u) + d(u,j) - d(i,j)
		double detour = RoadTimetable.getTravelTime(i, u, i.getBeginOfService()+i.getServiceTime(), Controller.day, timedepand) + RoadTimetable.getTravelTime(u, j, u.getBeginOfService()+u.getServiceTime(), Controller.day, timedepand) - RoadTimetable.getTravelTime(i, j, i.getBeginOfService()+i.getServiceTime(), Controller.day, timedepand);

		double arrival_u_j = u.getBeginOfService()+u.getServiceTime() + RoadTimetable.getTravelTime(u, j, u.getBeginOfService()+u.getServiceTime(), Controller.day, timedepand);
		
		double newBeginOfServisJ;
		if(arrival_u_j < j.getTimeWindow().getEarliestTime()){
			newBeginOfServisJ = j.getTimeWindow().getEarliestTime();
		}
		else{
			newBeginOfServisJ = arrival_u_j;
		}

		// For example, j previously began at 200 and is now reached at 215, giving a delay of 15.
		double delay = newBeginOfServisJ - j.getBeginOfService();
		j.setBeginOfService(newBeginOfServisJ);

		// costs
		double costs = alfa1 * detour + alfa2 * delay;
		
		return costs;
	}


	private boolean isInsertionFeasible(int index, Route route, Customer customer, boolean timedepand) {
		if(!customer.isServiceable())
			return false;
		if(route.get(index).getBeginOfService() > route.get(index).getTimeWindow().getLatestTime())
			return false;
		
		
		for(int i = index; i < route.getSize() - 1; i++){
			// cas prijezdu k nasledujicimu vrcholu
			double arrivalTime = route.get(i).getBeginOfService()+route.get(i).getServiceTime() + RoadTimetable.getTravelTime(route.get(i), route.get(i + 1), route.get(i).getBeginOfService()+route.get(i).getServiceTime(), Controller.day, timedepand);
			
			//casove okno nasledujiciho zakaznika
			if(arrivalTime > route.get(i + 1).getTimeWindow().getLatestTime())
				return false;
			
			// nastavi novy zacatek obsluhy u nasledujiciho zakaznika
			if(i+1 < route.getSize() - 1){
				double beginTime;
				if(arrivalTime < route.get(i + 1).getTimeWindow().getEarliestTime())
					beginTime = route.get(i + 1).getTimeWindow().getEarliestTime();
				else
					beginTime = arrivalTime;
				route.get(i + 1).setBeginOfService(beginTime);
			}
		}
		return true;	
	}
}

package algorithms;

import agent.Customer;
import agent.Vehicle;

import environment.Customers;

import java.util.ArrayList;

public class ParallelInsertion {
	
	boolean timedepand;
	
	Customers customers;
	ArrayList<Vehicle> vehicles;
	
	// zakaznici, ktere nelze vlozit do zadneho vozidla
	private static ArrayList<Customer> unfeasibleCustomers;
	
	public ParallelInsertion(ArrayList<Vehicle> vehicles, Customers customers) {
		this.customers = customers;
		this.vehicles = vehicles;
	}
	
	public static ArrayList<Customer> build(ArrayList<Vehicle> vehicles, Customers customers, boolean timedepand){
		unfeasibleCustomers = new ArrayList<Customer>();
		
		// Customers are taken largest travel time first until the source returns null.
		Customer cust = customers.removeMaxTravelTimeCustomer();
		while(cust != null){
			
			// najde nejlepsi vozidlo
			ArrayList<ParallelInsertionSolution> solutions = new ArrayList<ParallelInsertionSolution>();
			for(Vehicle veh : vehicles){
				ParallelInsertionSolution sol = new ParallelInsertionSolution(cust, veh, timedepand);
				// Vehicles with no feasible position keep costs at Double.MAX_VALUE and are left
				// out.
				if(sol.costs < Double.MAX_VALUE)
					solutions.add(sol);
			}
			
			// priradi do nej zakaznika
			insertCustomerToBestVehicle(solutions, cust, vehicles);
			
			// zobere dalsiho nejvzdalenejsiho zakaznika
			cust = customers.removeMaxTravelTimeCustomer();
		}
		return unfeasibleCustomers;
	}
	
	// analyzuje strukturu <ParallelInsertionSolution> ze vsech vozidel ve <Vehicles> 
	// a vybere tu, se kterou dosahne prumerne nejlepsiho vysledku
	private static void insertCustomerToBestVehicle(ArrayList<ParallelInsertionSolution> solutions, Customer cust, ArrayList<Vehicle> vehicles2) {
		// Picks the solution whose cost is furthest below the others in total, i.e. with the
		// greatest regret if lost.
		double maxValue = -Double.MAX_VALUE;
		int index = -1;
		
		// vybere reseni, jehoz naklady jsou v souctu nejvice pod naklady ostatnich reseni
		
		if(solutions.size() != 1){
			for(int i = 0; i < solutions.size(); i++){
				
				// soucet rozdilu nakladu ostatnich reseni oproti reseni i
				double sum = 0;
				for(int j = 0; j < solutions.size(); j++){
					if(!solutions.get(i).equals(solutions.get(j))){
						double val = (solutions.get(j).costs - solutions.get(i).costs);
						sum += val;
					}
				}
				
				if(sum > maxValue){
					maxValue = sum;
					index = i;
				}
			}
		}
		else index = 0;
		
		// index stays -1 only when the list is empty, so the customer fits no vehicle.
		if(index == -1){
			unfeasibleCustomers.add(cust);
		}
		else{
			ParallelInsertionSolution sol = solutions.get(index);
			Vehicle veh = vehicles2.get(vehicles2.indexOf(sol.veh));
			// vlozi zakaznika do trasy vozidla na pozici sol.pozice
			veh.addCustomer(cust, sol.pozice);
		}
	}
}

package agent;

import environment.Node;
import environment.TimeWindow;

import repast.simphony.context.Context;

/**
 * Třída Customer rozšiuřje třídu model Vrchol.
 *
 */
public class Customer extends Node implements Cloneable {
	public Customer(Node vrchol) {
		super(vrchol);
	}
	
	/**
	 * Construktor Customers
	 * 
	 * @param vrchol
	 *            vrchol zákazníka
	 * @param capacity
	 *            kapacita zákazníka
	 * @param serviceTime
	 *            doba vyložení
	 * @param timeWindow
	 *            Časová okna
	 * @param timedepand
	 *            časově závislý
	 */
	public Customer(Node vrchol, int capacity, int serviceTime, TimeWindow timeWindow, boolean timedepand) {
		super(vrchol);
		this.setCapacity(capacity);
		this.setServiceTime(serviceTime);
		this.setTimeWindow(timeWindow);
		this.setTimedepand(timedepand);
	}
	
	public void removeFromContext(Context<Object> context) {
		if (context != null)
			context.remove(this);
	}
	/**
	 * Equality needs both the ID and the timedepand flag to match, so the same node in both modes
	 * gives two different customers.
	 */
	public boolean equals(Object obj) {
		if(obj instanceof Customer)
		{
			Node o = (Node) obj;
			if(getId() == o.getId() && isTimedepand() == o.isTimedepand())
			{
				return true;
			}
			return false;
		}
		return false;
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}

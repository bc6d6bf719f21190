/*
 * Stand-in for Repast Simphony's Context (Repast Simphony cannot be had here): the collection of
 * the simulation's objects, in the order they were added; the schedule steps what is in it.
 */
package repast.simphony.context;

import java.util.LinkedHashSet;

public class Context<T> extends LinkedHashSet<T> {
	private Object id;

	public void setId(Object id) {
		this.id = id;
	}
}

/*
 * Stand-in for Repast Simphony's ContinuousSpaceFactory: makes an unbounded 2D space.
 */
package repast.simphony.context.space.continuous;

import repast.simphony.context.Context;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.InfiniteBorders;
import repast.simphony.space.continuous.SimpleCartesianAdder;

/**
 * Ignores all arguments, unlike Repast Simphony, which names and sizes the space.
 */
public class ContinuousSpaceFactory {
	public <T> ContinuousSpace<T> createContinuousSpace(String name, Context<T> context, SimpleCartesianAdder<T> adder,
			InfiniteBorders<T> translator, double... size) {
		return new ContinuousSpace<T>();
	}
}

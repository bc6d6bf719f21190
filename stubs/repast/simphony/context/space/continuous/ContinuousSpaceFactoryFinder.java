/*
 * Stand-in for Repast Simphony's ContinuousSpaceFactoryFinder: hands out the factory of
 * continuous spaces.
 */
package repast.simphony.context.space.continuous;

import java.util.Map;

public class ContinuousSpaceFactoryFinder {
	public static ContinuousSpaceFactory createContinuousSpaceFactory(Map<String, Object> hints) {
		return new ContinuousSpaceFactory();
	}
}

/*
 * Stand-in for Repast Simphony's RandomHelper: the run's uniform distribution, from colt.
 */
package repast.simphony.random;

import cern.jet.random.Uniform;
import cern.jet.random.engine.MersenneTwister;

import java.util.Date;

public class RandomHelper {
	private static final Uniform uniform = new Uniform(new MersenneTwister(new Date()));

	public static Uniform getUniform() {
		return uniform;
	}
}

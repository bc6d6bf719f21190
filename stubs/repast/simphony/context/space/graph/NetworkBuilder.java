/*
 * Stand-in for Repast Simphony's NetworkBuilder.
 */
package repast.simphony.context.space.graph;

import repast.simphony.context.Context;
import repast.simphony.space.graph.Network;

/**
 * Constructor arguments are ignored, unlike Repast Simphony.
 */
public class NetworkBuilder<T> {
	public NetworkBuilder(String name, Context<T> context, boolean directed) {
	}

	public Network<T> buildNetwork() {
		return new Network<T>();
	}
}

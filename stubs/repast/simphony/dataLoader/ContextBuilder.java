/*
 * Stand-in for Repast Simphony's ContextBuilder: the model class that the runtime loads and asks
 * to fill the root context.
 */
package repast.simphony.dataLoader;

import repast.simphony.context.Context;

public interface ContextBuilder<T> {
	Context<T> build(Context<T> context);
}

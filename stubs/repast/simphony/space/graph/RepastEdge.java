/*
 * Stand-in for Repast Simphony's RepastEdge: an edge of a network with a weight.
 */
package repast.simphony.space.graph;

public class RepastEdge<T> {
	private final T source;
	private final T target;
	private final double weight;

	/**
	 * directed is dropped here; Repast's edge keeps it for isDirected.
	 */
	public RepastEdge(T source, T target, boolean directed, double weight) {
		this.source = source;
		this.target = target;
		this.weight = weight;
	}

	public T getSource() {
		return source;
	}

	public T getTarget() {
		return target;
	}

	public double getWeight() {
		return weight;
	}
}

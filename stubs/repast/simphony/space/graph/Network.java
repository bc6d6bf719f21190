/*
 * Stand-in for Repast Simphony's Network: the directed edges between the context's objects.
 */
package repast.simphony.space.graph;

import java.util.HashMap;
import java.util.Map;

public class Network<T> {
	private final Map<T, Map<T, RepastEdge<T>>> edges = new HashMap<>();

	public void addEdge(RepastEdge<T> edge) {
		edges.computeIfAbsent(edge.getSource(), source -> new HashMap<>()).put(edge.getTarget(), edge);
	}

	/**
	 * @return the edge added from source to target, or null
	 */
	public RepastEdge<T> getEdge(T source, T target) {
		Map<T, RepastEdge<T>> outgoing = edges.get(source);
		return outgoing == null ? null : outgoing.get(target);
	}
}

/*
 * Stand-in for Repast Simphony's ShortestPath: the type alone, for a field that the model keeps.
 */
package repast.simphony.space.graph;

public class ShortestPath<T> {
}

/*
 * Stand-in for Repast Simphony's InfiniteBorders: the space has no borders.
 */
package repast.simphony.space.continuous;

public class InfiniteBorders<T> {
}

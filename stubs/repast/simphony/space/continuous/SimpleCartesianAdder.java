/*
 * Stand-in for Repast Simphony's SimpleCartesianAdder: objects get their location from moveTo.
 */
package repast.simphony.space.continuous;

public class SimpleCartesianAdder<T> {
}

/*
 * Stand-in for Repast Simphony's ScheduledMethod: marks a method that the schedule calls at tick
 * start and then every interval ticks, higher priority first within a tick.
 */
package repast.simphony.engine.schedule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ScheduledMethod {
	double start();

	double interval();

	double priority() default 0;
}

/*
 * Stand-in for Repast Simphony's schedule: runs ticks 0, 1, 2, ... up to the end, and in each tick
 * calls the @ScheduledMethod methods that are due on the objects in the context, higher priority
 * first. An object removed from the context is not called again; one added during a tick is
 * called from the next tick on.
 */
package repast.simphony.engine.schedule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import repast.simphony.context.Context;

public class Schedule {
	private record Call(Object agent, Method method, ScheduledMethod at) {
	}

	private final Map<Class<?>, List<Method>> scheduledMethods = new HashMap<>();
	private double tick = -1;
	private double end = Double.POSITIVE_INFINITY;

	public double getTickCount() {
		return tick;
	}

	public void setEnd(double end) {
		this.end = end;
	}

	/**
	 * Runs the next tick over the objects in the context.
	 *
	 * @return false, without running it, when the next tick is the end
	 */
	public boolean execute(Context<?> context) {
		if (tick + 1 >= end)
			return false;
		tick++;
		List<Call> due = new ArrayList<>();
		for (Object agent : context) {
			for (Method method : scheduledMethods.computeIfAbsent(agent.getClass(), this::findScheduledMethods)) {
				ScheduledMethod at = method.getAnnotation(ScheduledMethod.class);
				// An interval of 0 gives NaN here, so such a method never runs; Repast runs it
				// once at start.
				if (tick >= at.start() && (tick - at.start()) % at.interval() == 0)
					due.add(new Call(agent, method, at));
			}
		}
		// Equal priorities keep context order here; Repast shuffles them.
		due.sort(Comparator.comparingDouble((Call call) -> call.at().priority()).reversed());
		for (Call call : due) {
			if (!context.contains(call.agent()))
				continue;
			try {
				call.method().invoke(call.agent());
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return true;
	}

	private List<Method> findScheduledMethods(Class<?> type) {
		List<Method> methods = new ArrayList<>();
		for (Method method : type.getMethods()) {
			if (method.isAnnotationPresent(ScheduledMethod.class))
				methods.add(method);
		}
		return methods;
	}
}

/*
 * Stand-in for Repast Simphony's Parameters: the values a run is started with, by name.
 */
package repast.simphony.parameter;

import java.util.HashMap;
import java.util.Map;

public class Parameters {
	private final Map<String, Object> values = new HashMap<>();

	public Object getValue(String name) {
		return values.get(name);
	}

	public void setValue(String name, Object value) {
		values.put(name, value);
	}
}

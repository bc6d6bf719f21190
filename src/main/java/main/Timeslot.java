package main;

/**
 * One period of the day with its own travel speeds; minValue and maxValue are seconds since
 * midnight, and slot 15 runs over midnight, so its maxValue is below its minValue.
 */
public class Timeslot {
	private int id;
	private double minValue;
	private double maxValue;

	public Timeslot(int id, double minValue, double maxValue) {
		this.id = id;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getId() {
		return id;
	}

	/**
	 * For slot 15 this start lies late in the day, so times after midnight fall below it.
	 */
	public double getMinValue() {
		return minValue;
	}
}

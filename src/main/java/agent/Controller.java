/*
 * Maps simulation ticks onto a weekday counter and fifteen fixed timeslots that split each day.
 * The scheduled step keeps the shared static fields day, ticksInDay and timeslot current, and
 * vehicles read them to pick edge speeds. Its highest priority makes it run before lower-priority
 * actions in the same tick. The static helpers do the same mapping for any absolute time by
 * splitting it into whole days and a remainder within the day.
 */
package agent;

import main.GlobalVars;
import main.Timeslot;

import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.ScheduledMethod;

public class Controller {
	public static Timeslot timeslot;
	public static int day;
	public static double ticksInDay;
	/**
	 * Indexed by timeslot id from 1 to 15; index 0 is never filled.
	 */
	private static Timeslot[] timeslots = new Timeslot[16];
	public Controller() {
		day = 0;
		ticksInDay = -1;
		// Slot 15 starts after it ends because it wraps across the day boundary, covering ticks
		// below 19800 and from 77400 on.
		timeslots[1] = new Timeslot(1, 19800.0, 24600.0);
		timeslots[2] = new Timeslot(2, 24600.0, 27000.0);
		timeslots[3] = new Timeslot(3, 27000.0, 29100.0);
		timeslots[4] = new Timeslot(4, 29100.0, 31200.0);
		timeslots[5] = new Timeslot(5, 31200.0, 33600.0);
		timeslots[6] = new Timeslot(6, 33600.0, 35700.0);
		timeslots[7] = new Timeslot(7, 35700.0, 38400.0);
		timeslots[8] = new Timeslot(8, 38400.0, 53400.0);
		timeslots[9] = new Timeslot(9, 53400.0, 57900.0);
		timeslots[10] = new Timeslot(10, 57900.0, 61800.0);
		timeslots[11] = new Timeslot(11, 61800.0, 64500.0);
		timeslots[12] = new Timeslot(12, 64500.0, 68100.0);
		timeslots[13] = new Timeslot(13, 68100.0, 70200.0);
		timeslots[14] = new Timeslot(14, 70200.0, 77400.0);
		timeslots[15] = new Timeslot(15, 77400.0, 19800.0);
	}

	@ScheduledMethod(start = 0, interval = 1, priority = Double.POSITIVE_INFINITY)
	public void step() {
		ticksInDay += 1;
		// At each multiple of TICKS_IN_DAY the weekday advances and wraps from 7 back to 1, so day
		// goes from 0 to 1 at the first boundary, and the in-day counter restarts.
		if (RunEnvironment.getInstance().getCurrentSchedule().getTickCount() % GlobalVars.TICKS_IN_DAY == 0) {
			day++;
			if (day > 7)
				day = 1;
			ticksInDay = 0;
		}
		timeslot = timeslots[getTimeslot(ticksInDay)];
	}

	/**
	 * Zjisteni jaky je timeslot
	 * 
	 * @param startTime
	 */
	public static Timeslot GetTimeslot(double startTime) {
		int day = getDay(startTime);
		// For example, startTime = 2 * TICKS_IN_DAY + 30000 leaves ticks 30000, which falls in
		// slot 4.
		double ticks = startTime - (day * GlobalVars.TICKS_IN_DAY);
		return timeslots[getTimeslot(ticks)];
	}

	/**
	 * Zjisteni jaky je dalsi timeslot dle jeho ID
	 * 
	 * @param idTimeslot
	 */
	public static Timeslot GetNextTimeslot(int idTimeslot) {
		// Slot 15 is followed by slot 1, so the id is set to 0 before one is added.
		if (idTimeslot == 15)
			idTimeslot = 0;
		return timeslots[idTimeslot + 1];
	}

	/**
	 * Vypocita pocet celych dnu
	 */
	private static int getDay(double ticks) {
		return (int) (ticks / GlobalVars.TICKS_IN_DAY);
	}

	/**
	 * Vypocita den v tydnu
	 */
	public static int GetDay(double startTime) {
		// Whole days count from 0, so one is added to get a weekday from 1 to 7; 13 whole days
		// give 14, which becomes 0 and then 7, and 15 whole days give 16, which becomes 2.
		int totalDay = getDay(startTime) + 1;
		if (totalDay > 7) {
			int week = totalDay / 7;
			totalDay -= (week * 7);
			// posledni den tydne je 7, ne 0
			if (totalDay == 0)
				totalDay = 7;
		}
		return totalDay;
	}

	/**
	 * jak je ted cas dle charaterizace dana timeslotem ?
	 */
	private static int getTimeslot(double ticks) {
		int timeslot = 0;
		// Ranges include their start and exclude their end, matching the constructor's bounds;
		// ticks 27000 gives slot 3, not 2.
		if ((ticks < 19800) || (ticks >= 77400)) {
			timeslot = 15;
		} else if (ticks >= 19800 && ticks < 24600) {
			timeslot = 1;
		} else if (ticks >= 24600 && ticks < 27000) {
			timeslot = 2;
		} else if (ticks >= 27000 && ticks < 29100) {
			timeslot = 3;
		} else if (ticks >= 29100 && ticks < 31200) {
			timeslot = 4;
		} else if (ticks >= 31200 && ticks < 33600) {
			timeslot = 5;
		} else if (ticks >= 33600 && ticks < 35700) {
			timeslot = 6;
		} else if (ticks >= 35700 && ticks < 38400) {
			timeslot = 7;
		} else if (ticks >= 38400 && ticks < 53400) {
			timeslot = 8;
		} else if (ticks >= 53400 && ticks < 57900) {
			timeslot = 9;
		} else if (ticks >= 57900 && ticks < 61800) {
			timeslot = 10;
		} else if (ticks >= 61800 && ticks < 64500) {
			timeslot = 11;
		} else if (ticks >= 64500 && ticks < 68100) {
			timeslot = 12;
		} else if (ticks >= 68100 && ticks < 70200) {
			timeslot = 13;
		} else if (ticks >= 70200 && ticks < 77400) {
			timeslot = 14;
		}
		return timeslot;
	}

	/**
	 * vrati aktualni den
	 * 
	 * @return aktualni den
	 */
	public String getActualDay() {
		if (RunEnvironment.getInstance().getCurrentSchedule().getTickCount() < 1.0) {
			return "-";
		}
		return Integer.toString(day);
	}
}

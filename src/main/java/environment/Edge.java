/*
 * Road-network edge whose weight is a length. Speeds per timeslot and day are loaded from the
 * database on first use. Travel time for a start tick is found by walking across timeslot
 * boundaries and switching to each slot's speed in turn, so GetTravelTime returns a duration that
 * depends on when the edge is entered.
 */
package environment;

import agent.Controller;

import database.DatabaseResult;
import database.DatabaseSingleton;

import java.sql.SQLException;
import java.util.logging.Logger;

import main.GlobalVars;
import main.Timeslot;

import repast.simphony.space.graph.RepastEdge;

public class Edge extends RepastEdge<Object> {
    private static Logger LOGGER = Logger.getLogger(Edge.class.getName());

    int linkid;
    String direction;
    String level;
    /**
     * Indexed [timeslot][day], 16 by 8; null until the first speed or travel-time request fills
     * it.
     */
    double[][] speed;

    public Edge(Node source, Node target, boolean directed, double weight, int linkid, String direction, String level) {
        super(source, target, directed, weight);
        this.linkid = linkid;
        this.direction = direction;
        this.level = level;
    }

    public double getSpeed(int timeslot, int day) {
        if (speed == null) {
            getSpeeds(linkid, level, direction);
        }
        return speed[timeslot][day];
    }

    private void getSpeeds(int linkid, String level, String direction) {
        speed = new double[16][8];
        try {
            DatabaseResult rs = DatabaseSingleton.executeQuery(GlobalVars.DATABASE.getSpeedStatement(linkid, level, direction));
            while (rs.getResultSet().next()) {
                int day = rs.getResultSet().getInt(1);
                int timeslot = rs.getResultSet().getInt(2);
                // Scales by 1000/3600, so a stored 36 becomes 10. Rows with a speed of 0 or less
                // fall back to the default in column 4, and slots with no row stay 0.
                double spd = (rs.getResultSet().getDouble(3) * 1000) / (60 * 60);
                double defSpd = (rs.getResultSet().getDouble(4) * 1000) / (60 * 60);
                if (spd > 0) {
                    speed[timeslot][day] = spd;
                } else {
                    speed[timeslot][day] = defSpd;
                }
            }
            // Result set and statement are closed only when no SQLException occurs; on failure the
            // partly filled array is kept and the error is logged.
            rs.getResultSet().close();
            rs.getStatement().close();
        } catch (SQLException ex) {
            GlobalVars.error(LOGGER, ex);
        }
    }


    public double getTravelTime(int timeslot, int day) {
        if (speed == null) {
            getSpeeds(linkid, level, direction);
        }
        // Weight divided by speed; with a speed of 0 this yields infinity for a positive weight.
        return super.getWeight() / speed[timeslot][day];
    }

    /*
        Calculates the travel time including speed changes if overlap with different speed periods
     */
    private double getArrivalTime(double startTimeTick) {
        Timeslot timeslot = Controller.GetTimeslot(startTimeTick);
        int day = Controller.GetDay(startTimeTick);
        Timeslot nextTimeslot = Controller.GetNextTimeslot(timeslot.getId());

        double travelTime = this.getTravelTime(timeslot.getId(), day);
        double nextStart = getStartTick(startTimeTick, nextTimeslot);

        if (startTimeTick + travelTime < nextStart) {
            //fits in timeslot
            return startTimeTick + travelTime;
        } else {
            double hlpTime = startTimeTick + travelTime;
            double d = this.getWeight();
            double time = startTimeTick;
            double v = this.getWeight()/travelTime;
            // Each pass subtracts the distance covered up to the boundary, then re-estimates
            // arrival from the boundary at the new slot's speed. Say the weight is 1000, the start
            // is 0, the speed is 10 and the next slot begins at 60: 600 is covered and 400
            // remains. At speed 20 the arrival is 80, which falls before the following slot, so
            // the loop ends.
            while (hlpTime > nextStart){
                d = d - (v * (nextStart - time));
                time = nextStart;
                v = this.getWeight() / this.getTravelTime(Controller.GetTimeslot(time).getId(),Controller.GetDay(time));
                nextTimeslot = Controller.GetNextTimeslot(nextTimeslot.getId());
                nextStart = getStartTick(time, nextTimeslot);
                hlpTime = time + d/this.getSpeed(Controller.GetTimeslot(time).getId(),Controller.GetDay(time));
            }
            return hlpTime;
        }
    }

    /*
        The first start of the timeslot after the given tick, on the same absolute clock: in the
        tick's day, or in the next day once that start has passed (slot 1 after slot 15)
     */
    private static double getStartTick(double tick, Timeslot timeslot) {
        // Say TICKS_IN_DAY is 1000, the tick is 2500 and the slot minimum is 300: start is 2300,
        // which is not after the tick, so 3300 is returned.
        double start = Math.floor(tick / GlobalVars.TICKS_IN_DAY) * GlobalVars.TICKS_IN_DAY + timeslot.getMinValue();
        return start > tick ? start : start + GlobalVars.TICKS_IN_DAY;
    }

    /**
     * Returns a duration rather than an arrival tick, so the result depends on the slot and day of
     * the start time.
     */
    public double GetTravelTime(double startTime) {
        return this.getArrivalTime(startTime) - startTime;
    }


    @Override
    public Node getTarget() {
        return (Node) super.getTarget();
    }

    @Override
    public Node getSource() {
        return (Node) super.getSource();
    }

    public int getLinkid() {
        return linkid;
    }

    public void setLinkid(int linkid) {
        this.linkid = linkid;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}

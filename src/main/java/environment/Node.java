/*
 * Graph vertex used in two ways. A shortest-path search uses its tentative distance, tentative
 * travel time and predecessor. Route scheduling uses its time window, service begin and duration,
 * demand, waiting time and push-forward. Nodes order by tentative travel time for priority queues
 * and compare equal when their ids match.
 */
package environment;

import agent.Vehicle;

import java.util.ArrayList;

public class Node implements Comparable<Node>, Cloneable{

    int id;
    double x;
    double y;

    /**
     * Both start at Double.MAX_VALUE, so an unreached node sorts after every reached one.
     */
    private double tentativeDistance;
    private double tentativeTravelTime;
    private Node predecessor;

    ArrayList<Edge> incidentEdges;
    TimeWindow timeWindow;
    double beginOfService;
    double serviceTime;
    double capacity;
    /**
     * Read and written both as the travel-time cost and as the travel time from the depot; the
     * customer comparators order by it.
     */
    double travelTimeFromDepo;
    double travelTimeFromPredecessor;
    double waitingTime;
    double push_forward;

    boolean timedepand; // source or target node of a timedepen Edge

    public Node(int idNode, double x, double y) {
        this.id = idNode;
        this.x = x;
        this.y = y;
        this.tentativeDistance = Double.MAX_VALUE;
        this.tentativeTravelTime = Double.MAX_VALUE;
        this.beginOfService = 0;
        this.serviceTime = 0;
        this.capacity = 0;
        this.travelTimeFromDepo = 0;
        this.timeWindow = new TimeWindow();
        incidentEdges = new ArrayList<>();
        waitingTime = 0;
    }

    /**
     * Shares the incident edge list and the time window with the source node rather than copying
     * them. The predecessor, travel time from predecessor, push-forward and timedepand flag are
     * not copied and keep their defaults.
     */
    public Node(Node n) {
        this.id = n.id;
        this.x = n.x;
        this.y = n.y;
        this.tentativeDistance = n.tentativeDistance;
        this.tentativeTravelTime = n.tentativeTravelTime;
        this.incidentEdges = n.incidentEdges;
        this.serviceTime = n.serviceTime;
        this.capacity = n.capacity;
        this.travelTimeFromDepo = n.travelTimeFromDepo;
        this.timeWindow = n.timeWindow;
        this.beginOfService = n.beginOfService;
        this.waitingTime = n.waitingTime;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void addIncidentEdge(Edge edge) {
        this.incidentEdges.add(edge);
    }

    public ArrayList<Edge> getIncidentEdges() {
        return this.incidentEdges;
    }


    public double getTentativeTravelTime() {
        return tentativeTravelTime;
    }

    public void setTentativeTravelTime(double tentativeTravelTime) {
        this.tentativeTravelTime = tentativeTravelTime;
    }

    /**
     * Ties return 0, so equal travel times give no defined order in a priority queue.
     */
    @Override
    public int compareTo(Node o) {
        if (this.tentativeTravelTime < o.tentativeTravelTime)
            return -1;
        else if (this.tentativeTravelTime == o.tentativeTravelTime)
            return 0;
        return 1;
    }

    public double getTentativeDistance() {
        return tentativeDistance;
    }

    public void setTentativeDistance(double tentativeDistance) {
        this.tentativeDistance = tentativeDistance;
    }

    public Node getPredecessor() {
        return predecessor;
    }

    public void setPredecessor(Node predecessor) {
        this.predecessor = predecessor;
    }

    public double getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(double serviceTime) {
        this.serviceTime = serviceTime;
    }

    public double getCapacity() {
        return capacity;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    /**
     * Reads the same field as getTravelTimeFromDepo.
     */
    public double getTravelTimeCost() {
        return travelTimeFromDepo;
    }

    public void setTravelTimeCost(double travelTimeCost) {
        this.travelTimeFromDepo = travelTimeCost;
    }

    public TimeWindow getTimeWindow() {
        return timeWindow;
    }

    public void setTimeWindow(TimeWindow timeWindow) {
        this.timeWindow = timeWindow;
    }

    public double getBeginOfService() {
        return beginOfService;
    }

    public void setBeginOfService(double beginOfService) {
        this.beginOfService = beginOfService;
    }

    public double getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(double waitingTime) {
        this.waitingTime = waitingTime;
    }

    /**
     * A begin equal to the latest time still counts as serviceable; only a later begin fails.
     */
    public boolean isServiceable() {
        if (this.beginOfService > this.timeWindow.latestTime)
            return false;
        return true;
    }

    /**
     * Feasible when this node's demand added to the vehicle's current load does not exceed its
     * maximum. For example, 3 plus 7 against 10 passes, while 4 plus 7 fails.
     */
    public boolean isQuantityFeasiable(Vehicle veh) {
        if (this.getCapacity() + veh.getCurrentCapacity() > veh.getMaxCapacity())
            return false;
        return true;
    }

    public double getPush_forward() {
        return push_forward;
    }

    public void setPush_forward(double push_forward) {
        this.push_forward = push_forward;
    }

    public double getTravelTimeFromDepo() {
        return travelTimeFromDepo;
    }

    public void setTravelTimeFromDepo(double travelTimeFromDepo) {
        this.travelTimeFromDepo = travelTimeFromDepo;
    }

    public double getTravelTimeFromPredecessor() {
        return travelTimeFromPredecessor;
    }

    public void setTravelTimeFromPredecessor(double travelTimeFromPredecessor) {
        this.travelTimeFromPredecessor = travelTimeFromPredecessor;
    }

    public boolean isTimedepand() {
        return timedepand;
    }

    public void setTimedepand(boolean timedepand) {
        this.timedepand = timedepand;
    }

    /**
     * Compares ids only, so copies made by the copy constructor or by clone equal their source.
     * Customers relies on this when it removes a polled customer from the other heap.
     */
    @Override
    public boolean equals(Object arg0){

        Node node = (Node)arg0;

        if(this.id==node.getId())
            return true;
        else
            return false;
    }

    /**
     * Object.clone is shallow, so the clone shares incidentEdges, timeWindow and predecessor with
     * this node.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        assert clone instanceof Node;
        return clone;
    }
}

package pokus2;

import agent.Controller;

import algorithms.Dijkstra;

import database.DatabaseResult;
import database.DatabaseSingleton;

import environment.Edge;
import environment.Node;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import main.GlobalVars;

/**
 * This program prepares data for the time dependent vehicle routing problem. For each origin node it computes
 * the fastest paths for every day and start time and inserts the resulting travel times and routes into database.
 */
public class Pokus2
{
        private static final Logger LOGGER = Logger.getLogger(Pokus2.class.getName());

        private static Map<Integer, Node>		nodes      = new HashMap<>();

        private static ArrayList<Edge>			edges      = new ArrayList<>();

        public static void main(String[] args) 
        {   
                loadNetworkDataFromDatabase();
                Controller controller = new Controller();

                int pocet = 0;
                for (Node node : nodes.values()) 
                {
                        for (int day = 0; day < 7; day++) 
                        {
                                // Steps through one day in 900-second slots, 0 to 85500, giving 96
                                // departure times per day and 672 per origin per week.
                                for (int startTime = 0; startTime < GlobalVars.TICKS_IN_DAY; startTime += 15 * 60) //cas 0 ... 96
                                {
                                        
                                        // The inserted travel times and routes are read from the
                                        // node labels this run sets, so the insert must follow it
                                        // and come before the reset.
                                        Dijkstra.FastestPathTravelTime2(node, startTime, day);
                                        insertIntoRoadTimetable(node, startTime, day);
                                        
                                        // Every node's distance, travel time and predecessor must
                                        // be reset after each probe, or the next Dijkstra run
                                        // would start from the previous labels and routes.
                                        initializeNodes();
                                }
                                System.out.println("Den: " + day + " time:" + System.currentTimeMillis());
                        }
                        
                        System.out.println("Node: " + node.getId() + " done! time:" + System.currentTimeMillis());
                }
                
                System.exit(0);
        }

        /*pomocna metoda ktora nacita pritomnu informaciu o grafe silnicnej siete z databazy 
        statický, aby bol graf aspoň nejaký*/
        private static void loadNetworkDataFromDatabase()
        {
                //Load Road Network from Database and prepare variables for creation of Graph of Road Network
                String whereCondition = "";
                DatabaseResult drs = DatabaseSingleton.executeQuery(GlobalVars.DATABASE.getLoadNetworkStatement(whereCondition));

                int pocet = 0;
                try 
                {
                        while (drs.getResultSet().next()) 
                        {
                                double ref_node_x = drs.getResultSet().getDouble(5);
                                double ref_node_y = drs.getResultSet().getDouble(6);

                                double nonref_node_x = drs.getResultSet().getDouble(7);
                                double nonref_node_y = drs.getResultSet().getDouble(8);

                                double length = drs.getResultSet().getDouble(9);
                                // The straight-line distance between the two end points is used
                                // only when the length column is SQL NULL; a stored zero or
                                // negative length is kept as it is.
                                if (drs.getResultSet().wasNull() && !(length > 0)) 
                                {
                                        length = Math.sqrt(Math.pow((nonref_node_x - ref_node_x), 2) + Math.pow((nonref_node_y - ref_node_y), 2));
                                }
                                String level = drs.getResultSet().getString(12);
                                String direction = drs.getResultSet().getString(13);
                                int linkid = drs.getResultSet().getInt(14);
                                int ref_node_number = drs.getResultSet().getInt(15);
                                int nonref_node_number = drs.getResultSet().getInt(16);

                                //Create source and target Node or return existing Node from nodes Map

                                //Create Incident Edges
                                //BiDirectional Road
                                boolean dirF = false;
                                boolean dirT = false;
                                // "B" marks a two-way road and yields both the F and T edges; "F"
                                // runs from the reference node to the other node, "T" runs the
                                // opposite way.
                                if (direction.equals("B")) 
                                {
                                        dirF = true;
                                        dirT = true;
                                }

                                // Nodes are only created here, so a node that no F, T or B row
                                // touches never joins the graph.
                                if (dirF || direction.equals("F")) 
                                {
                                        Node source = getNode(ref_node_number, ref_node_x, ref_node_y);
                                        Node target = getNode(nonref_node_number, nonref_node_x, nonref_node_y);
                                        //Add new edge to the graph from fromNode to toNode
                                        Edge edge = new Edge(source, target, GlobalVars.IS_DIRECTED_TRUE, length, linkid, "F", level);
                                        edges.add(edge);
                                        // Only the source node records the edge, so the
                                        // incident-edge lists hold outgoing edges only.
                                        source.addIncidentEdge(edge);
                                } 
                                if (dirT || direction.equals("T")) 
                                {
                                        Node source = getNode(nonref_node_number, nonref_node_x, nonref_node_y);
                                        Node target = getNode(ref_node_number, ref_node_x, ref_node_y);
                                        //Add new edge to the graph from toNode from fromNode
                                        Edge edge = new Edge(source, target, GlobalVars.IS_DIRECTED_TRUE, length, linkid, "T", level);
                                        edges.add(edge);
                                        source.addIncidentEdge(edge);
                                }

                                pocet++;
                                if (pocet % 10000 == 0) System.out.println("Loaded rows: " + pocet + " time:" + System.currentTimeMillis());
                        }
                } 
                catch (SQLException e) 
                {
                        drs.close();
                        GlobalVars.error(LOGGER, e);
                }

                drs.close();
        }
        
        /**
         *  helper method that returns Node from nodes Map or creates and stores a new one 
         * 
         * @param idNode      - id of the node
         * @param x
         * @param y
         * @return 
         */
        private static Node getNode(int idNode, double x, double y) 
        {
                Node node;
                // Nodes are keyed by id, so a node shared by several links is built once, with the
                // coordinates of the first row that names it.
                if (!nodes.containsKey(idNode)) 
                {
                        node = new Node(idNode, x, y);
                        nodes.put(node.getId(), node);
                } 
                else node = nodes.get(idNode);
                
                return node;
        }
        
        /**
         *  helper method which inserts distances, travel times and routes from source to all other nodes into timetable
         * 
         * @param source -  source node of the paths
         * @param startTime -   departure time within the day 
         * @param day   -   departure day
         */
        private static void insertIntoRoadTimetable(Node source, int startTime, int day) 
        {
                ArrayList<String> sqlStatements = new ArrayList<>();

                // Departure time is measured from the start of the week, so a probe on day 2 at
                // 3600 s starts at 2*86400 + 3600 = 176400 s, and subtracting this from the
                // arrival time leaves the trip duration.
                double startTimeTicks = startTime + (day * GlobalVars.TICKS_IN_DAY);
                for (Node node : nodes.values()) 
                {
                        if (!node.equals(source)) 
                        {
                                // Nodes not reached by the search still hold Double.MAX_VALUE, so
                                // their travel time and distance come out huge and their route
                                // stays empty.
                                double travelTime = node.getTentativeTravelTime() - startTimeTicks;
                                String route = separateRoute(node);

                                // The day column is stored 1-based (1 to 7) while the loop counts
                                // days from 0.
                                String insertStatement = "INSERT INTO timetable VALUES(" + source.getId() + "," + node.getId() + "," + startTime + "," + (day + 1)
                                    + "," + node.getTentativeDistance() + "," + travelTime + ",'" + route + "'" + ")";
                                sqlStatements.add(insertStatement);
                        }
                }
                // One origin and slot produce a single batch with one row for each other node.
                DatabaseSingleton.executeUpdate(sqlStatements);
        }
        
        private static void insertIntoRoadTimetable_distance(Node source, int startTime, int day) 
        {
                ArrayList<String> sqlStatements = new ArrayList<>();

                for (Node node : nodes.values()) 
                {
                        if (!node.equals(source)) 
                        {
                                // Unlike the timetable insert, the day offset is not added here,
                                // so the result matches a week-based arrival time only for day 0.
                                double travelTime = node.getTentativeTravelTime() - startTime;
                                String route = separateRoute(node);

                                String insertStatement = "INSERT INTO timetable_dist VALUES(" + source.getId() + "," + node.getId() + "," + startTime + "," + (day + 1)
                                    + "," + node.getTentativeDistance() + "," + travelTime + ",'" + route + "'" + ")";
                                sqlStatements.add(insertStatement);
                        }
                }
                DatabaseSingleton.executeUpdate(sqlStatements);
        }
        
        /**
         * helper method that separates route from node to source node 
         * 
         * @param node - node from which should route be separated
         * @return  -route from separated from the node to his source
         */
        private static String separateRoute(Node node) 
        {
                String route = "";
                Node aktualni = node;

                // Following predecessors back from the node gives ids from source to node, for
                // example "1;5;9"; the source, which has no predecessor, is left out, and a node
                // without a predecessor gives "".
                while (aktualni.getPredecessor() != null) 
                {
                        //vypis aktualneho
                        if (aktualni.equals(node)) route = aktualni.getId() + route;
                        else route = aktualni.getId() + ";" + route;

                        //nastavenie predchodcu
                        aktualni = aktualni.getPredecessor();
                }
                
                return route;
        }
        
        /**
         *  Initialize Nodes before each PathProbe
         */
        private static void initializeNodes() 
        {
                for (Node node : nodes.values()) 
                {
                        // Double.MAX_VALUE marks a node that has not been reached yet.
                        node.setTentativeDistance(Double.MAX_VALUE);
                        node.setTentativeTravelTime(Double.MAX_VALUE);
                        node.setPredecessor(null);
                }
        }
}

/*
 * Builds each run's Repast context from road data in the database. The coordinate range of all
 * link endpoints sizes a continuous space, and each network row becomes one or two directed edges
 * between shared nodes. Nodes are placed in the context and space, and edges go into a directed
 * road network. A depot is then set on a random node, and a scheduler gets the depot, context,
 * space, network and node map; the static fields carry this state between build and its helpers.
 */
package main;

import agent.Controller;
import agent.Depo;

import database.DatabaseResult;
import database.DatabaseSingleton;

import dataset.DataCollector;

import environment.Edge;
import environment.Node;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import jalvelor.Scheduler;

import repast.simphony.context.Context;
import repast.simphony.context.space.continuous.ContinuousSpaceFactory;
import repast.simphony.context.space.continuous.ContinuousSpaceFactoryFinder;
import repast.simphony.context.space.graph.NetworkBuilder;
import repast.simphony.dataLoader.ContextBuilder;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.random.RandomHelper;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.InfiniteBorders;
import repast.simphony.space.continuous.SimpleCartesianAdder;
import repast.simphony.space.graph.Network;

/**
 * Stores and initialited important components like main space, main context, network etc.
 */
public class ContextManager implements ContextBuilder<Object> {
	
	private static Logger LOGGER = Logger.getLogger(ContextManager.class.getName());

	private static Context<Object> mainContext;
	private static ContinuousSpace<Object> space;
	private static Network<Object> network;
	/**
	 * Keyed by node id from the road rows, so link endpoints that share an id resolve to one Node;
	 * the scheduler receives this same map.
	 */
	private static Map<Integer, Node> nodes = new HashMap<Integer, Node>();
	private static ArrayList<Edge> edges = new ArrayList<Edge>();
	private static Controller controller = new Controller();

  @Override
  public Context<Object> build(Context<Object> context) {
    Logging.init();
    // A new run starts from an empty network and a new controller.
    nodes.clear();
    edges.clear();
    controller = new Controller();
    // With TICKS_IN_DAY = 6*60*60*4 = 86400, the run ends at tick 2,592,000, one tick per second
    // over 30 days.
    RunEnvironment.getInstance().endAt(GlobalVars.TICKS_IN_DAY*30.0); //1 month simulation
	mainContext = context;
	mainContext.setId(GlobalVars.CONTEXT_NAMES.MAIN_CONTEXT);
	mainContext.add(controller);
    mainContext.add(new DataCollector());
	
    try {
		ContinuousSpaceFactory spaceFactory = ContinuousSpaceFactoryFinder.createContinuousSpaceFactory(null);
		space = spaceFactory.createContinuousSpace(GlobalVars.SPACE_NAMES.MAIN_SPACE, mainContext, new SimpleCartesianAdder<Object>(), new InfiniteBorders<Object>(), getSpaceSize());
		
		loadNetworkDataFromDatabase();
		// Nodes are created as a side effect of loading links, so they can only be added and
		// positioned after the load.
		addNodesToContext();
		
		// The true argument makes the road network directed, matching the one-way Edge objects
		// built per travel direction.
		NetworkBuilder<Object> netBuilder = new NetworkBuilder<Object>(GlobalVars.CONTEXT_NAMES.ROAD_NETWORK, mainContext, true);
		network = netBuilder.buildNetwork();
		addEdgesToRoadNetwork();
		
		//Vytvorime dep
		Node node = null;
		
		// Node ids come from the road data, so the random index picks among the loaded nodes and
		// not by id.
		while (node==null){
			node = new ArrayList<Node>(nodes.values()).get(RandomHelper.getUniform().nextIntFromTo(0, nodes.size()-1));
		}
		
		// The depot's time window in seconds runs from 18000 (5am) to 79200 (10pm).
		Depo depo = new Depo(node, GlobalVars.DEPO_TIMEWINDOW_EARLIEST, GlobalVars.DEPO_TIMEWINDOW_LATEST); //zatial hardcoded 
		context.add(depo);
		space.moveTo(depo, depo.getX(),depo.getY());
		
		Scheduler scheduler = new Scheduler(depo,context,space,network,nodes,true);  
		context.add(scheduler);
		
    	return context;
    	
    } catch (Exception e){
    	GlobalVars.error(LOGGER, e);
    	DatabaseSingleton.CloseConnection();
    	return null;
    }
  }
  
  /**
   * Returns width and height; e.g. x from 10 to 50 and y from 0 to 30 give {40, 30}.
   */
  public double[] getSpaceSize()
  {
  	double[] range = getRangeOfSpaceDimension();
  	double[] size = new double[2];
  	size[0] = (range[1] - range[0]);
  	size[1] = (range[3] - range[2]);
  	return size;
  }
  
  /**
   * Returns minX, maxX, minY, maxY.
   */
  public double[] getRangeOfSpaceDimension() {
		// Entries stay 0 if a query returns no row; an SQLException is logged and the process
		// exits through GlobalVars.error.
		double[] range = new double[4];
		
		Connection conn = DatabaseSingleton.getConnection();

		Statement st;
		ResultSet rs;

		try {
			st = conn.createStatement();
			rs = st.executeQuery(GlobalVars.DATABASE.getMinMaxCoordinateXStatement());
			while (rs.next()) {
				range[0] = rs.getDouble(1);
				range[1] = rs.getDouble(2);
			}

			rs = st.executeQuery(GlobalVars.DATABASE.getMinMaxCoordinateYStatement());
			while (rs.next()) {
				range[2] = rs.getDouble(1);
				range[3] = rs.getDouble(2);
			}
			rs.close();
			st.close();

		} catch (SQLException sqle) {
			GlobalVars.error(LOGGER, sqle);
		}

		return range;
	}
  
  	private void loadNetworkDataFromDatabase()
  	{
		String whereCondition = "";
		// An empty condition yields "select * from network", loading every link.
		DatabaseResult drs = DatabaseSingleton.executeQuery(GlobalVars.DATABASE.getLoadNetworkStatement(whereCondition));
		int pocet = 0;
		
		try {
			while (drs.getResultSet().next()) {
				// network link FROM
				double ref_node_x = drs.getResultSet().getDouble(5);
				double ref_node_y = drs.getResultSet().getDouble(6);
				// network link TO
				double nonref_node_x = drs.getResultSet().getDouble(7);
				double nonref_node_y = drs.getResultSet().getDouble(8);
				double length = drs.getResultSet().getDouble(9);
				
				// wasNull refers to the length column just read; a stored length is kept,
				// otherwise the straight-line distance is used, e.g. endpoints (0,0) and (3,4)
				// give 5.
				if (!drs.getResultSet().wasNull() || length > 0) { 
					// lenght from NAVTEQ
				} else {
					length = Math.sqrt(Math.pow((nonref_node_x - ref_node_x), 2) + Math.pow((nonref_node_y - ref_node_y), 2));
				}
				
				String level =  drs.getResultSet().getString(12);
				
				// link info
				String direction =  drs.getResultSet().getString(13);
				int linkid = drs.getResultSet().getInt(14);
				

				int ref_node_number = drs.getResultSet().getInt(15);
				int nonref_node_number = drs.getResultSet().getInt(16);
				
				//determine whether link is directed
				boolean dirF = GlobalVars.IS_DIRECTED_FALSE;
				boolean dirT = GlobalVars.IS_DIRECTED_FALSE;
				
				// Direction B yields two edges, F only the reference-to-nonreference edge, T only
				// the reverse; any other code adds no edge for the row.
				if (direction.equals(GlobalVars.DIRECTION_BOTH)) {
					dirF = GlobalVars.IS_DIRECTED_TRUE;
					dirT = GlobalVars.IS_DIRECTED_TRUE;
				}
				
				if (dirF || direction.equals(GlobalVars.DIRECTION_FORWARD)) {
					Node source = getNode(ref_node_number,ref_node_x,ref_node_y);
					Node target = getNode(nonref_node_number,nonref_node_x,nonref_node_y);
					Edge edge = new Edge(source, target, GlobalVars.IS_DIRECTED_TRUE, length,linkid,GlobalVars.DIRECTION_FORWARD, level);
					edges.add(edge);
					// Only the source node records the edge, so a node's incident edges are those
					// leaving it.
					source.addIncidentEdge(edge);
				}
				
				if (dirT || direction.equals(GlobalVars.DIRECTION_TOWARDS)) {
					Node source = getNode(nonref_node_number,nonref_node_x,nonref_node_y);
					Node target = getNode(ref_node_number,ref_node_x,ref_node_y);
					Edge edge = new Edge(source, target, GlobalVars.IS_DIRECTED_TRUE, length,linkid,GlobalVars.DIRECTION_TOWARDS, level);
					edges.add(edge);
					source.addIncidentEdge(edge);
				}
			
				pocet++;
				if (pocet % 10000 == 0)
					System.out.println("Loaded rows: " + pocet + " time:"
							+ System.currentTimeMillis());
			}
		} catch (SQLException e) {
			drs.close();
			GlobalVars.error(LOGGER, e);
		}
		
		drs.close();
  	}
  	
  	/**
  	 * Returns the existing node for a known id, so the first row's coordinates for an id win.
  	 */
  	private Node getNode(int idNode, double x, double y){
  		Node node;
  		if (!nodes.containsKey(idNode)){
  			node = new Node(idNode, x, y);
  			nodes.put(node.getId(), node);
  		} else node = nodes.get(idNode);
  		
  		return node;
  	}
  	
  	private void addNodesToContext(){
  		// Nodes must be in the context before moveTo can place them in its space.
  		mainContext.addAll(nodes.values());
  		for(Node node : nodes.values()) {
  			space.moveTo(node, node.getX(), node.getY());
  		}
  	}
  	
  	private void addEdgesToRoadNetwork(){
  		for(Edge edge : edges) {
  			network.addEdge(edge);
  		}
  	}
}

package algorithms;

import database.DatabaseSingleton;

import environment.Edge;
import environment.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

import main.GlobalVars;

public class Dijkstra {
private static ArrayList<Node> usedNodes = new ArrayList<Node>();
	
	
	/*
	 * Hlavni metoda dijkstrova algoritmu
	 * @param source - zdrojovy vrchol
	 * @param target - cilovy vrcholv
	 * @param startTime - cas od startu algoritmus
	 */
	public static void shortestPath(Node source, Node target, double startTime){
		
		
		source.setTentativeTravelTime(startTime); // cas kdy vehicul prijede do vrcholu source
		source.setTentativeDistance(0); // vzdalenost ke zdrojovemu vrcholu je na zacatku 0
		usedNodes.add(source);
		
		PriorityQueue<Node> pQueue = new PriorityQueue<Node>(10, new NodeDistanceComparator());
		Map<Integer,Node> settledList = new HashMap<Integer,Node>();
		
		// inicializace, pridani prvniho prvku do seznamu unsettled
		pQueue.add(source);
		
		// postupne pridavani nejblizsich prvku, dokud neni fronta prazdna
		while(!pQueue.isEmpty()){
			// pridame novy prvek mezi settled vrcholy
			Node settledNode = pQueue.poll();
			settledList.put(settledNode.getId(), settledNode);
			
			for (Edge incidentEdge : settledNode.getIncidentEdges()) {
				// preskoc jiz usazene vrcholy
				if(settledList.containsKey(incidentEdge.getTarget().getId()))
					continue;
				
				double travelTime = getTravelTime(incidentEdge);
				
				double path1 = settledNode.getTentativeDistance() + incidentEdge.getWeight();
				
				// pokud je nova hodnota mensi nez dosavadni, relaxuj hranu
				if(path1 < incidentEdge.getTarget().getTentativeDistance()){
					// The queue is only ordered on insertion, so a queued node is taken out before
					// its distance falls and queued again below.
					pQueue.remove(incidentEdge.getTarget());
					incidentEdge.getTarget().setTentativeTravelTime(settledNode.getTentativeTravelTime() + travelTime);
					incidentEdge.getTarget().setTentativeDistance(path1);
					incidentEdge.getTarget().setPredecessor(settledNode);
				}

				if(!pQueue.contains(incidentEdge.getTarget())){
					pQueue.add(incidentEdge.getTarget());
					usedNodes.add(incidentEdge.getTarget());
				}
			}
		}
	}
	
	/*
	 * Hlavni metoda dijkstrova algoritmu respektujici casovou plochu
	 * @param source - zdrojovy vrchol
	 * @param target - cilovy vrcholv
	 */
	private void shortestPath(Node source, Node target, int timeslot, int day){
		// The queue here has no comparator, so Node must be Comparable or the first add of a
		// second node throws ClassCastException.
		source.setTentativeTravelTime(0); // cas kdy vehicul prijede do vrcholu source
		source.setTentativeDistance(0);
		usedNodes.add(source);
		
		PriorityQueue<Node> pQueue = new PriorityQueue<Node>();
		Map<Integer,Node> settledList = new HashMap<Integer,Node>();
		
		// inicializace, pridani prvniho prvku do seznamu unsettled
		pQueue.add(source);
		
		// postupne pridavani nejblizsich prvku, dokud se nedosahne cile
		// nebo neni fronta prazdna
		while(!pQueue.isEmpty()){
			// pridame novy vrcholu mezi settled vrcholy
			Node settledNode = pQueue.poll();
			settledList.put(settledNode.getId(), settledNode);
			// The target's times are final once it is settled.
			if(settledNode.equals(target)){
				return;
			}
			
			// prochazejme vsechny edges vrcholu
			for (Edge incidentEdge : settledNode.getIncidentEdges()) {
				
				// preskoc jiz usazene vrcholy
				if(settledList.containsKey(incidentEdge.getTarget().getId()))
					continue;
				
				// cas prijezdu pres tuto hranu
				double path1 = settledNode.getTentativeTravelTime() + incidentEdge.getTravelTime(timeslot, day);
				
				// pokud je nova hodnota mensi nez dosavadni, relaxuj hranu
				if(path1 < incidentEdge.getTarget().getTentativeTravelTime()){
					pQueue.remove(incidentEdge.getTarget());
					incidentEdge.getTarget().setTentativeTravelTime(path1);
					incidentEdge.getTarget().setTentativeDistance(settledNode.getTentativeDistance() + incidentEdge.getWeight());
					incidentEdge.getTarget().setPredecessor(settledNode);
				}
				
				if(!pQueue.contains(incidentEdge.getTarget())){
					pQueue.add(incidentEdge.getTarget());
					usedNodes.add(incidentEdge.getTarget());
				}
			}
		}
	}

	/*
	 * Spusti vypocet nejrychlejsich cest ze zdrojoveho vrcholu
	 * @param source - zdrojovy vrchol
	 * @param startTime - cas odjezdu v ramci dne
	 * @param day - den odjezdu
	 */
	public static void FastestPathTravelTime2(Node source, double startTime, int day ){
		// Converts a time within the day into an absolute value in seconds, e.g. 3600 on day 2
		// gives 3600 + 2 * 86400 = 176400.
		double startTimeTicks = startTime + day * GlobalVars.TICKS_IN_DAY;
		Dijkstra.fastestPath(source, null, startTimeTicks);
	}
	
	private static void fastestPath(Node source, Node target, double startTime){
		
		source.setTentativeTravelTime(startTime); // cas kdy vehicul prijede do vrcholu source
		source.setTentativeDistance(0); // vzdalenost ke zdrojovemu vrcholu je na zacatku 0
		usedNodes.add(source);
		
		PriorityQueue<Node> pQueue = new PriorityQueue<Node>();
		Map<Integer,Node> settledList = new HashMap<Integer,Node>();
		
		// inicializace, pridani prvniho prvku do seznamu unsettled
		pQueue.add(source);
		
		// postupne pridavani nejblizsich prvku, dokud neni fronta prazdna
		while(!pQueue.isEmpty()){
			// pridame novy prvek mezi settled vrcholy
			Node settledNode = pQueue.poll();
			settledList.put(settledNode.getId(), settledNode);
			
			for (Edge incidentEdge : settledNode.getIncidentEdges()) {
				// preskoc jiz usazene vrcholy
				if(settledList.containsKey(incidentEdge.getTarget().getId()))
					continue;
				
				
				//debug
				if(incidentEdge.getSource().getId() == 14 && incidentEdge.getTarget().getId() == 15 && startTime == 74700){
					System.out.println();
				}
				// The edge cost depends on the departure time from the settled node, so travel
				// time is time dependent here.
				double travelTime = incidentEdge.GetTravelTime(settledNode.getTentativeTravelTime());
				if(travelTime < 0)System.out.println();
				
				double path1 = settledNode.getTentativeTravelTime() + travelTime;
				
				// pokud je nova hodnota mensi nez dosavadni, relaxuj hranu
				if(path1 < incidentEdge.getTarget().getTentativeTravelTime()){
					// taken out before its time falls and queued again below, in its new order
					pQueue.remove(incidentEdge.getTarget());
					incidentEdge.getTarget().setTentativeTravelTime(path1);
					// Distance follows the fastest path, not the shortest one, because it is only
					// updated when travel time improves.
					incidentEdge.getTarget().setTentativeDistance(settledNode.getTentativeDistance() + incidentEdge.getWeight());
					incidentEdge.getTarget().setPredecessor(settledNode);
				}
				
				if(!pQueue.contains(incidentEdge.getTarget())){
					pQueue.add(incidentEdge.getTarget());
					usedNodes.add(incidentEdge.getTarget());
				}
			}
		}
	}
	
	private void insertIntoRoadTimetable(Node source, Node target, int timeslot, int day ){
		getPath(source, target);
		String sqlStatement = "INSERT INTO timetable VALUES(" + source.getId() + "," + target.getId() + ",";
		DatabaseSingleton.execute(sqlStatement);
	}
	
	// sestavi cestu od source k target jako seznam id oddelenych strednikem
	private String getPath(Node source, Node target){
		String path = "";
		
		
		Node aktualni = target;
		while(!aktualni.equals(source)) { // po dosazeni source konec
			// The edge nearest source gets no leading separator, e.g. source 1 -> 4 -> 7 gives
			// "4;7".
			if(!aktualni.getPredecessor().equals(source)) {
				path = ";" + Integer.toString(aktualni.getId()) + path;
			}
			else {
				path = Integer.toString(aktualni.getId()) + path;
			}
			aktualni = aktualni.getPredecessor(); // posun na predchudce
		}	
		return path;
	}
	
	private static double getTravelTime(Edge edge){
		// Metres divided by metres per second gives seconds; for an unlisted level the speed is 0
		// and the result is infinite or NaN.
		return edge.getWeight()/ getSpeed(edge);	//cas cesty na hrane
	}
	
	// pomocna metoda pro zjistovani rychlosti na zaklade leveloveho datasetu
	private static double getSpeed(Edge edge){
		double speed = 0;

			switch (edge.getLevel()) {
			case "LEVEL 1":
				speed = 112;
				break;
			case "LEVEL 2":
				speed = 96;
				break;
			case "LEVEL 3":
				speed = 80;
				break;
			case "LEVEL 4":
			case "LEVEL 5":
				speed = 48;
				break;
				
			
			}
		
		// Example: 112 km/h becomes 112000 / 3600, about 31.1 m/s.
		return (speed * 1000)/3600; // rychlost je v km/h, vraci se v metrech za sekundu
	}
	
}

/*
 * Orders customers by ascending travel-time cost, so a heap using it yields the cheapest first;
 * ties compare equal.
 */
package environment;

import agent.Customer;

import java.util.Comparator;

class MinTravelTimeCostComparator implements Comparator<Node>
{

    @Override
    public int compare(Node o1, Node o2) {
        Customer c1 = (Customer)o1;
        Customer c2 = (Customer)o2;

        if( c1.getTravelTimeCost() > c2.getTravelTimeCost())
            return 1;
        if( c1.getTravelTimeCost() < c2.getTravelTimeCost())
            return -1;
        return 0;
    }

}

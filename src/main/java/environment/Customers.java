/*
 * Keeps one day's customers in a list and in two heaps over the same objects. One heap orders by
 * smallest travel-time cost and the other by largest, so a caller can repeatedly take the cheapest
 * or the costliest remaining customer while the other heap stays in step.
 */
package environment;

import agent.Customer;

import java.util.ArrayList;
import java.util.PriorityQueue;

import repast.simphony.context.Context;
import repast.simphony.space.continuous.ContinuousSpace;

public class Customers implements Cloneable
{
    Context<Object> context;
    ContinuousSpace<Object> space;
    ArrayList<Customer> customers;

    /**
     * Heap order is fixed when a customer is inserted, so each customer's travel-time cost must be
     * set before the constructor runs.
     */
    PriorityQueue<Customer> minPQueue;
    PriorityQueue<Customer> maxPQueue;


    public Customers(ArrayList<Customer> cust, Context<Object> c, ContinuousSpace<Object> s)
    {
        this.context = c;
        this.space = s;
        customers = cust;

        // The initial capacity must be at least 1, also for a day without customers.
        minPQueue = new PriorityQueue<>(Math.max(1, customers.size()), new MinTravelTimeCostComparator());
        maxPQueue = new PriorityQueue<>(Math.max(1, customers.size()), new MaxTravelTimeCostComparator());
        minPQueue.addAll(customers);
        maxPQueue.addAll(customers);
    }

    public Customer removeMaxTravelTimeCustomer()
    {
        // Removal from the other heap matches by Node.equals, which compares ids, and scans the
        // heap linearly.
        Customer c = maxPQueue.poll();
        if(c != null)
            minPQueue.remove(c);
        return c;
    }

    public Customer removeMinTravelTimeCustomer()
    {
        Customer c = minPQueue.poll();
        if( c != null)
            maxPQueue.remove(c);
        return c;
    }

    public ArrayList<Customer> GetCustomers()
    {
        return customers;
    }

    /**
     * Adds all customers to the Repast context first, then places each one in the space at its own
     * coordinates.
     */
    public void addToContext()
    {
        context.addAll(customers);
        for (Customer cust : customers){
            space.moveTo(cust, cust.getX(), cust.getY());
        }
    }

    public void removeFromContext()
    {
        context.removeAll(customers);
    }

    /**
     * Object.clone copies field references, so the clone shares the list and both heaps with this
     * instance.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public void clear()
    {
        customers.clear();
        maxPQueue.clear();
        minPQueue.clear();
    }

    public int indexOf(Customer cust)
    {
       return customers.indexOf(cust);
    }

    public Customer get(int index)
    {
        return customers.get(index);
    }


}

package normelix.ea.population;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import normelix.ea.individual.IndividualAbstract;

/**
 * This class represents a population (or pool) of individuals for the
 * EA Library.
 */
public class PopulationList extends PopulationAbstract {

	/**
	 * This is a List holding the individuals in this PopulationList object.
	 */
	protected List pool;

	/**
	 * This is the constructor for a PopulationList object.
	 */
	public PopulationList () {
		// This field hides the inherited Object pool, so every method here works on this List and
		// the superclass field stays null.
		pool = new ArrayList();
	}

	/**
	 * This is the copy constructor for a PopulationList object.
	 */
	public PopulationList (PopulationList p) {
		// Each individual is cloned, so changes to one population never reach the other. Only the
		// list itself is new, so the copy is as deep as IndividualAbstract.clone makes it.
		pool = new ArrayList();
		Iterator it = p.iterator();
		while (it.hasNext()) {
			pool.add(((IndividualAbstract)it.next()).clone());
		}
	}
	
	/**
	 * This method returns a deep copy of this object.
	 * @return a deep copy (or clone) of this object.
	 */
	public Object clone() {
		return new PopulationList(this);
	}

	/**
	 * This method adds an <tt>IndividualAbstract</tt> object to this object's pool of
	 * individuals.
	 * @param o the <tt>IndividualAbstract</tt> object to be added.
	 */
	public void add(IndividualAbstract o) {
		pool.add(o);
	}

	/**
	 * This method adds an <tt>IndividualAbstract</tt> object to this object's pool of
	 * individuals at the specified index.
	 * @param index the index at which to add the <tt>IndividualAbstract</tt> object.
	 * @param o the <tt>IndividualAbstract</tt> object to be added.
	 */
	public void add(int index, IndividualAbstract o) {
		pool.add(index, o);
	}

	/**
	 * This method removes all of the <tt>IndividualAbstract</tt> objects in 
	 * this object's pool of individuals.
	 */
	public void clear() {
		pool.clear();
	}

	/**
	 * This method returns an <tt>IndividualAbstract</tt> object from the pool
	 * of individuals at the specified index.
	 * @param index the index of the <tt>IndividualAbstract</tt> object to be 
	 * returned.
	 * @return the <tt>IndividualAbstract</tt> object at the specified index.
	 */
	public IndividualAbstract get(int index) {
		return (IndividualAbstract)pool.get(index);
	}
	
	/**
	 * This method returns an <tt>IndividualAbstract</tt> object with the 
	 * specified id from the pool of individuals, using a linear search.
	 * @param id the id of the <tt>IndividualAbstract</tt> object to be returned.
	 * @return the <tt>IndividualAbstract</tt> object with the specified id.
	 */
	public IndividualAbstract getById(int id) {
		// This is a linear scan, so a lookup costs O(n). If ids repeat, the first match in list
		// order is returned.
		int cntr;
		for (cntr = 0; cntr < this.size(); cntr++) {
			if(this.get(cntr).getId() == id) {
				return this.get(cntr);
			}
		}
		// Null is returned, not an exception, when no individual has the id, so callers must check
		// for it.
		return null;
	}

	/**
	 * This method returns the index of an <tt>IndividualAbstract</tt> object in 
	 * the pool of individuals.
	 * @param o the <tt>IndividualAbstract</tt> object to be looked up.
	 * @return the index of the <tt>IndividualAbstract</tt> object in the pool; -1
	 * if the <tt>IndividualAbstract</tt> object isn't in the pool.
	 */
	public int indexOf(IndividualAbstract o) {
		// The search uses equals, so an individual that overrides equals can match a different
		// object.
		return pool.indexOf(o);
	}

	/**
	 * This method returns an <tt>Iterator</tt> object for this object's
	 * pool of <tt>IndividualAbstract</tt> objects.
	 * @return an <tt>Iterator</tt> object for this object's pool of individuals.
	 */
	public Iterator iterator() {
		// The iterator works on the live list. Changing the population during iteration, other
		// than through the iterator, fails fast in ArrayList.
		return pool.iterator();
	}

	/**
	 * This method tests if the population of individuals is empty.
	 * @return <tt>true</tt> if the population is empty and <tt>false</tt> otherwise.
	 */
	public boolean isEmpty() {
		return pool.isEmpty();
	}

	/**
	 * This method removes an <tt>IndividualAbstract</tt> object at 
	 * the specified index in the population of individuals.
	 * @param index the index of the <tt>IndividualAbstract</tt> object to be removed.
	 * @return the <tt>IndividualAbstract</tt> object removed from the population of
	 * individuals at the specified index.
	 */
	public IndividualAbstract remove(int index) {
		return (IndividualAbstract)pool.remove(index);
	}

	/**
	 * This method changes the <tt>IndividualAbstract</tt> object at the
	 * specified index in the population of individuals to the <tt>IndividualAbstract</tt>
	 * object that is passed in.
	 * @return The <tt>IndividualAbstract</tt> object that was previously at the index.
	 */
	public IndividualAbstract set(int index, IndividualAbstract o) {
		return (IndividualAbstract)pool.set(index, o);
	}

	/**
	 * This method returns the number of <tt>IndividualAbstract</tt> objects in the
	 * population of individuals.
	 * @return the number of individuals in the population of individuals.
	 */
	public int size() {
		return pool.size();
	}
	
	/**
	 * This method sorts the contents of the population in-place with the <tt>Comparator</tt>
	 * object that is passed in.
	 * @param comparator the <tt>Comparator</tt> object that is used to sort the population.
	 */
	public void sort(Comparator comparator) {
		// Collections.sort is stable, so individuals with equal fitness keep their relative order.
		Collections.sort(pool, comparator);
	}
	
	/**
	 * This method returns the population directly as a <tt>List</tt> object.
	 * @return the population as a <tt>List</tt> object.
	 */
	public List toList() {
		// This returns the internal list itself, not a copy. Changes made through it alter this
		// population.
		return pool;
	}

	/**
	 * This method returns a string representation of this object.
	 * @return a string representation of this PopulationList object.
	 */
	public String toString() {
		String out = "Population:\n";
		for (int cntr = 0; cntr < this.size(); cntr++) {
			// Building the string with += copies it on every pass, so the cost grows quadratically
			// with population size.
			out += "\t" + cntr + ": " + this.get(cntr).toString() + "\n";
		}
		return out;
	}

}

package normelix.ea.population;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import normelix.ea.individual.IndividualAbstract;

/**
 * This class represents a population (or pool) of individuals for the
 * EA Library.
 */
public abstract class PopulationAbstract implements Serializable {

	/**
	 * This is an Object holding the individuals in this population.
	 */
	protected Object pool;

	/**
	 * This will hold the Logger for the population package.
	 */
	static Logger log = Logger.getLogger("normelix.ea.population");
	
	/**
	 * This method returns a deep copy of this object.
	 * @return a deep copy (or clone) of this object.
	 */
	public abstract Object clone();

	/**
	 * This method adds an <tt>IndividualAbstract</tt> object to this object's pool of
	 * individuals.
	 * @param o the <tt>IndividualAbstract</tt> object to be added.
	 */
	public abstract void add(IndividualAbstract o);

	/**
	 * This method adds an <tt>IndividualAbstract</tt> object to this object's pool of
	 * individuals at the specified index.
	 * @param index the index at which to add the <tt>IndividualAbstract</tt> object.
	 * @param o the <tt>IndividualAbstract</tt> object to be added.
	 */
	public abstract void add(int index, IndividualAbstract o);

	/**
	 * This method removes all of the <tt>IndividualAbstract</tt> objects in 
	 * this object's pool of individuals.
	 */
	public abstract void clear();

	/**
	 * This method returns an <tt>IndividualAbstract</tt> object from the pool
	 * of individuals at the specified index.
	 * @param index the index of the <tt>IndividualAbstract</tt> object to be 
	 * returned.
	 * @return the <tt>IndividualAbstract</tt> object at the specified index.
	 */
	public abstract IndividualAbstract get(int index);
	
	/**
	 * This method returns an <tt>IndividualAbstract</tt> object with the 
	 * specified id from the pool of individuals.
	 * @param id the id of the <tt>IndividualAbstract</tt> object to be returned.
	 * @return the <tt>IndividualAbstract</tt> object with the specified id.
	 */
	public abstract IndividualAbstract getById(int id);

	/**
	 * This method returns the index of an <tt>IndividualAbstract</tt> object in 
	 * the pool of individuals.
	 * @param o the <tt>IndividualAbstract</tt> object to be looked up.
	 * @return the index of the <tt>IndividualAbstract</tt> object in the pool; -1
	 * if the <tt>IndividualAbstract</tt> object isn't in the pool.
	 */
	public abstract int indexOf(IndividualAbstract o);

	/**
	 * This method returns an <tt>Iterator</tt> object for this object's
	 * pool of <tt>IndividualAbstract</tt> objects.
	 * @return an <tt>Iterator</tt> object for this object's pool of individuals.
	 */
	public abstract Iterator iterator();

	/**
	 * This method tests if the population of individuals is empty.
	 * @return <tt>true</tt> if the population is empty and <tt>false</tt> otherwise.
	 */
	public abstract boolean isEmpty();

	/**
	 * This method removes an <tt>IndividualAbstract</tt> object at 
	 * the specified index in the population of individuals.
	 * @param index the index of the <tt>IndividualAbstract</tt> object to be removed.
	 * @return the <tt>IndividualAbstract</tt> object removed from the population of
	 * individuals at the specified index.
	 */
	public abstract IndividualAbstract remove(int index);

	/**
	 * This method changes the <tt>IndividualAbstract</tt> object at the
	 * specified index in the population of individuals to the <tt>IndividualAbstract</tt>
	 * object that is passed in.
	 * @param index the index of the <tt>IndividualAbstract</tt> object to be replaced.
	 * @param o the <tt>IndividualAbstract</tt> object to replace the original.
	 * @return The <tt>IndividualAbstract</tt> object that was previously at the index.
	 */
	public abstract IndividualAbstract set(int index, IndividualAbstract o);

	/**
	 * This method returns the number of <tt>IndividualAbstract</tt> objects in the
	 * population of individuals.
	 * @return the number of individuals in the population of individuals.
	 */
	public abstract int size();
	
	/**
	 * This method sorts the contents of the population in-place with the <tt>Comparator</tt>
	 * object that is passed in.
	 * @param comparator the <tt>Comparator</tt> object that is used to sort the population.
	 */
	public abstract void sort(Comparator comparator);
	
	/**
	 * This method returns the population directly as a <tt>List</tt> object.
	 * @return the population as a <tt>List</tt> object.
	 */
	public abstract List toList();

	/**
	 * This method returns a string representation of this object.
	 * @return a string representation of this object.
	 */
	public abstract String toString();

}

package normelix.ea.individual;

/**
 * Extends the <code>FitnessInt</code> interface to deal with
 * an min conflicts list like fitness value.
 */
public interface FitnessMidInterface extends FitnessIntInterface { 

    
	/**
	 * Returns the pivot where the data becomes Hop change data.
         * Only for a hybrid GA / Hop change approach.
	 * @return The pivot where the data becomes Hop change data.
	 */
	public int getPivot();
        
	/**
	 * Set the pivot where the data becomes Hop change data.
         * Only for a hybrid GA / Hop change approach .
	 * @param pivot The pivot value of the data array.
	 * @return The pivot.
	 */
	public int setPivot(int pivot);
        
	/**
	 * Returns the sum of the Constraint violations of the domain.
         * The domain are coded in the data (or the later part of the data).
	 * @param domain The number of the Constraint violations it wishes.
	 * @return The sum of the Constraint violations.
	 */
	public int getConstraintViolations(int domain);

	/**
	 * Sets the sum of the Constraint violations for a given domain.
	 * @param domain The specific domain.
	 * @param value The specific Constraint violations.
	 * @return The sum of the Constraint violations.
	 */
	public int setConstraintViolations(int domain, int value);
        
	/**
	 * Returns the size of the Constraint violations array.
	 * @return The size of the Constraint violations array.
	 */
        public int sizeConstraintViolations();
        
	/**
	 * Initialize the Array of Constraint violations.
         * @param size The size of the array.
         */
        public void initConstraintViolations(int size);
        
	/**
	 * Returns the h-values of the domain.
	 * @param domain The number of the Constraint violations it wishes.
	 * @return The sum of the Constraint violations.
	 */
	public int getHValues(int domain);

	/**
	 * Sets the h-values for a given domain.
	 * @param domain The specific domain.
	 * @param value The specific h-value.
	 * @return The h-value of the domain.
	 */
	public int setHValues(int domain, int value);
        
         /**
	 * Reset all h-values to a maximum.
	 */
	public void resetHValues();

	/**
	 * Returns the size of the h-values array.
	 * @return The size of the h-values array.
	 */
        public int sizeHValues();
        
	/**
	 * Initialize the Array of h-values.
         * @param size The size of the array.
         */
        public void initHValues(int size);
        
        /**
	 * Returns the parent fitness of this individual.
	 * @return The parent fitness of this individual.
	 */
	public int getParentFitness();

        /**
	 * Sets the parent fitness of this individual.
	 * @param parentFitness The parent fitness of this individual.
	 * @return The parent fitness of this individual.
	 */
	public int setParentFitness(int parentFitness);
        
        /**
	 * Returns a family involved number to uniquely identify it.
	 * @return The family involved number.
	 */
	public int getFamily();

        /**
	 * Sets the family involved number to uniquely identify it.
	 * @param family The family involved number.
	 * @return The family involved number.
	 */
	public int setFamily(int family);
        
        /**
	 * Returns the number of the domains in the constraint violations of the data.
         * Works only if the data contains the constraint violations list (CV List).
	 * @return The number of the domains.
	 */
	public int getDomainsInCV();

        /**
	 * Sets the number of the domains in the constraint violations of the data.
         * Works only if the data contains the constraint violations list (CV List).
	 * @param domainCV The number of domains in the CV list.
	 * @return The number of the domains.
	 */
	public int setDomainsInCV(int domainCV);

}

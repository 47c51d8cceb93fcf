/*
 * Builds a starting population for the evolutionary search. initialise works on a clone of the
 * given population, adds popSize clones of the template individual to it, and then runs
 * initialiseData and then initialiseFitness, both defined by subclasses. Both steps share the
 * problem and the random source set in the constructor.
 */
package normelix.ea.initialisor;

import java.io.Serializable;
import java.util.Random;
import java.util.logging.Logger;

import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public abstract class InitialisorAbstract implements Serializable {
	// --------------------------------------------------------------------------
	// Attributes
	// 
	// --------------------------------------------------------------------------
	protected Random random;
	protected ProblemCsp problem;
	
	static Logger log = Logger.getLogger("normelix.ea.initialise");

	
	// --------------------------------------------------------------------------
	// Constructor methods
	// 
	// --------------------------------------------------------------------------
	public InitialisorAbstract(ProblemCsp problem, Random random){
		this.problem = problem;
		this.random = random;
	}

	// --------------------------------------------------------------------------
	// Initialling methods
	// 
	// --------------------------------------------------------------------------	
	public PopulationAbstract initialise(PopulationAbstract pop, 
		IndividualAbstract ind, int popSize){
			
		// The result is built on pop.clone() rather than on pop itself, so the caller's population
		// object is not the one that gets filled.
		PopulationAbstract offspring = (PopulationAbstract) pop.clone(); 

		// With popSize zero nothing is added, and the two steps still run on the clone as it is.
		for(int cntr = 0; cntr < popSize; cntr++){
			offspring.add((IndividualAbstract)ind.clone());
		}
		
		// Data is set before fitness, so a subclass's fitness step may rely on the data step
		// having run.
		offspring = this.initialiseData(offspring);
		offspring = this.initialiseFitness(offspring);
		
		return offspring;
	}
	
	public abstract PopulationAbstract initialiseData(PopulationAbstract pop);
	public abstract PopulationAbstract initialiseFitness(PopulationAbstract pop);
	
}

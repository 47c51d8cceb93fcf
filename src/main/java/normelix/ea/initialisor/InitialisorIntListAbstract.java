/*
 * Fills each individual with one random value per variable, drawn uniformly from 0 up to that
 * variable's domain size minus one. It works with individuals backed by a list or by an array, and
 * leaves the fitness step to subclasses.
 */
package normelix.ea.initialisor;

import java.util.Iterator;
import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.DataIntListInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public abstract class InitialisorIntListAbstract extends InitialisorAbstract {
	// --------------------------------------------------------------------------
	// Constructor methods
	// 
	// --------------------------------------------------------------------------
	public InitialisorIntListAbstract(ProblemCsp problem, Random random){
		super(problem, random);
	}
	
	// --------------------------------------------------------------------------
	// Initialising methods
	// 
	// --------------------------------------------------------------------------	
	
	public PopulationAbstract initialiseData(PopulationAbstract pop){
		Iterator it = pop.iterator();
		while(it.hasNext()){
			IndividualAbstract ind = (IndividualAbstract) it.next();
			
			for(int variable = 0; variable < this.problem.getNumberOfVariables(); variable++){
				// List-backed individuals get addDataInt at the variable index, and every other
				// individual is cast to DataIntArrayInterface, so it must implement one of the
				// two. A domain size of 3 gives 0, 1 or 2; nextInt throws IllegalArgumentException
				// for a domain size of zero or less.
				if (ind instanceof DataIntListInterface){
					((DataIntListInterface)ind).addDataInt(variable, this.random.nextInt(this.problem.getDomainSize(variable)));
				}
				else{
					((DataIntArrayInterface)ind).setDataInt(variable, random.nextInt(this.problem.getDomainSize(variable)));
				}
			}
		}
		
		return pop;
	}
}

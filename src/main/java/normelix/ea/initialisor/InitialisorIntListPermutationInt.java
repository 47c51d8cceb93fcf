/*
 * Permutation initialisor whose fitness step sets every individual's int fitness to the problem's
 * conflict count.
 */
package normelix.ea.initialisor;

import java.util.Iterator;
import java.util.Random;

import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public class InitialisorIntListPermutationInt 
	extends InitialisorIntListPermutationAbstract {
	// --------------------------------------------------------------------------
	// Constructor methods
	// 
	// --------------------------------------------------------------------------
	public InitialisorIntListPermutationInt(ProblemCsp problem, Random random){
		super(problem, random);
	}

	// --------------------------------------------------------------------------
	// Initialising methods
	// 
	// --------------------------------------------------------------------------	
	public PopulationAbstract initialiseFitness(PopulationAbstract pop){
		Iterator it = pop.iterator();
		
		while(it.hasNext()){
			FitnessIntInterface ind = (FitnessIntInterface) it.next();
			// This runs after the permutation step; the count is read from the problem and is not
			// worked out from this individual's order.
			ind.setFitnessInt(this.problem.getNumberOfConflicts());
		}
		
		return pop;
	}
}

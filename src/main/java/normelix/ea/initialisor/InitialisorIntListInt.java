/*
 * Random-value initialisor that gives every individual the int fitness reported by the problem's
 * getNumberOfConflicts.
 */
package normelix.ea.initialisor;

import java.util.Iterator;
import java.util.Random;

import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public class InitialisorIntListInt extends InitialisorIntListAbstract {
	// --------------------------------------------------------------------------
	// Constructor method
	//  
	// --------------------------------------------------------------------------
	public InitialisorIntListInt(ProblemCsp problem, Random ran){
		super(problem, ran);
	}

	
	// --------------------------------------------------------------------------
	// Initialisation method
	// 
	// --------------------------------------------------------------------------
	public PopulationAbstract initialiseFitness(PopulationAbstract pop){
		Iterator it = pop.iterator();
		while(it.hasNext()){
			FitnessIntInterface ind = (FitnessIntInterface) it.next();
			// getNumberOfConflicts takes no individual, so the fitness set here is not derived
			// from this individual's own values.
			ind.setFitnessInt(problem.getNumberOfConflicts());
		}
		
		return pop;
	}
}

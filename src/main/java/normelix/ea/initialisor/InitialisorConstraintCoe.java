/*
 * Sets the start fitness of constraint individuals that also keep a conflict history. Each fitness
 * is first set as in the parent, and then each individual gets its history size, the problem's
 * conflict count and a history pointer of zero.
 */
package normelix.ea.initialisor;

import java.util.Iterator;
import java.util.Random;

import normelix.ea.individual.FitnessCoeInterface;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public class InitialisorConstraintCoe extends InitialisorConstraintInt {
	// --------------------------------------------------------------------------
	// Constructor method
	//  
	// --------------------------------------------------------------------------
	public InitialisorConstraintCoe(ProblemCsp problem, Random random, int historySize){
		super(problem, random, historySize);
	}
	
	
	// --------------------------------------------------------------------------
	// Initialisation method
	// 
	// --------------------------------------------------------------------------
	public PopulationAbstract initialiseFitness(PopulationAbstract pop){
		// The parent sets every fitness to historySize; the loop below then fills the history
		// fields.
		super.initialiseFitness(pop);
		
		Iterator it = pop.iterator();
		while(it.hasNext()){
			// Every individual must implement FitnessCoeInterface, or this cast throws
			// ClassCastException.
			FitnessCoeInterface ind = (FitnessCoeInterface) it.next();
			
			ind.setHistorySize(this.historySize);
			ind.setConflictsInt(this.problem.getNumberOfConflicts());
			ind.setHistoryPointer(0);
		}
		
		return pop;
	}
}

/*
 * Random-value initialisor for individuals that keep a conflict history. Its fitness step sets
 * each int fitness to the history size, then sets the history size, the problem's conflict count
 * and a history pointer of zero.
 */
package normelix.ea.initialisor;

import java.util.Iterator;
import java.util.Random;

import normelix.ea.individual.FitnessCoeInterface;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public class InitialisorIntListCoe extends InitialisorIntListInt {
	// --------------------------------------------------------------------------
	// Class attributes
	// 
	// --------------------------------------------------------------------------
	protected int historySize;
	
	// --------------------------------------------------------------------------
	// Constructor method
	//  
	// --------------------------------------------------------------------------
	public InitialisorIntListCoe(ProblemCsp problem, Random random, int historySize){
		super(problem, random);
		this.historySize = historySize;
	}
	
	
	// --------------------------------------------------------------------------
	// Initialisation method
	// 
	// --------------------------------------------------------------------------
	public PopulationAbstract initialiseFitness(PopulationAbstract pop){
		Iterator it = pop.iterator();
		while(it.hasNext()){
			FitnessIntInterface ind = (FitnessIntInterface) it.next();
			// This step replaces the parent's rather than calling it, so the fitness is
			// historySize and not the conflict count that InitialisorIntListInt sets.
			ind.setFitnessInt(historySize);
			
			// Each individual must implement both FitnessIntInterface and FitnessCoeInterface, or
			// one of the casts throws ClassCastException.
			FitnessCoeInterface coeInd = (FitnessCoeInterface) ind;
			coeInd.setHistorySize(this.historySize);
			coeInd.setConflictsInt(this.problem.getNumberOfConflicts());
			coeInd.setHistoryPointer(0);
		}
		
		return pop;
	}
}

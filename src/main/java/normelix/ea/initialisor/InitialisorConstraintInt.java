/*
 * Constraint initialisor whose fitness step gives every individual the same int fitness, the
 * historySize passed in at construction.
 */
package normelix.ea.initialisor;

import java.util.Iterator;
import java.util.Random;

import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public class InitialisorConstraintInt extends InitialisorConstraintAbstract {
	// --------------------------------------------------------------------------
	// Class attributes
	// 
	// --------------------------------------------------------------------------
	protected int historySize;
	
	// --------------------------------------------------------------------------
	// Constructor method
	//  
	// --------------------------------------------------------------------------
	public InitialisorConstraintInt(ProblemCsp problem, Random random,int historySize){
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
			// The fitness is historySize rather than a conflict count; with historySize 10 every
			// individual starts at fitness 10.
			ind.setFitnessInt(this.historySize);
		}
		
		return pop;
	}
}

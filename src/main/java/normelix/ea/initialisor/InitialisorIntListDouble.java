/*
 * Random-value initialisor whose fitness step sets each individual's double fitness to 0.0.
 */
package normelix.ea.initialisor;

import java.util.Iterator;
import java.util.Random;

import normelix.ea.individual.FitnessDoubleInterface;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public class InitialisorIntListDouble extends InitialisorIntListAbstract {
	// --------------------------------------------------------------------------
	// Constructor method
	//  
	// --------------------------------------------------------------------------
	public InitialisorIntListDouble(ProblemCsp problem, Random random){
		super(problem, random);
	}

	
	// --------------------------------------------------------------------------
	// Initialisation method
	// 
	// --------------------------------------------------------------------------
	public PopulationAbstract initialiseFitness(PopulationAbstract pop){
		Iterator it = pop.iterator();
		while(it.hasNext()){
			// Every individual must implement FitnessDoubleInterface; the random data does not
			// affect the start fitness, which is the same for all.
			FitnessDoubleInterface ind = (FitnessDoubleInterface) it.next();
			ind.setFitnessDouble(0.0d);
		}
		
		return pop;
	}
}

/*
 * Schema initialisor whose fitness step sets each individual's double fitness to 0.0.
 */
package normelix.ea.initialisor;

import java.util.Iterator;
import java.util.Random;

import normelix.ea.individual.FitnessDoubleInterface;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public class InitialisorIntListSchemaDouble extends InitialisorIntListSchemaAbstract {
	// --------------------------------------------------------------------------
	// Constructor method
	//  
	// --------------------------------------------------------------------------
	public InitialisorIntListSchemaDouble(ProblemCsp problem, Random random, double asterixRate){
		super(problem, random, asterixRate);
	}

	
	// --------------------------------------------------------------------------
	// Initialisation method
	// 
	// --------------------------------------------------------------------------
	public PopulationAbstract initialiseFitness(PopulationAbstract pop){
		Iterator it = pop.iterator();
		while(it.hasNext()){
			FitnessDoubleInterface ind = (FitnessDoubleInterface) it.next();
			// Every individual must implement FitnessDoubleInterface; all of them start at the
			// same fitness, whatever their schema holds.
			ind.setFitnessDouble(0.0d);
		}
		
		return pop;
	}
}

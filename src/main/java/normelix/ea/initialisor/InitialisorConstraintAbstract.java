/*
 * Builds one individual per constrained pair of variables instead of popSize copies of the
 * template. initialise stores the template in basicIndividual, ignores popSize and runs
 * initialiseData and then initialiseFitness. initialiseData checks every unordered pair once and
 * adds a clone of the template tagged with the two variable indices wherever the problem reports a
 * constraint.
 */
package normelix.ea.initialisor;

import java.util.Random;

import normelix.ea.individual.DataConstraintInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public abstract class InitialisorConstraintAbstract extends InitialisorAbstract {
	// --------------------------------------------------------------------------
	// Attributes
	// 
	// --------------------------------------------------------------------------
	private DataConstraintInterface basicIndividual;
	
	// --------------------------------------------------------------------------
	// Constructor methods
	// 
	// --------------------------------------------------------------------------
	public InitialisorConstraintAbstract(ProblemCsp problem, Random random){
		super(problem, random);
	}

	// --------------------------------------------------------------------------
	// Initialisation methods
	// 
	// --------------------------------------------------------------------------	
	public PopulationAbstract initialise(PopulationAbstract pop, 
		IndividualAbstract ind, int popSize){
			
		PopulationAbstract offspring = (PopulationAbstract) pop.clone(); 
		// The template must implement DataConstraintInterface, or this cast throws
		// ClassCastException.
		basicIndividual = (DataConstraintInterface) ind;
		
		offspring = this.initialiseData(offspring);
		offspring = this.initialiseFitness(offspring);
		
		return offspring;
	}	
	
	public PopulationAbstract initialiseData(PopulationAbstract pop){
		// The outer loop stops one short because variable2 starts at variable1+1; with 4 variables
		// the pairs checked are (0,1), (0,2), (0,3), (1,2), (1,3) and (2,3).
		for(int variable1 = 0; variable1 < this.problem.getNumberOfVariables()-1; variable1++){
			for(int variable2 = variable1+1; variable2 < this.problem.getNumberOfVariables(); variable2++){
				if (this.problem.isConstraint(variable1, variable2)){
					DataConstraintInterface ind = 
						(DataConstraintInterface) basicIndividual.clone();
						
					ind.setVariable1(variable1);
					ind.setVariable2(variable2);
					
					pop.add((IndividualAbstract)ind);
				}
			}
		}
		
		return pop;
	}
	
}

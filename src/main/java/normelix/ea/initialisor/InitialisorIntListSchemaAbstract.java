/*
 * Fills each individual with a schema. Each variable gets the wildcard -1 with probability
 * asterixRate, and otherwise a random value from its domain. Both list-backed and array-backed
 * individuals are handled, and fitness is left to subclasses.
 */
package normelix.ea.initialisor;

import java.util.Iterator;
import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.DataIntListInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public abstract class InitialisorIntListSchemaAbstract 
	extends InitialisorAbstract {
	// --------------------------------------------------------------------------
	// Attributes
	// 
	// --------------------------------------------------------------------------
	private double asterixRate;

	// --------------------------------------------------------------------------
	// Constructor methods
	// 
	// --------------------------------------------------------------------------
	public InitialisorIntListSchemaAbstract(ProblemCsp problem, Random random, double asterixRate){
		super(problem, random);
		this.asterixRate = asterixRate;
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
				// With a rate of 0.25, about one position in four becomes -1.
				if ( this.random.nextDouble() <= this.asterixRate){
					// List-backed individuals get the value appended, while array-backed ones get
					// it set at the variable index; in both cases the values follow variable order
					// because the loop counts up from 0.
					if (ind instanceof DataIntListInterface){
						((DataIntListInterface)ind).addDataInt(-1);
					}
					else{
						((DataIntArrayInterface)ind).setDataInt(variable, -1);
					}
				}
				else{
					if (ind instanceof DataIntListInterface){
						((DataIntListInterface)ind).addDataInt(this.random.nextInt(this.problem.getDomainSize(variable)));
					}
					else{
						((DataIntArrayInterface)ind).setDataInt(variable, random.nextInt(this.problem.getDomainSize(variable)));
					}
				}
			}
		}
		
		return pop;
	}
}

/*
 * For each individual, builds one inner list per variable that holds every value of that
 * variable's domain in order.
 */
package normelix.ea.initialisor;

import java.util.Iterator;
import java.util.Random;

import normelix.ea.individual.DataListListInterface;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public abstract class InitialisorListListAbstract extends InitialisorAbstract {
	// --------------------------------------------------------------------------
	// Constructor methods
	// 
	// --------------------------------------------------------------------------
	public InitialisorListListAbstract(ProblemCsp problem, Random random){
		super(problem, random);
	}

	
	// --------------------------------------------------------------------------
	// Initialising methods
	// 
	// --------------------------------------------------------------------------	
	public PopulationAbstract initialiseData(PopulationAbstract pop){
		Iterator it = pop.iterator();
		while(it.hasNext()){
			DataListListInterface ind = (DataListListInterface) it.next();
			
			for(int variable = 0; variable < this.problem.getNumberOfVariables(); variable++){
				for(int val = 0; val < this.problem.getDomainSize(variable); val++){
					// For a new variable index, addDataList(index, value) first adds an empty list
					// at that index and then adds the value. This needs the index to equal the
					// current number of lists, which the ascending loop ensures. Domain sizes 2
					// and 3 give {{0, 1}, {0, 1, 2}}.
					ind.addDataList(variable, val);
				}
			}
		}
		
		return pop;
	}
}

/*
 * Fills each individual with a random permutation of the variable indices 0 to n-1 rather than
 * with domain values. Individuals that also hold a solution have each of its n entries reset to
 * UNASSIGNED.
 */
package normelix.ea.initialisor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.DataIntListInterface;
import normelix.ea.individual.DataSolutionInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public abstract class InitialisorIntListPermutationAbstract 
	extends InitialisorAbstract {
	// --------------------------------------------------------------------------
	// Constructor methods
	// 
	// --------------------------------------------------------------------------
	public InitialisorIntListPermutationAbstract(ProblemCsp problem, Random random){
		super(problem, random);
	}
	
	// --------------------------------------------------------------------------
	// Initialising methods
	// 
	// --------------------------------------------------------------------------	
	public PopulationAbstract initialiseData(PopulationAbstract pop){
		Iterator it = pop.iterator();
		
		while(it.hasNext()){
			IndividualAbstract ind = (IndividualAbstract) it.next();
			// A fresh pool is built for each individual, so each one gets its own permutation.
			List tmp = new ArrayList();
			
			for(int variable = 0; variable < this.problem.getNumberOfVariables(); variable++){
				tmp.add(new Integer(variable));
			}
			
			// Each pass removes a random element from the pool, so every index is used exactly
			// once. With n=3, the pool {0,1,2} and draws of 1, 1 and 0 give the order [1, 2, 0].
			for(int variable = 0; variable < this.problem.getNumberOfVariables(); variable++){
				if (ind instanceof DataIntListInterface){
					((DataIntListInterface)ind).addDataInt(variable, 
						((Integer)tmp.remove(this.random.nextInt(tmp.size()))).intValue());
				}
				else{
					((DataIntArrayInterface)ind).setDataInt(variable, 
						(Integer)tmp.remove(this.random.nextInt(tmp.size())));
				}
			}
						
			//this should get round the lack of solution in some individuals.
			if (ind instanceof DataSolutionInterface){
				// setSolutionInt replaces entries and does not add them, so the solution must
				// already hold n entries; the List.set used by IndividualIntListSolutionInt throws
				// IndexOutOfBoundsException past the end.
				for(int variable = 0; variable < this.problem.getNumberOfVariables(); variable++){
					((DataSolutionInterface)ind).setSolutionInt(variable, IndividualAbstract.UNASSIGNED);
				}
			}
		}
		
		return pop;
	}
}

/*
 * Extends the int fitness step. After the parent has set each fitness to the problem's conflict
 * count, each individual gets tables sized to the number of variables, a parent fitness equal to
 * that count, zeroed domain and pivot fields, and a family taken from the shared ExtraMidFamily.
 */
package normelix.ea.initialisor;

import java.util.Iterator;
import java.util.Random;

import normelix.ea.extra.ExtraMidFamily;
import normelix.ea.individual.FitnessMidInterface;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public class InitialisorIntListMid extends InitialisorIntListInt {
	private ExtraMidFamily family;
	
	// --------------------------------------------------------------------------
	// Constructor methods
	// 
	// --------------------------------------------------------------------------
	public InitialisorIntListMid(ProblemCsp problem, Random random, ExtraMidFamily family){
		super(problem, random);
		this.family = family;
	}
	
	
	// --------------------------------------------------------------------------
	// Initialising methods
	// 
	// --------------------------------------------------------------------------	
	public PopulationAbstract initialiseFitness(PopulationAbstract pop){
		
		// Runs first so that the fitness is in place before the extra fields are set.
		super.initialiseFitness(pop);
		
		Iterator it = pop.iterator();
		while(it.hasNext()){
			FitnessMidInterface ind = (FitnessMidInterface) it.next();
			
			ind.initConstraintViolations(this.problem.getNumberOfVariables());
			ind.initHValues(this.problem.getNumberOfVariables());

			ind.setParentFitness(this.problem.getNumberOfConflicts());
			ind.setDomainsInCV(0);
			ind.setPivot(0);
			// getNewFamily is called once per individual, in the order the iterator returns them.
			ind.setFamily(this.family.getNewFamily());
		}
		
		return pop;
	}
}

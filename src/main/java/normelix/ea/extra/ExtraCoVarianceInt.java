package normelix.ea.extra;

import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.population.PopulationAbstract;

/**
 *  Calculate the coVariance for a newly generated offspring populaiton,
 *  by comparing them with their parents in the old population.
 *  Works only on Popoulations which have objectiveFunction with FitnessInt
 *  Individuals.
 *<br>
**/

public class ExtraCoVarianceInt extends ExtraCoVarianceAbstract {
   
    /**
     *  Calculate & return the coVariance.
    **/

    public double calculate(PopulationAbstract oldPopulation, PopulationAbstract offspring) {

        double coVariance, popMean, offMean;
        
        popMean = 0;
	
	// Mean over the parents of the offspring, one term per offspring, so a parent with two
	// children counts twice.
	for (int i = 0; i < offspring.size(); ++i) {
	   popMean += getValueById(oldPopulation, offspring, i);
	}
	
	popMean /= offspring.size();
	
	offMean = 0;
	
	for (int i = 0; i < offspring.size(); ++i) {
	   offMean += getValue(oldPopulation, offspring, i);
	}
	
	offMean /= offspring.size();
	
	coVariance = 0;
	
	for (int i = 0; i < offspring.size(); ++i) {
	   // Each term pairs one offspring with its own parent; for parents 4, 6 and children 2, 4 the
	   // means are 5 and 3 and the result is (−1·−1 + 1·1)/1 = 2.
	   coVariance += (getValueById(oldPopulation, offspring, i) - popMean) * (getValue(oldPopulation, offspring, i) - offMean);
	}
	
	// Divides by n-1 for a sample co-variance; a single offspring divides by zero and an empty
	// offspring gives NaN.
	coVariance /= offspring.size() - 1;
	
	return coVariance;
    }
/**
 *
 * gets the value from an individual in the poulation to asses the improvement.
 * NOTE: Normally this is an evaluation value of the individual
**/
    public double getValue(PopulationAbstract oldPopulation, PopulationAbstract offspring, int i) {
        return (double) ((FitnessIntInterface) offspring.get(i)).getFitnessInt();
    }
    public double getValueById(PopulationAbstract oldPopulation, PopulationAbstract offspring, int i) {
        return (double) ((FitnessIntInterface) oldPopulation.getById(offspring.get(i).getParentId())).getFitnessInt();
    }
}

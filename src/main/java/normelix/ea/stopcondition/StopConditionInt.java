package normelix.ea.stopcondition;

import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.statistics.StatisticsAbstract;

/**
 * This class represents the stop condition of an <tt>EvolutionaryAlgorithmImpl</tt>
 * object with an <tt>Objective Function</tt> object with <tt>Integer</tt> values.
 */
public class StopConditionInt extends StopConditionAbstract {

	/**
	 * This is the constructor for a StopConditionInt object.
	 * @param objectiveFunction the objective function to be used.
	 */
	public StopConditionInt(ObjectiveFunctionAbstract objectiveFunction, StatisticsAbstract statistics) {
		super(objectiveFunction, statistics);
	}
	
	/**
	 * This method determines whether the stopping condition of an
	 * <tt>EvolutionaryAlgorithmImpl</tt> object has been met.
	 * @param pop the <tt>PopulationAbstract</tt> object to consider.
	 * @return <tt>true</tt> if the stopping condition of an
	 * <tt>EvolutionaryAlgorithmImpl</tt> object has been met and <tt>false</tt> otherwise.
	 */
	public boolean isDone (PopulationAbstract pop) {
		// The run stops early when the best fitness equals the target exactly. getBestValue must
		// return an Integer. Otherwise the evaluation limit from the superclass applies.
		if (((FitnessIntInterface)this.objectiveFunction.getBestIndividual(pop)).getFitnessInt() == ((Integer)this.objectiveFunction.getBestValue()).intValue()) {
			return true;
		} else {
			return super.isDone(pop);
		}
	}
	
}

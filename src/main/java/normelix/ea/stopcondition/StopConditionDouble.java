package normelix.ea.stopcondition;

import normelix.ea.individual.FitnessDoubleInterface;
import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.statistics.StatisticsAbstract;

/**
 * This class represents the stop condition of an <tt>EvolutionaryAlgorithmImpl</tt>
 * object with an <tt>Objective Function</tt> object with <tt>Double</tt> values.
 */
public class StopConditionDouble extends StopConditionAbstract {

	/**
	 * This is the constructor for a StopConditionDouble object.
	 * @param objectiveFunction the objective function to be used.
	 */
	public StopConditionDouble(ObjectiveFunctionAbstract objectiveFunction, StatisticsAbstract statistics) {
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
		// The test uses exact double equality, so a best fitness only very close to the target
		// does not stop the run. getBestValue must return a Double.
		if (((FitnessDoubleInterface)this.objectiveFunction.getBestIndividual(pop)).getFitnessDouble() == ((Double)this.objectiveFunction.getBestValue()).doubleValue()) {
			return true;
		} else {
			return super.isDone(pop);
		}
	}
	
}

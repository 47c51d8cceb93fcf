package normelix.ea.stopcondition;

import java.io.Serializable;
import java.util.logging.Logger;

import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.statistics.StatisticsAbstract;

/**
 * This class represents the stop condition of an <tt>EvolutionaryAlgorithmImpl</tt>
 * object.
 */
public abstract class StopConditionAbstract implements Serializable {

	/**
	 * This is the objective function that the stop condition uses.
	 */
	protected ObjectiveFunctionAbstract objectiveFunction;
	
	/**
	 * This is the statistics object for this stop condition.
	 */
	protected StatisticsAbstract statistics;
	
	/**
	 * This is the constructor for a StopConditionAbstract object.
	 * @param objectiveFunction the objective function to be used.
	 * @param statistics the statistics object to be used.
	 */
	public StopConditionAbstract(ObjectiveFunctionAbstract objectiveFunction, StatisticsAbstract statistics) {
		this.objectiveFunction = objectiveFunction;
		this.statistics = statistics;
	}
	
	/**
	 * This method determines whether the stopping condition of an
	 * <tt>EvolutionaryAlgorithmImpl</tt> object has been met.
	 * @param pop the <tt>PopulationAbstract</tt> object to consider.
	 * @return <tt>true</tt> if the stopping condition of an
	 * <tt>EvolutionaryAlgorithmImpl</tt> object has been met and <tt>false</tt> otherwise.
	 */
	public boolean isDone (PopulationAbstract pop) {
		// The run stops once evaluations reach the maximum; >= covers overshoot within a
		// generation. A maximum of 0 or less stops it at once.
		if (this.statistics.getEvaluations() >= this.statistics.getMaximumEvaluations()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * This will hold the Logger for the stop condition package.
	 */
	static Logger log = Logger.getLogger("normelix.ea.stopcondition");
	
}

package normelix.ea.stopcondition;

import normelix.ea.individual.FitnessCoeInterface;
import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.statistics.StatisticsAbstract;

/**
 * This class represents the stop condition of an <tt>EvolutionaryAlgorithmImpl</tt>
 * object with an <tt>Objective Function</tt> object with <tt>Integer</tt> values,
 * compared against the number of conflicts of the best individual.
 */
public class StopConditionCoe extends StopConditionAbstract {

	/**
	 * This is the constructor for a StopConditionCoe object.
	 * @param objectiveFunction the objective function to be used.
	 */
	public StopConditionCoe(ObjectiveFunctionAbstract objectiveFunction, StatisticsAbstract statistics) {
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
		// The run stops early when the best individual's conflict count equals the objective's
		// best value. getBestValue must return an Integer, or the cast throws. Otherwise the
		// evaluation budget decides.
		if (((FitnessCoeInterface)this.objectiveFunction.getBestIndividual(pop)).getConflictsInt() == ((Integer)this.objectiveFunction.getBestValue()).intValue()) {
			return true;
		} else {
			return super.isDone(pop);
		}
	}
	
}

/*
 * Contract for a run-statistics collector. It covers configuration setters, accumulating counters
 * for evaluations, conflict checks and constraint checks, the final champion, and getResult, which
 * renders everything for a given problem. Statistics implements it by sampling at each multiple of
 * the interval. The static logger is package-visible under the normelix.statistics name.
 */
package normelix.statistics;

import java.io.Serializable;
import java.util.logging.Logger;

import normelix.ea.individual.IndividualAbstract;
import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.problem.ProblemCsp;

public abstract class StatisticsAbstract implements Serializable {

    static Logger log = Logger.getLogger("normelix.statistics");

    public abstract void setObjectiveFunction(ObjectiveFunctionAbstract objectiveFunction);

    public abstract void setAlgorithmName(String name);

    public abstract void setSeed(int seed);

    public abstract void setProblemPath(String problemPath);

    public abstract void setStatisticsInterval(int interval);

    public abstract void setMaximumEvaluations(int maximum);

    public abstract int getMaximumEvaluations();

    public abstract void addEvaluations(int evaluations);

    public abstract int getEvaluations();

    public abstract void addConflictChecks(int conflictChecks);

    public abstract void addConstraintChecks(int constraintChecks);

    public abstract String getFitnessList();

    public abstract void setFinalChampion(IndividualAbstract champion);

    public abstract IndividualAbstract getFinalChampion();

    public abstract String getResult(ProblemCsp problem);
}

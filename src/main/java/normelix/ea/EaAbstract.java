/*
 * Holds the state shared by the evolutionary algorithms: the loaded configuration, a seeded
 * Random, statistics, the constraint problem, an individual cache and a covariance history. The
 * constructor builds these in dependency order and reads the common size and statistics settings.
 * Subclasses must then assign the operator, selection, individual and stop-condition fields that
 * their executeEa uses. addCoVariance collects one value per call, and getCoVariance averages that
 * history and empties it.
 */
package normelix.ea;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

import normelix.configuration.Configuration;
import normelix.configuration.ConfigurationAbstract;
import normelix.ea.extra.ExtraCoVarianceAbstract;
import normelix.ea.extra.ExtraIndividualCache;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.initialisor.InitialisorAbstract;
import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.operator.OperatorAbstract;
import normelix.ea.parentselection.ParentSelectionAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.ea.stopcondition.StopConditionAbstract;
import normelix.ea.survivorselection.SurvivorSelectionAbstract;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;
import normelix.statistics.Statistics;
import normelix.statistics.StatisticsAbstract;

/**
 * Abstract superclass of all EA classes.
 *
 */
public abstract class EaAbstract implements Serializable {

    protected int populationSize;
    protected int selectionSize;

    /**
     * Raw list of Double values, appended by addCoVariance and emptied on each getCoVariance call.
     */
    protected List coVarianceList;

    protected ConfigurationAbstract configuration;

    protected IndividualAbstract individual;
    protected InitialisorAbstract initialise;
    protected ObjectiveFunctionAbstract objectiveFunction;
    protected OperatorAbstract crossoverOperator;
    protected OperatorAbstract mutationOperator;
    protected ParentSelectionAbstract parentSelection;
    protected PopulationAbstract population;
    protected ProblemCsp problem;
    protected Random random;
    protected StatisticsAbstract statistics;
    protected StopConditionAbstract stopCondition;
    protected SurvivorSelectionAbstract survivorSelection;

    protected ExtraCoVarianceAbstract coVariance;
    /**
     * Created here and passed by subclasses to cache-aware objective functions, so their lookups
     * and the population adds in executeEa use one store.
     */
    protected ExtraIndividualCache cache;


    /**
     * Constructor
     */
    public EaAbstract(String iniPath, String problemPath, String collectionPath, int seed) {
        try {
            configuration = new Configuration(iniPath);
        } catch (IOException e) {
            log.severe("Caught IOException loading configuration file: " + e);
            // Without a configuration no later setting can be read, so the process terminates with
            // status -1.
            System.exit(-1);
        }

        // Every component handed this Random draws from one sequence fixed by the seed.
        random = new Random(seed);
        statistics = new Statistics(this);
        statistics.setAlgorithmName(getClass().getName());
        statistics.setSeed(seed);
        statistics.setProblemPath(problemPath);
        // The problem receives statistics, so statistics must be built first, and the cache in
        // turn needs the problem.
        problem = new ProblemCsp(problemPath, collectionPath, statistics);
        cache = new ExtraIndividualCache(problem);
        coVarianceList = new ArrayList();

        try {
            populationSize = configuration.getInteger("population.size");
            selectionSize = configuration.getInteger("selection.size");

            //Statistics start
            statistics.setMaximumEvaluations(configuration.getInteger("statistics.evaluations.maximum"));
            statistics.setStatisticsInterval(configuration.getInteger("statistics.interval"));
        } catch (IllegalKeyOrEmptyKeyException e) {
            log.severe("Key " + e + " wasn't found in inifile.");
            // Any missing key ends the process instead of leaving a size at its default of zero.
            System.exit(-1);
        }
    }

    /**
     * Returns the result of the optimization
     */
    public String getResult() {
        return statistics.getResult(problem);
    }

    /**
     * Returns the current population
     */
    public PopulationAbstract getPopulation() {
        return population;
    }

    public void addCoVariance(double coVariance) {
        coVarianceList.add(new Double(coVariance));
    }

    /**
     * Returns the average of the collected covariances and clears the collection.
     */
    public double getCoVariance() {
        double sumCoVariance = 0;

        for (int cntr = 0; cntr < coVarianceList.size(); cntr++) {
            sumCoVariance = sumCoVariance + ((Double) coVarianceList.get(cntr)).doubleValue();
        }

        // Example: stored values 2.0 and 4.0 give 6.0 / 2 = 3.0. With nothing stored, the division
        // is 0.0 / 0.0 and the result is NaN.
        double averageCoVariance = sumCoVariance / (double) coVarianceList.size();
        // Clearing makes each call average only the values added since the previous call.
        coVarianceList.clear();

        return averageCoVariance;
    }

    public int getCacheSize() {
        return cache.size();
    }

    /**
     * Main program that executes the EA.
     */
    public abstract void executeEa();


    static Logger log = Logger.getLogger("normelix.ea");

}

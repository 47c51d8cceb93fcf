/*
 * Builds an evolutionary algorithm whose components are chosen by integer codes read from the
 * configuration. It then runs a generational loop of parent selection, crossover, mutation,
 * evaluation and survivor replacement until the stop condition holds. One code,
 * objectivefunction.use, selects five matched parts at once, each in its Int or Double form: the
 * covariance calculator, the objective function, the stop condition, the individual prototype and
 * the initialiser. Separate codes pick parent selection, crossover and survivor selection, while
 * mutation is always uniform random. Every switch falls back to a default for an unknown code.
 */
package normelix.ea;

import normelix.ea.extra.ExtraCoVarianceDouble;
import normelix.ea.extra.ExtraCoVarianceInt;
import normelix.ea.individual.IndividualIntArrayDouble;
import normelix.ea.individual.IndividualIntArrayInt;
import normelix.ea.initialisor.InitialisorIntListDouble;
import normelix.ea.initialisor.InitialisorIntListInt;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListDoubleDivideNumberOfConflicts;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListDoubleDivideNumberOfConflictsWithCache;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListDoubleDivideNumberOfConstraints;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListDoubleDivideNumberOfConstraintsWithCache;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListDoubleDivideNumberOfVariables;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListDoubleDivideNumberOfVariablesWithCache;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListInt;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListIntNumberOfConflicts;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListIntNumberOfConflictsWithCache;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListIntNumberOfConstraints;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListIntNumberOfConstraintsWithCache;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListIntNumberOfVariables;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListIntNumberOfVariablesWithCache;
import normelix.ea.operator.OperatorMultiParentDiagonalCrossover;
import normelix.ea.operator.OperatorOnePointCrossover;
import normelix.ea.operator.OperatorTwoPointCrossover;
import normelix.ea.operator.OperatorUniformRandomCrossover;
import normelix.ea.operator.OperatorUniformRandomMutation;
import normelix.ea.parentselection.ParentSelectionLinearRanking;
import normelix.ea.parentselection.ParentSelectionRouletteWheel;
import normelix.ea.parentselection.ParentSelectionTournament;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionDouble;
import normelix.ea.stopcondition.StopConditionInt;
import normelix.ea.survivorselection.SurvivorSelectionReplaceAll;
import normelix.ea.survivorselection.SurvivorSelectionReplaceAllWithElitism;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorst;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorstWithElitism;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

/**
 * Subclass of EaAbstract offering customizable EA operators.
 *
 */
public class EaAdjustable extends EaAbstract {

    /**
     * Read from mutation.rate and passed to the uniform random mutation operator.
     */
    private double mutationRate;
    /**
     * Read from selection.linearranking.bias and used only when useParentSelection is 3.
     */
    private double bias;

    /**
     * Codes 1 to 12 are read once and drive five separate switches, which must stay in agreement
     * when a code is added or changed.
     */
    private int useObjectiveFunction;
    /**
     * Together with the next three fields, these are codes for the parent selection, survivor
     * selection and crossover switches at the end of the constructor.
     */
    private int useParentSelection;
    /**
     * Used only when useParentSelection is 2.
     */
    private int tournamentSize;
    private int useSurvivorSelection;
    private int useCrossover;
    /**
     * Used only when useCrossover is 4.
     */
    private int numberOfParents;

    /**
     * Constructor
     */
    public EaAdjustable(String iniPath, String problemPath, String collectionPath, int seed) {
        // The superclass supplies configuration, problem, random, statistics, cache and the size
        // settings used below.
        super(iniPath, problemPath, collectionPath, seed);

        try {
            // Every key in this block is required whatever codes are chosen. A missing one ends
            // the process even when its setting is unused, for example the linear ranking bias
            // under roulette wheel selection.
            mutationRate = configuration.getDouble("mutation.rate");

            useObjectiveFunction = configuration.getInteger("objectivefunction.use");
            useParentSelection = configuration.getInteger("selection.parent.use");
            bias = configuration.getDouble("selection.linearranking.bias");
            tournamentSize = configuration.getInteger("selection.tournament.size");
            useSurvivorSelection = configuration.getInteger("selection.survivor.use");
            useCrossover = configuration.getInteger("crossover.use");
            numberOfParents = configuration.getInteger("crossover.multiparent.numberofparents");
        } catch (IllegalKeyOrEmptyKeyException e) {
            log.severe("Key " + e + " wasn't found in inifile.");
            // Exiting here means no component below is built from a setting left at zero.
            System.exit(-1);
        }


        //CoVariance
        switch (useObjectiveFunction) {
            // Follows the same Int/Double split as the objective function switch below: codes 1-3
            // and 7-9 are Int, and codes 4-6 and 10-12 are Double.
            case 1:  //IntInt
            case 2:  //IntInt
            case 3:  //IntInt
                coVariance = new ExtraCoVarianceInt();
                break;
            case 4:  //IntDouble
            case 5:  //IntDouble
            case 6:  //IntDouble
                coVariance = new ExtraCoVarianceDouble();
                break;
            // Codes 7-9 repeat the Int choice of 1-3; only the objective function switch
            // distinguishes the cached variants.
            case 7:  //IntIntCache
            case 8:  //IntIntCache
            case 9:  //IntIntCache
                coVariance = new ExtraCoVarianceInt();
                break;
            case 10: //IntDoubleCache
            case 11: //IntDoubleCache
            case 12: //IntDoubleCache
                coVariance = new ExtraCoVarianceDouble();
                break;
            // Any other code, including 0 or a negative value, takes the Int calculator, matching
            // the Int default objective function.
            default:
                coVariance = new ExtraCoVarianceInt();
                break;
        }


		/* Default definition is IntInt */
        switch (useObjectiveFunction) {
            // Codes 1-6 build functions from problem and statistics only, and codes 7-12 build the
            // WithCache counterparts, which also receive the shared cache. Example: code 9 builds
            // the Int conflicts function with cache.
            case 1: //IntList->Int->NumberOfVariables
                objectiveFunction = new ObjectiveFunctionIntListIntNumberOfVariables(problem, statistics);
                break;
            case 2: //IntList->Int->NumberOfConstraints
                objectiveFunction = new ObjectiveFunctionIntListIntNumberOfConstraints(problem, statistics);
                break;
            case 3: //IntList->Int->NumberOfConflicts
                objectiveFunction = new ObjectiveFunctionIntListIntNumberOfConflicts(problem, statistics);
                break;
            case 4: //IntList->Double->NumberOfVariables
                objectiveFunction = new ObjectiveFunctionIntListDoubleDivideNumberOfVariables(problem, statistics);
                break;
            case 5: //IntList->Double->NumberOfConstraints
                objectiveFunction = new ObjectiveFunctionIntListDoubleDivideNumberOfConstraints(problem, statistics);
                break;
            case 6: //IntList->Double->NumberOfConflicts
                objectiveFunction = new ObjectiveFunctionIntListDoubleDivideNumberOfConflicts(problem, statistics);
                break;
            case 7: //IntList->Int->NumberOfVariablesCache
                objectiveFunction = new ObjectiveFunctionIntListIntNumberOfVariablesWithCache(problem, statistics, cache);
                break;
            case 8: //IntList->Int->NumberOfConstraintsCache
                objectiveFunction = new ObjectiveFunctionIntListIntNumberOfConstraintsWithCache(problem, statistics, cache);
                break;
            case 9: //IntList->Int->NumberOfConflictsCache
                objectiveFunction = new ObjectiveFunctionIntListIntNumberOfConflictsWithCache(problem, statistics, cache);
                break;
            case 10: //IntList->Double->NumberOfVariablesCache
                objectiveFunction = new ObjectiveFunctionIntListDoubleDivideNumberOfVariablesWithCache(problem, statistics, cache);
                break;
            case 11: //IntList->Double->NumberOfConstraintsCache
                objectiveFunction = new ObjectiveFunctionIntListDoubleDivideNumberOfConstraintsWithCache(problem, statistics, cache);
                break;
            case 12: //IntList->Double->NumberOfConflictsCache
                objectiveFunction = new ObjectiveFunctionIntListDoubleDivideNumberOfConflictsWithCache(problem, statistics, cache);
                break;
            default:
                // The default is ObjectiveFunctionIntListInt, a class that none of the numbered
                // codes picks.
                objectiveFunction = new ObjectiveFunctionIntListInt(problem, statistics);
                break;
        }


        //Default definition is IntInt
        switch (useObjectiveFunction) {
            case 1: //IntList->Int->NumberOfVariables
                // StopConditionInt is used for codes 1-3, 7-9 and the default, and
                // StopConditionDouble for 4-6 and 10-12. It must be built after objectiveFunction,
                // which it receives.
                stopCondition = new StopConditionInt(objectiveFunction, statistics);
                break;
            case 2: //IntList->Int->NumberOfConstraints
                stopCondition = new StopConditionInt(objectiveFunction, statistics);
                break;
            case 3: //IntList->Int->NumberOfConflicts
                stopCondition = new StopConditionInt(objectiveFunction, statistics);
                break;
            case 4: //IntList->Double->NumberOfVariables
                stopCondition = new StopConditionDouble(objectiveFunction, statistics);
                break;
            case 5: //IntList->Double->NumberOfConstraints
                stopCondition = new StopConditionDouble(objectiveFunction, statistics);
                break;
            case 6: //IntList->Double->NumberOfConflicts
                stopCondition = new StopConditionDouble(objectiveFunction, statistics);
                break;
            case 7: //IntList->Int->NumberOfVariablesCache
                stopCondition = new StopConditionInt(objectiveFunction, statistics);
                break;
            case 8: //IntList->Int->NumberOfConstraintsCache
                stopCondition = new StopConditionInt(objectiveFunction, statistics);
                break;
            case 9: //IntList->Int->NumberOfConflictsCache
                stopCondition = new StopConditionInt(objectiveFunction, statistics);
                break;
            case 10: //IntList->Double->NumberOfVariablesCache
                stopCondition = new StopConditionDouble(objectiveFunction, statistics);
                break;
            case 11: //IntList->Double->NumberOfConstraintsCache
                stopCondition = new StopConditionDouble(objectiveFunction, statistics);
                break;
            case 12: //IntList->Double->NumberOfConflictsCache
                stopCondition = new StopConditionDouble(objectiveFunction, statistics);
                break;
            default:
                stopCondition = new StopConditionInt(objectiveFunction, statistics);
                break;
        }

        // Passed to the initialiser at the start of executeEa, whose return value replaces it.
        population = new PopulationList();

        switch (useObjectiveFunction) {
            case 1: //IntList->Int->NumberOfVariables
                // The prototype individual is sized by the problem's variable count. Double
                // objective codes get IndividualIntArrayDouble and all others get
                // IndividualIntArrayInt.
                individual = new IndividualIntArrayInt(problem.getNumberOfVariables());
                break;
            case 2: //IntList->Int->NumberOfConstraints
                individual = new IndividualIntArrayInt(problem.getNumberOfVariables());
                break;
            case 3: //IntList->Int->NumberOfConflicts
                individual = new IndividualIntArrayInt(problem.getNumberOfVariables());
                break;
            case 4: //IntList->Double->NumberOfVariables
                individual = new IndividualIntArrayDouble(problem.getNumberOfVariables());
                break;
            case 5: //IntList->Double->NumberOfConstraints
                individual = new IndividualIntArrayDouble(problem.getNumberOfVariables());
                break;
            case 6: //IntList->Double->NumberOfConflicts
                individual = new IndividualIntArrayDouble(problem.getNumberOfVariables());
                break;
            case 7: //IntList->Int->NumberOfVariablesCache
                individual = new IndividualIntArrayInt(problem.getNumberOfVariables());
                break;
            case 8: //IntList->Int->NumberOfConstraintsCache
                individual = new IndividualIntArrayInt(problem.getNumberOfVariables());
                break;
            case 9: //IntList->Int->NumberOfConflictsCache
                individual = new IndividualIntArrayInt(problem.getNumberOfVariables());
                break;
            case 10: //IntList->Double->NumberOfVariablesCache
                individual = new IndividualIntArrayDouble(problem.getNumberOfVariables());
                break;
            case 11: //IntList->Double->NumberOfConstraintsCache
                individual = new IndividualIntArrayDouble(problem.getNumberOfVariables());
                break;
            case 12: //IntList->Double->NumberOfConflictsCache
                individual = new IndividualIntArrayDouble(problem.getNumberOfVariables());
                break;
            default:
                individual = new IndividualIntArrayInt(problem.getNumberOfVariables());
                break;
        }

        switch (useObjectiveFunction) {
            case 1: //IntList->Int->NumberOfVariables
                // Every initialiser shares the seeded random. Double codes take
                // InitialisorIntListDouble and the rest take InitialisorIntListInt.
                initialise = new InitialisorIntListInt(problem, random);
                break;
            case 2: //IntList->Int->NumberOfConstraints
                initialise = new InitialisorIntListInt(problem, random);
                break;
            case 3: //IntList->Int->NumberOfConflicts
                initialise = new InitialisorIntListInt(problem, random);
                break;
            case 4: //IntList->Double->NumberOfVariables
                initialise = new InitialisorIntListDouble(problem, random);
                break;
            case 5: //IntList->Double->NumberOfConstraints
                initialise = new InitialisorIntListDouble(problem, random);
                break;
            case 6: //IntList->Double->NumberOfConflicts
                initialise = new InitialisorIntListDouble(problem, random);
                break;
            case 7: //IntList->Int->NumberOfVariablesCache
                initialise = new InitialisorIntListInt(problem, random);
                break;
            case 8: //IntList->Int->NumberOfConstraintsCache
                initialise = new InitialisorIntListInt(problem, random);
                break;
            case 9: //IntList->Int->NumberOfConflictsCache
                initialise = new InitialisorIntListInt(problem, random);
                break;
            case 10: //IntList->Double->NumberOfVariablesCache
                initialise = new InitialisorIntListDouble(problem, random);
                break;
            case 11: //IntList->Double->NumberOfConstraintsCache
                initialise = new InitialisorIntListDouble(problem, random);
                break;
            case 12: //IntList->Double->NumberOfConflictsCache
                initialise = new InitialisorIntListDouble(problem, random);
                break;
            default:
                initialise = new InitialisorIntListInt(problem, random);
                break;
        }

        // Example: selection.parent.use = 2 builds tournament selection with
        // selection.tournament.size, and 3 uses selection.linearranking.bias. Both 1 and any other
        // value give roulette wheel.
        switch (useParentSelection) {
            case 1: //Roulette Wheel
                parentSelection = new ParentSelectionRouletteWheel(problem, random, objectiveFunction);
                break;
            case 2: //Tournament
                parentSelection = new ParentSelectionTournament(problem, random, objectiveFunction, tournamentSize);
                break;
            case 3: //Linear Ranking
                parentSelection = new ParentSelectionLinearRanking(problem, random, objectiveFunction, bias);
                break;
            default:  //Roulette Wheel
                parentSelection = new ParentSelectionRouletteWheel(problem, random, objectiveFunction);
                break;
        }

        // Only code 4 uses crossover.multiparent.numberofparents. Codes 1, 2 and 3 take problem
        // and random alone, and unknown codes give one-point crossover.
        switch (useCrossover) {
            case 1: //One-Point Crossover
                crossoverOperator = new OperatorOnePointCrossover(problem, random);
                break;
            case 2: //Two-Point Crossover
                crossoverOperator = new OperatorTwoPointCrossover(problem, random);
                break;
            case 3: //Uniform Random Crossover
                crossoverOperator = new OperatorUniformRandomCrossover(problem, random);
                break;
            case 4: //MultiParent Diagonal Crossover
                crossoverOperator = new OperatorMultiParentDiagonalCrossover(problem, random, numberOfParents);
                break;
            default: //One-Point Crossover
                crossoverOperator = new OperatorOnePointCrossover(problem, random);
                break;
        }

        // Mutation has no selecting code; only its rate comes from the configuration.
        mutationOperator = new OperatorUniformRandomMutation(problem, random, mutationRate);

        // Each survivor strategy receives objectiveFunction. Code 1 and unknown codes give
        // replace-worst, code 2 gives replace-all, and codes 3 and 4 give the elitist variants.
        switch (useSurvivorSelection) {
            case 1: //Replace Worst
                survivorSelection = new SurvivorSelectionReplaceWorst(objectiveFunction);
                break;
            case 2: //Replace All
                survivorSelection = new SurvivorSelectionReplaceAll(objectiveFunction);
                break;
            case 3: //Replace Worst With Elitism
                survivorSelection = new SurvivorSelectionReplaceWorstWithElitism(objectiveFunction);
                break;
            case 4: //Replace All With Elitism
                survivorSelection = new SurvivorSelectionReplaceAllWithElitism(objectiveFunction);
                break;
            default: //Replace Worst
                survivorSelection = new SurvivorSelectionReplaceWorst(objectiveFunction);
                break;
        }
    }

    /**
     * Main program that executes the EA.
     */
    public void executeEa() {
        //Initialise stage
        population = initialise.initialise(population, individual, populationSize);
        // The whole initial population is evaluated before anything reads it, so the first stop
        // check sees evaluated individuals.
        objectiveFunction.evaluate(population);
        // Seeds the shared cache with the initial population.
        cache.addPopulationToCache(population);

        // Checked before every generation, so if the initial population already meets the
        // condition, no generation runs.
        while (stopCondition.isDone(population) != true) {

            //Evolve a complete generation
            PopulationAbstract offspring = new PopulationList();
            // The return value of select is not used, so its output reaches the loop only through
            // the offspring population passed in. selectionSize comes from selection.size.
            parentSelection.select(population, offspring, selectionSize);
            // Crossover and then mutation act on offspring without their return values being used,
            // and this order means mutation works on what crossover produced.
            crossoverOperator.change(offspring);
            mutationOperator.change(offspring);
            // Only offspring are evaluated here; the parent population keeps its scores from
            // earlier evaluation.
            objectiveFunction.evaluate(offspring);

            //Extras
            addCoVariance(coVariance.calculate(population, offspring));
            // The covariance above is taken before survivor selection reassigns population, so it
            // compares parents with offspring. Offspring are cached only after evaluation.
            cache.addPopulationToCache(offspring);

            //New generation selection
            population = survivorSelection.select(population, offspring);
        }
        // Save final champion
        statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
    }
}

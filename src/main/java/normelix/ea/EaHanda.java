package normelix.ea;

import normelix.ea.extra.ExtraCoVarianceDouble;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.individual.IndividualIntArrayDouble;
import normelix.ea.individual.IndividualIntArrayDoubleConflicts;
import normelix.ea.initialisor.InitialisorAbstract;
import normelix.ea.initialisor.InitialisorIntListDouble;
import normelix.ea.initialisor.InitialisorIntListSchemaDouble;
import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListDouble;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListSchema;
import normelix.ea.operator.OperatorAbstract;
import normelix.ea.operator.OperatorHandaParasiteMutation;
import normelix.ea.operator.OperatorHandaParasiteRepair;
import normelix.ea.operator.OperatorUniformRandomCrossover;
import normelix.ea.operator.OperatorUniformRandomMutation;
import normelix.ea.parentselection.ParentSelectionAbstract;
import normelix.ea.parentselection.ParentSelectionLinearRanking;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionDouble;
import normelix.ea.survivorselection.SurvivorSelectionAbstract;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorst;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

/**
 * Co-evolves a host population of full assignments with a parasite population of schemata that may
 * hold asterix (don't care) values. Parasites are scored against the current host population, so
 * the two populations are always evaluated as a pair.
 */
public class EaHanda extends EaAbstract {
	
	/** Asterix represents a don't care value */
	private double asterixRate;
	/** Mutation rate of the host population */
   private double hostMutationRate;
	/** Mutation rate of the parasite population */
   private double parasiteMutationRate;
	/** The transcription rate used when matching parasites against hosts */
	private double transcriptionRate;
   /** Number of superpositions used by the parasite objective function */
   private int numberOfSuperPositions;
   /** Size of the parasite population */
   private int parasitePopulationSize;
   /** Size of parasite parent selection group */
   private int parasiteSelectionSize;
       
   /** Bias of host parent selection */
   private double bias;
   /** Bias of parasite parent selection */
   private double parasiteBias;

   /** Parasite individual to rapidly generate new parasite individuals */
   private IndividualAbstract parasiteIndividual;
   /** Creates parasite initial random population */
   private InitialisorAbstract parasiteInitialise;
   /** Evaluates the parasite population */
   private ObjectiveFunctionAbstract parasiteObjectiveFunction;
   /** Performs parasite crossover */
   private OperatorAbstract parasiteCrossoverOperator;
   /** Performs parasite mutation */
   private OperatorAbstract parasiteMutationOperator;
   /** Performs parasite repair/replace asterix values with real values */
   private OperatorAbstract parasiteRepairOperator;
   /** Selects parasite parents */
   private ParentSelectionAbstract parasiteParentSelection;
   /** The parasite population */
   private PopulationAbstract parasitePopulation;
   /** Responsible for replacing the worst in parasite population */
   private SurvivorSelectionAbstract parasiteSurvivorSelection;
	

	/**
	 * Sets up the EA.
	 * @param iniPath Path to the ini file
	 * @param problemPath Path to the problem
	 * @param collectionPath Path to the collection
	 * @param seed Seed number to be used for the random number generator
	 */
	public EaHanda(String iniPath, String problemPath, String collectionPath, int seed) {
		super(iniPath, problemPath, collectionPath, seed);
        try {
        	// Any missing key logs the key and ends the process, so no half-configured EA is ever
        	// built.
        	asterixRate = configuration.getDouble("population.parasite.asterix.rate");
        	numberOfSuperPositions = configuration.getInteger("objectivefunction.parasite.superpositions");
        	transcriptionRate = configuration.getDouble("objectivefunction.parasite.transcription.rate");
        	hostMutationRate = configuration.getDouble("mutation.host.rate");
        	parasiteMutationRate = configuration.getDouble("mutation.parasite.rate");
        	parasitePopulationSize = configuration.getInteger("population.parasite.size");
        	parasiteSelectionSize = configuration.getInteger("selection.parasite.size");
        	bias = configuration.getDouble("selection.host.linearranking.bias");
        	parasiteBias = configuration.getDouble("selection.parasite.linearranking.bias");
        }
        catch(IllegalKeyOrEmptyKeyException e) {
            log.severe("Key " + e + " wasn't found in inifile.");
            System.exit(-1);
        }
       
		/** Create the objects.  */
        coVariance = new ExtraCoVarianceDouble();
		// Must be built before the parasite objective function, which receives it and scores
		// schemata through it.
		objectiveFunction = new ObjectiveFunctionIntListDouble(problem, statistics); // host objective function
		parasiteObjectiveFunction = new ObjectiveFunctionIntListSchema(problem, statistics, random,
				objectiveFunction, numberOfSuperPositions, transcriptionRate);
		// Stops on host progress only; the parasite population never ends the run by itself.
		stopCondition = new StopConditionDouble(objectiveFunction, statistics);
		
		population = new PopulationList(); // host population.
		individual = new IndividualIntArrayDoubleConflicts(problem.getNumberOfVariables());
		parasitePopulation = new PopulationList();
		// Parasites use a plain double individual, while hosts use the conflicts variant, so the
		// two populations do not share an individual type.
		parasiteIndividual = new IndividualIntArrayDouble(problem.getNumberOfVariables());
		
		initialise = new InitialisorIntListDouble(problem, random);  
		// The asterix rate enters parasites both here and in their mutation, so changing it alters
		// both the initial and the mutated schemata.
		parasiteInitialise = new InitialisorIntListSchemaDouble(problem, random, asterixRate);
		parentSelection = new ParentSelectionLinearRanking(problem, random, objectiveFunction, bias); // host parents
		parasiteParentSelection = new ParentSelectionLinearRanking(problem, random, parasiteObjectiveFunction, parasiteBias);
		crossoverOperator = new OperatorUniformRandomCrossover(problem, random); // host crossover
		parasiteCrossoverOperator = new OperatorUniformRandomCrossover(problem, random);
		mutationOperator = new OperatorUniformRandomMutation(problem, random, hostMutationRate); // host mutation
		parasiteMutationOperator = new OperatorHandaParasiteMutation(problem, random, parasiteMutationRate, asterixRate);
		parasiteRepairOperator = new OperatorHandaParasiteRepair(problem, random); 
		survivorSelection = new SurvivorSelectionReplaceWorst(objectiveFunction); // host
		parasiteSurvivorSelection = new SurvivorSelectionReplaceWorst(parasiteObjectiveFunction);
	}
	
	/**
	 * Executes the EA.
	 */
	public void executeEa() {
		// The host population has to exist and be evaluated before the parasites, because parasite
		// evaluation reads the hosts.
		population = initialise.initialise(population, individual, populationSize);
		parasitePopulation = parasiteInitialise.initialise(parasitePopulation, parasiteIndividual, parasitePopulationSize);
		objectiveFunction.evaluate(population); // evaluate the host population
		// The initial hosts are cached just as each generation of offspring is cached later.
		cache.addPopulationToCache(population); // add evaluated host population to cache

		((ObjectiveFunctionIntListSchema)parasiteObjectiveFunction).evaluate(parasitePopulation, population); // evaluate the parasite
		while (!stopCondition.isDone(population)) {
			/** update population and calculate fitness for mutated and crossed individuals */
			PopulationAbstract hostOffspring = new PopulationList(); // host offspring
			parentSelection.select(population, hostOffspring, selectionSize);
			crossoverOperator.change(hostOffspring);
			mutationOperator.change(hostOffspring); 
			objectiveFunction.evaluate(hostOffspring); // fitness of offspring
			// Covariance compares the parents against the offspring, so it has to run before
			// survivor selection replaces the population.
			addCoVariance(coVariance.calculate(population, hostOffspring));
			cache.addPopulationToCache(hostOffspring);
			population = survivorSelection.select(population, hostOffspring);
			
			/** update parasite population */
			PopulationAbstract parasiteOffspring = new PopulationList();
			// Parasite evolution runs after host survivor selection, so offspring are scored
			// against this generation's survivors.
			parasiteParentSelection.select(parasitePopulation, parasiteOffspring, parasiteSelectionSize);
			parasiteCrossoverOperator.change(parasiteOffspring);
			parasiteMutationOperator.change(parasiteOffspring);
			// Repair comes after mutation so that whatever asterix values crossover and mutation
			// leave are handled before evaluation.
			parasiteRepairOperator.change(parasiteOffspring);
			((ObjectiveFunctionIntListSchema)parasiteObjectiveFunction).evaluate(parasiteOffspring, population);
			// Only the parasite offspring are scored against the new hosts; surviving parasites
			// keep the fitness they got against earlier hosts.
			parasitePopulation = parasiteSurvivorSelection.select(parasitePopulation, parasiteOffspring);
		}
		// The champion is taken from the hosts only, never from the parasites.
		statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
	}
}

package normelix.ea.objectivefunction;

import java.util.Iterator;
import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessDoubleInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

/**
 * Fitness of a parasite schema is the average gain it brings to randomly chosen host individuals.
 */
public class ObjectiveFunctionIntListSchema extends ObjectiveFunctionIntListDouble
{
    private Random random;
    private ObjectiveFunctionAbstract hostObjectiveFunction;
    private int numberOfSuperPositions;
    private double transcriptionRate;

    public ObjectiveFunctionIntListSchema(ProblemCsp problem, StatisticsAbstract statistics, Random random, ObjectiveFunctionAbstract hostObjectiveFunction, int numberOfSuperPositions, double transcriptionRate)
    {
        super(problem, statistics);
        this.random = random;
        this.hostObjectiveFunction = hostObjectiveFunction;
        this.numberOfSuperPositions = numberOfSuperPositions;
        this.transcriptionRate = transcriptionRate;
    }

    public void evaluate(PopulationAbstract offspring, PopulationAbstract pop)
    {
        Iterator it = offspring.iterator();
        while (it.hasNext())
        {
            IndividualAbstract ind = (IndividualAbstract) it.next();
            // Once the evaluation budget is used up, the remaining offspring get the worst value
            // instead of an evaluation.
            if (statistics.getEvaluations() < statistics.getMaximumEvaluations())
            {
                evaluate(ind, pop);
            }
            else
            {
                setWorstObjectiveValue(ind);
            }
        }
    }

    public void evaluate(IndividualAbstract ind, PopulationAbstract hostPopulation)
    {
        double difference = 0.0;
        int numberOfSuccesses = 0;

        for(int cntr = 0; cntr < numberOfSuperPositions; cntr++)
        {
            // The host population must not be empty.
            int randomChoice = random.nextInt(hostPopulation.size());
            // A clone is used so the host population changes only through transcribe.
            IndividualAbstract hostIndividual = (IndividualAbstract)hostPopulation.get(randomChoice).clone();

            // measure the fitness of the hostIndividual prior to superimposing the parasite solution
            double priorFitness = ((FitnessDoubleInterface)hostIndividual).getFitnessDouble();

            // perform the superposition of the parasite solution
            superImpose(ind, hostIndividual);

            // measure the fitness of the hostIndividual after superimposing the parasite solution
            hostObjectiveFunction.evaluate(hostIndividual);

            // determine the fitness difference
            double fitnessDifference = ((FitnessDoubleInterface)hostIndividual).getFitnessDouble() - priorFitness;

            // add the difference only if the parasite solution caused improvement to the host
            if(fitnessDifference > 0)
            {	difference += fitnessDifference;
                // Only gains count; a larger host fitness is taken as better here.
                numberOfSuccesses += 1;

                // determine to transcribe the host individual back to its host population posthaste
                if(random.nextDouble() < transcriptionRate)
                {
                    // The improved clone is written back into the chosen host with probability
                    // transcriptionRate.
                    transcribe(hostPopulation.get(randomChoice), hostIndividual);
                }
            }
        }

        // determine the average difference caused by the parasite solution
        if(numberOfSuccesses != 0)
        {
            ((FitnessDoubleInterface)ind).setFitnessDouble(difference / numberOfSuccesses);
        }
        else
        {
            ((FitnessDoubleInterface)ind).setFitnessDouble(0.0);
        }
        statistics.addEvaluations(1);
    }

    // place the parasite solution over the host solution
    private void superImpose(IndividualAbstract parasite, IndividualAbstract host)
    {
        for(int cntr = 0; cntr < ((DataIntArrayInterface)parasite).sizeData(); cntr++)
        {
            // -1 positions in the parasite leave the host's value unchanged.
            if(((DataIntArrayInterface)parasite).getDataInt(cntr) != -1)
            {
                ((DataIntArrayInterface)host).setDataInt(cntr, ((DataIntArrayInterface)parasite).getDataInt(cntr));
            }
        }
    }

    // copy the new individual over the old individual
    private void transcribe(IndividualAbstract oldIndividual, IndividualAbstract newIndividual)
    {
        // The fitness is copied along with the data, so the host needs no new evaluation.
        for(int cntr = 0; cntr < ((DataIntArrayInterface)oldIndividual).sizeData(); cntr++)
        {
            ((DataIntArrayInterface)oldIndividual).setDataInt(cntr, ((DataIntArrayInterface)newIndividual).getDataInt(cntr));
        }
        ((FitnessDoubleInterface)oldIndividual).setFitnessDouble(((FitnessDoubleInterface)newIndividual).getFitnessDouble());
    }
}

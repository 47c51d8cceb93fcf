/*
 * Builds a weighted fitness from a decoder's output. evaluate decodes the individual, counts
 * solution positions left unassigned, and sets both the plain count and a sum weighted per
 * position. updateSAWVector raises the weight of every position the population's best individual
 * leaves unassigned, and may have the decoder rotate or update its domains, so later evaluations
 * penalise those positions more.
 */
package normelix.ea.objectivefunction;

import java.util.Arrays;

import normelix.ea.extra.ExtraSAWDecoderArray;
import normelix.ea.individual.DataSolutionInterface;
import normelix.ea.individual.FitnessConflictsInterface;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

public class ObjectiveFunctionIntListIntSAW extends ObjectiveFunctionIntListInt
{
    private ExtraSAWDecoderArray decoder;
    /**
     * Every weight starts at 1, so the weighted sum first equals the plain count. Weights only
     * grow from there.
     */
    private int[] sawVector;

    public ObjectiveFunctionIntListIntSAW(ProblemCsp problem, StatisticsAbstract statistics, ExtraSAWDecoderArray decoder)
    {
        super(problem, statistics);
        this.decoder = decoder;
        this.sawVector = new int[problem.getNumberOfVariables()];
        Arrays.fill(sawVector, 1);
    }

    public void evaluate(IndividualAbstract ind)
    {
        decoder.decode(ind);

        int conflicts = 0;
        int conflictsSAW = 0;
        for(int cntr = 0; cntr < ((DataSolutionInterface)ind).sizeSolution(); cntr++)
        {
            if(((DataSolutionInterface)ind).getSolutionInt(cntr) == IndividualAbstract.UNASSIGNED)
            {
                conflicts++;
                // With weights [1,3,1] and positions 1 and 2 unassigned, conflicts is 2 and the
                // fitness is 4.
                conflictsSAW+=sawVector[cntr];
            }
        }
        ((FitnessConflictsInterface)ind).setConflictsInt(conflicts);
        ((FitnessIntInterface)ind).setFitnessInt(conflictsSAW);
        statistics.addEvaluations(1);
    }

    public void updateSAWVector(PopulationAbstract pop)
    {
        IndividualAbstract bestInd = getBestIndividual(pop);
        decoder.decode(bestInd);
        for(int cntr = 0; cntr < ((DataSolutionInterface)bestInd).sizeSolution(); cntr++)
        {
            if(((DataSolutionInterface)bestInd).getSolutionInt(cntr) == IndividualAbstract.UNASSIGNED)
            {
                sawVector[cntr]++;
                if(decoder.doRotateDomains()) decoder.rotateDomains(cntr);
            }
        }
        if(decoder.doUpdateDomains()) decoder.updateDomains();
    }
}

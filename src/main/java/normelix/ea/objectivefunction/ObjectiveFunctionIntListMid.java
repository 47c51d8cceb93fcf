/*
 * Computes a conflict-based fitness and keeps the pivot-search state stored on each individual.
 * evaluate counts conflicting pairs and adds penalties from a breakout map shared by every
 * individual this instance evaluates. It also fills per-variable violation counts. When the result
 * does not beat the parent's fitness, evaluate lowers the pivot's h-value and picks a new pivot.
 * updateMidBreakouts adds or strengthens map entries from an individual's current conflicts.
 */
package normelix.ea.objectivefunction;

import java.util.Random;

import normelix.ea.extra.ExtraBreakout;
import normelix.ea.extra.ExtraBreakoutMap;
import normelix.ea.extra.ExtraMidFamily;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessMidInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

public class ObjectiveFunctionIntListMid extends ObjectiveFunctionIntListInt
{
    private Random random;
    private ExtraMidFamily family;
    /**
     * Created once per instance and changed in this class only by updateMidBreakouts.
     */
    private ExtraBreakoutMap breakoutMap;

    public ObjectiveFunctionIntListMid(ProblemCsp problem, StatisticsAbstract statistics, Random random, ExtraMidFamily family)
    {
        super(problem, statistics);
        this.random = random;
        this.family = family;
        breakoutMap = new ExtraBreakoutMap();
    }

    public void evaluate(IndividualAbstract ind)
    {
        int conflicts = 0;
        int breakoutPenalties = 0;
        int numberOfObjectsInvolvedInCV = 0;
        ((FitnessMidInterface)ind).setDomainsInCV(0);

        for(int variable1 = 0; variable1 < ((DataIntArrayInterface)ind).sizeData(); variable1++)
        {
            boolean variable1IsInvolvedInCV = false;
            ((FitnessMidInterface)ind).setConstraintViolations(variable1,0);

            // Both orders of every pair are visited, so variable1's violation count includes each
            // variable it conflicts with as the first argument.
            for(int variable2 = 0; variable2 < ((DataIntArrayInterface)ind).sizeData(); variable2++)
            {
                if (variable1 != variable2)
                {
                    if (problem.isConflict(variable1, variable2, ((DataIntArrayInterface) ind).getDataInt(variable1), ((DataIntArrayInterface) ind).getDataInt(variable2)))
                    {
                        ((FitnessMidInterface)ind).setConstraintViolations(variable1, ((FitnessMidInterface)ind).getConstraintViolations(variable1)+1);
                        variable1IsInvolvedInCV = true;

                        // Only the order with the larger index first adds to conflicts, so a pair
                        // is counted once from that side.
                        if(variable1 > variable2)
                        {
                            conflicts++;
                        }

                        ExtraBreakout breakout = new ExtraBreakout(variable1, variable2, ((DataIntArrayInterface)ind).getDataInt(variable1),((DataIntArrayInterface)ind).getDataInt(variable2));
                        // The penalty is looked up for every ordered pair found in conflict, not
                        // only for the counted order.
                        if(breakoutMap.contains(breakout))
                        {
                            breakoutPenalties+=breakoutMap.get(breakout);
                        }
                    }
                }
            }

            if(variable1IsInvolvedInCV)
            {
                numberOfObjectsInvolvedInCV++;
                ((FitnessMidInterface)ind).setDomainsInCV(((FitnessMidInterface)ind).getDomainsInCV() + problem.getDomainSize(variable1));
            }
        }

        // For k variables in violation the reset chance is 1/(k+2): 0.5 with none, 0.2 with three.
        double heuristicResetRate = 1.0 / (numberOfObjectsInvolvedInCV + 2.0);
        if(random.nextDouble() < heuristicResetRate)
        {
            ((FitnessMidInterface)ind).resetHValues();
        }

        // check to see if the fitness is an improvement
        ((FitnessMidInterface)ind).setFitnessInt(conflicts + breakoutPenalties);
        // Lower is better: a value equal to or above the parent's counts as no improvement and
        // moves the search to another pivot.
        if(((FitnessMidInterface)ind).getFitnessInt() >= ((FitnessMidInterface)ind).getParentFitness())
        {
            int oldPivot = ((FitnessMidInterface)ind).getPivot();

            ((FitnessMidInterface)ind).setHValues(((FitnessMidInterface)ind).getPivot(), ((FitnessMidInterface)ind).getHValues(((FitnessMidInterface)ind).getPivot()) - 1);
            chooseNewPivot(ind);

            if(oldPivot != ((FitnessMidInterface)ind).getPivot())
            {
                ((FitnessMidInterface)ind).setFamily(family.getNewFamily());
            }
        }

        statistics.addEvaluations(1);
    }

    public void updateMidBreakouts(IndividualAbstract ind)
    {
        // Each unordered pair is visited once, smaller index first, so every conflicting pair adds
        // or increments one breakout entry.
        for (int variable1 = 0; variable1 < ((DataIntArrayInterface)ind).sizeData() - 1; variable1++)
        {
            for(int variable2 = variable1 + 1; variable2 < ((DataIntArrayInterface)ind).sizeData(); variable2++)
            {
                if(problem.isConflict(variable1, variable2, ((DataIntArrayInterface)ind).getDataInt(variable1), ((DataIntArrayInterface)ind).getDataInt(variable2)))
                {
                    ExtraBreakout breakout = new ExtraBreakout(variable1, variable2, ((DataIntArrayInterface)ind).getDataInt(variable1), ((DataIntArrayInterface)ind).getDataInt(variable2));
                    if(breakoutMap.contains(breakout))
                    {
                        breakoutMap.increase(breakout);
                    }
                    else
                    {
                        breakoutMap.add(breakout);
                    }
                }
            }
        }
    }

    public void chooseNewPivot(IndividualAbstract ind)
    {
        // highestSum and index hold the current leader, and nextIndex holds the leader it
        // displaced. Both indices start at 0.
        int highestSum = Integer.MIN_VALUE;
        int index = 0;

        int nextHighestSum = Integer.MIN_VALUE;
        int nextIndex = 0;

        double chance = 1.0;

        for(int cntr = 0; cntr < ((DataIntArrayInterface)ind).sizeData(); cntr++)
        {
            if(((FitnessMidInterface)ind).getConstraintViolations(cntr) + ((FitnessMidInterface)ind).getHValues(cntr) > highestSum)
            {
                nextHighestSum = highestSum;
                nextIndex = index;
                highestSum = ((FitnessMidInterface)ind).getConstraintViolations(cntr) + ((FitnessMidInterface)ind).getHValues(cntr);
                index = cntr;
                // chance halves each time the lead changes, so a later tie takes the lead with
                // probability 1/2, then 1/4, and so on.
                chance/= 2.0;
            }
            else if(((FitnessMidInterface)ind).getConstraintViolations(cntr) + ((FitnessMidInterface)ind).getHValues(cntr) == highestSum)
            {
                if(random.nextDouble() < chance)
                {
                    nextHighestSum = highestSum;
                    nextIndex = index;
                    highestSum = ((FitnessMidInterface)ind).getConstraintViolations(cntr) + ((FitnessMidInterface)ind).getHValues(cntr);
                    index = cntr;
                    chance/= 2.0;
                }
            }
        }
        ((FitnessMidInterface)ind).setPivot(nextIndex);
    }

}

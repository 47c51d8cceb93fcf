/*
 * Collects statistics for an evolutionary algorithm run and formats them into one result line.
 * Callers feed counts through addEvaluations, addConflictChecks and addConstraintChecks. Each time
 * the running evaluation total reaches a multiple of the interval, addEvaluations snapshots the
 * best and worst individual, the cache size and the covariance from the ea into four parallel
 * lists. After the run, setFinalChampion and getResult check the champion against the problem and
 * join the counters and the sampled series into a comma-separated string.
 */
package normelix.statistics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import normelix.ea.EaAbstract;
import normelix.ea.EaArc1;
import normelix.ea.EaArc2;
import normelix.ea.EaArc3;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.DataListListInterface;
import normelix.ea.individual.DataSolutionInterface;
import normelix.ea.individual.FitnessConflictsInterface;
import normelix.ea.individual.FitnessDoubleInterface;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.problem.ProblemCsp;

public class Statistics extends StatisticsAbstract {

    private EaAbstract ea = null;
    private IndividualAbstract finalChampion = null;
    private ObjectiveFunctionAbstract objectiveFunction = null;
    /**
     * Sampling period in evaluations. A snapshot is taken only when the running total is an exact
     * multiple of it, and a value of zero makes the modulo throw ArithmeticException.
     */
    private int statisticsInterval = 0;
    /**
     * Only stored and returned here; nothing in this class stops the run when it is reached.
     */
    private int maxEvaluations = 0;
    /**
     * Running totals that only grow; as int, they wrap to negative past Integer.MAX_VALUE.
     */
    private int conflictChecks = 0;
    private int constraintChecks = 0;
    private int evaluations = 0;
    /**
     * Raw lists filled together in addEvaluations, so entry i of each holds the same evaluation
     * count. getFitnessList relies on the champion and worst lists matching in size and order.
     */
    private List championList = null;
    private List worstIndividualList = null;
    private List cacheSizeList = null;
    private List coVarianceList = null;
    private String algorithmName = null;
    private int seed = 0;
    private String problemPath = null;

    /**
     * One sampled individual tagged with the evaluation total at which it was taken; used by both
     * the champion list and the worst list.
     */
    private class EvalIndividualPair implements Serializable {
        private int evaluations = 0;
        private IndividualAbstract individual = null;

        public EvalIndividualPair(int evaluations, IndividualAbstract individual) {
            this.evaluations = evaluations;
            this.individual = individual;
        }

        public int getEvaluations() {
            return this.evaluations;
        }

        public IndividualAbstract getIndividual() {
            return this.individual;
        }
    }

    private class CacheSizePair implements Serializable {
        private int evaluations = 0;
        private int cacheSize = 0;

        public CacheSizePair(int evaluations, int cacheSize) {
            this.evaluations = evaluations;
            this.cacheSize = cacheSize;
        }

        public int getEvaluations() {
            return this.evaluations;
        }

        public int getCacheSize() {
            return this.cacheSize;
        }
    }

    private class CoVariancePair implements Serializable {
        private int evaluations = 0;
        private double coVariance = 0;

        public CoVariancePair(int evaluations, double coVariance) {
            this.evaluations = evaluations;
            this.coVariance = coVariance;
        }

        public int getEvaluations() {
            return this.evaluations;
        }

        public double getCoVariance() {
            return this.coVariance;
        }
    }

    /**
     * Defaults are a snapshot every 100 evaluations, a cap of 100000, seed 1, and a placeholder
     * name and path. The objective function stays null until setObjectiveFunction is called, which
     * must happen before any sampling point is reached or getResult runs.
     */
    public Statistics(EaAbstract ea) {
        this.ea = ea;
        this.statisticsInterval = 100;
        this.maxEvaluations = 100000;
        this.evaluations = 0;
        this.conflictChecks = 0;
        this.constraintChecks = 0;
        this.algorithmName = "NoName";
        this.seed = 1;
        this.problemPath = "NoPath";
        this.championList = new ArrayList();
        this.worstIndividualList = new ArrayList();
        this.cacheSizeList = new ArrayList();
        this.coVarianceList = new ArrayList();
    }

    public void setObjectiveFunction(ObjectiveFunctionAbstract objectiveFunction) {
        this.objectiveFunction = objectiveFunction;
    }

    public void setAlgorithmName(String name) {
        this.algorithmName = name;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public void setProblemPath(String problemPath) {
        this.problemPath = problemPath;
    }

    public void setStatisticsInterval(int interval) {
        this.statisticsInterval = interval;
    }

    public void setMaximumEvaluations(int maximum) {
        this.maxEvaluations = maximum;
    }

    public int getMaximumEvaluations() {
        return this.maxEvaluations;
    }

    public void addEvaluations(int evaluations) {
        this.evaluations = this.evaluations + evaluations;
        // Example: with interval 100 and increments of 30, the totals are 30, 60, 90, 120 and so
        // on, so the first snapshot is at 300. A total that steps over a multiple records nothing.
        if (this.evaluations % this.statisticsInterval == 0) {
            // Best and worst are read from the ea's population as it stands at this call, and the
            // lists keep the returned individual references.
            this.championList.add(new EvalIndividualPair(this.evaluations, this.objectiveFunction.getBestIndividual(this.ea.getPopulation())));
            this.worstIndividualList.add(new EvalIndividualPair(this.evaluations, this.objectiveFunction.getWorstIndividual(this.ea.getPopulation())));
            this.cacheSizeList.add(new CacheSizePair(this.evaluations, this.ea.getCacheSize()));
            this.coVarianceList.add(new CoVariancePair(this.evaluations, this.ea.getCoVariance()));
        }
    }

    public int getEvaluations() {
        return this.evaluations;
    }

    public void addConflictChecks(int conflictChecks) {
        this.conflictChecks = this.conflictChecks + conflictChecks;
    }

    public void addConstraintChecks(int constraintChecks) {
        this.constraintChecks = this.constraintChecks + constraintChecks;
    }

    /**
     * Builds "{evals:best;worst, ...}" from the paired lists. Each individual prints its int
     * fitness, its double fitness, or both back to back if it implements both interfaces, then its
     * conflicts in brackets. For example, best 12 with 3 conflicts and worst 40 with 7 at 100
     * evaluations give "100:12(3);40(7)".
     */
    public String getFitnessList() {
        String list = "{";
        assert this.championList.size() == this.worstIndividualList.size() : "Champion list and worst individual list are not the same size!";
        for (int listCntr = 0; listCntr < this.championList.size(); listCntr++) {
            EvalIndividualPair championPair = (EvalIndividualPair) this.championList.get(listCntr);
            EvalIndividualPair worstIndividualPair = (EvalIndividualPair) this.worstIndividualList.get(listCntr);
            assert championPair.getEvaluations() == worstIndividualPair.getEvaluations() : "Something went seriously wrong with storing individuals!";
            list = list + championPair.getEvaluations() + ":";

            IndividualAbstract championInd = championPair.getIndividual();
            if (championInd instanceof FitnessIntInterface) {
                list = list + ((FitnessIntInterface) championInd).getFitnessInt();
            }
            if (championInd instanceof FitnessDoubleInterface) {
                list = list + ((FitnessDoubleInterface) championInd).getFitnessDouble();
            }
            if (championInd instanceof FitnessConflictsInterface) {
                list = list + "(" + ((FitnessConflictsInterface) championInd).getConflictsInt() + ")";
            }

            list = list + ";";

            IndividualAbstract worstInd = worstIndividualPair.getIndividual();
            if (worstInd instanceof FitnessIntInterface) {
                list = list + ((FitnessIntInterface) worstInd).getFitnessInt();
            }
            if (worstInd instanceof FitnessDoubleInterface) {
                list = list + ((FitnessDoubleInterface) worstInd).getFitnessDouble();
            }
            if (worstInd instanceof FitnessConflictsInterface) {
                list = list + "(" + ((FitnessConflictsInterface) worstInd).getConflictsInt() + ")";
            }

            // The separator goes only between entries, so an empty list yields "{}".
            if (listCntr < this.championList.size() - 1) {
                list = list + ", ";
            }
        }
        list = list + "}";
        return list;
    }

    /**
     * Uses the same "{evals:value, ...}" layout as the covariance list, for example "{100:57,
     * 200:81}".
     */
    public String getCacheSizeList() {
        String list = "{";
        for (Iterator i = this.cacheSizeList.iterator(); i.hasNext();) {
            CacheSizePair pair = (CacheSizePair) i.next();
            list = list + pair.getEvaluations() + ":" + pair.getCacheSize();

            if (i.hasNext()) {
                list = list + ", ";
            }
        }
        list = list + "}";
        return list;
    }

    public String getCoVarianceList() {
        String list = "{";
        for (Iterator i = this.coVarianceList.iterator(); i.hasNext();) {
            CoVariancePair pair = (CoVariancePair) i.next();
            list = list + pair.getEvaluations() + ":" + pair.getCoVariance();

            if (i.hasNext()) {
                list = list + ", ";
            }
        }
        list = list + "}";
        return list;
    }

    public void setFinalChampion(IndividualAbstract champion) {
        this.finalChampion = champion;
    }

    public IndividualAbstract getFinalChampion() {
        return this.finalChampion;
    }

    /**
     * Builds "name: flag, {champion}, evaluations, constraintChecks, conflictChecks, seed, path,
     * fitness list, cache list, covariance list". The flag is 1 only when the champion's decoded
     * assignment passes problem.isSolution. If the champion implements none of the three data
     * interfaces, no flag is written, and a null champion makes the toString call throw
     * NullPointerException.
     */
    public String getResult(ProblemCsp problem) {
        String out = this.algorithmName + ": ";
        boolean hasSolution = false;

        // Solution or not?
        if (this.finalChampion instanceof DataSolutionInterface) {
            boolean hasUnassigned = false;
            // Stops at the first UNASSIGNED slot; a partial solution counts as 0 without calling
            // isSolution.
            for (int cntr = 0; !hasUnassigned && cntr < ((DataSolutionInterface) this.finalChampion).sizeSolution(); cntr++) {
                if (((DataSolutionInterface) this.finalChampion).getSolutionInt(cntr) == IndividualAbstract.UNASSIGNED) {
                    hasUnassigned = true;
                }
            }

            if (hasUnassigned) {
                out = out + "0, ";
            } else {
                if (problem.isSolution(((DataSolutionInterface) this.finalChampion).toIntArraySolution())) {
                    out = out + "1, ";
                    hasSolution = true;
                } else {
                    out = out + "0, ";
                }
            }
        } else if (this.finalChampion instanceof DataIntArrayInterface) {
            int solution[] = ((DataIntArrayInterface) this.finalChampion).toIntArrayData();
            // For these three ea types, UNASSIGNED entries in the returned array are set to 0
            // before the check, so a partial assignment is tested as if those variables held 0.
            if (this.ea instanceof EaArc1 ||
                    this.ea instanceof EaArc2 ||
                    this.ea instanceof EaArc3) {
                for (int cntr = 0; cntr < solution.length; cntr++) {
                    if (solution[cntr] == IndividualAbstract.UNASSIGNED) {
                        solution[cntr] = 0;
                    }
                }
            }

            if (problem.isSolution(solution)) {
                out = out + "1, ";
                hasSolution = true;
            } else {
                out = out + "0, ";
            }
        } else if (this.finalChampion instanceof DataListListInterface) {
            boolean hasEmptyList = false;
            // An empty per-variable list means that variable has no value, so the flag is 0.
            for (int cntr = 0; !hasEmptyList && cntr < ((DataListListInterface) this.finalChampion).sizeData(); cntr++) {
                if (((DataListListInterface) this.finalChampion).sizeDataList(cntr) == 0) {
                    hasEmptyList = true;
                }
            }

            if (!hasEmptyList) {
                int solution[] = new int[((DataListListInterface) this.finalChampion).sizeData()];
                for (int cntr = 0; cntr < ((DataListListInterface) this.finalChampion).sizeData(); cntr++) {
                    // Each variable takes the first value of its list as its assignment.
                    solution[cntr] = ((DataListListInterface) this.finalChampion).getDataList(cntr, 0);
                }

                if (problem.isSolution(solution)) {
                    out = out + "1, ";
                    hasSolution = true;
                } else {
                    out = out + "0, ";
                }
            } else {
                out = out + "0, ";
            }
        }

        // A solved champion must carry the objective function's best value. With assertions on,
        // the casts expect getBestValue to return an Integer for int fitness and a Double for
        // double fitness, and throw ClassCastException otherwise.
        if (hasSolution) {
            if (this.finalChampion instanceof FitnessIntInterface) {
                assert ((FitnessIntInterface) this.finalChampion).getFitnessInt() == ((Integer) this.objectiveFunction.getBestValue()).intValue() : "Objective value is not the best!";
            }
            if (this.finalChampion instanceof FitnessDoubleInterface) {
                assert ((FitnessDoubleInterface) this.finalChampion).getFitnessDouble() == ((Double) this.objectiveFunction.getBestValue()).doubleValue() : "Objective value is not the best!";
            }
        }

        out = out + "{" + this.finalChampion.toString() + "}, ";
        out = out + this.evaluations + ", ";
        out = out + this.constraintChecks + ", ";
        out = out + this.conflictChecks + ", ";

        out = out + this.seed + ", ";
        out = out + this.problemPath + ", ";
        out = out + this.getFitnessList() + ", ";
        out = out + this.getCacheSizeList() + ", ";
        out = out + this.getCoVarianceList();

        return out;
    }
}

/*
 * Generates random constraint satisfaction problems from the command line and writes each one to a
 * file. The constructor puts defaults into static fields, main overwrites them from getopt
 * options, and generateCsp then reads those same fields for every problem. For each problem,
 * generateCsp seeds a Random, builds a CspArray or CspHash, and fills it through one of the model
 * classes. It can also retune tightness for model F, test solvability with a chosen solver, and
 * retry under -S. Finally it expands the % codes of the name template and saves the problem as a
 * matrix or a list, either plain, gzipped or into a zip collection.
 */
package solbelix;

import gnu.getopt.Getopt;

import java.util.Random;
import java.util.logging.Logger;

import solbelix.classic.SolverAbstract;
import solbelix.classic.SolverBackMarkingAndBackJumping;
import solbelix.classic.SolverBackMarkingAndConflictDirectedBackJumping;
import solbelix.classic.SolverBackMarkingAndGraphBasedBackJumping;
import solbelix.classic.SolverConstraintDirectedBackJumping;
import solbelix.classic.SolverForwardCheckingAndBackJumping;
import solbelix.classic.SolverForwardCheckingAndConflictDirectedBackJumping;
import solbelix.classic.SolverForwardCheckingAndGraphBasedBackJumping;
import solbelix.classic.SolverForwardCheckingWithDynamicVariableOrdering;
import solbelix.classic.SolverForwardCheckingWithFullArcConsistency;
import solbelix.classic.SolverGraphBasedBackJumping;
import solbelix.classic.SolverMaintainingArcConsistencyWithDynamicVariableOrdering;
import solbelix.classic.SolverSimpleBackJumping;
import solbelix.classic.SolverSimpleBackMarking;
import solbelix.classic.SolverSimpleBackTracking;
import solbelix.classic.SolverSimpleForwardChecking;
import solbelix.csp.CspAbstract;
import solbelix.csp.CspArray;
import solbelix.csp.CspHash;
import solbelix.model.ModelA;
import solbelix.model.ModelAbstract;
import solbelix.model.ModelB;
import solbelix.model.ModelC;
import solbelix.model.ModelD;
import solbelix.model.ModelE;
import solbelix.model.ModelF;
import solbelix.model.ModelG;

public class SolbeLix
{

	/**
	 * Name template whose two-character % codes are expanded per problem in generateCsp; a '%' as
	 * the last character, or followed by an unknown letter, is copied unchanged.
	 */
	private static String fileName;
	
	/**
	 * Set by -q; when true, every progress message in generateCsp is skipped, but stack traces
	 * from failed saves still go to System.err.
	 */
	private static boolean keepQuiet;
	
	/**
	 * Set by -S; makes the generation loop repeat until the solver reports a solution or the tries
	 * run out, and it also forces the solver to run.
	 */
	private static boolean onlySolvables;
	
	/**
	 * Set by -r; generateCsp still fills domainSizes with domainSize and passes the negation of
	 * this flag to produceProblem, leaving per-variable sizes to the model.
	 */
	private static boolean randomDomainSize;
	
	private static boolean solutionTest;

	/**
	 * Model letter from -m, one of 'a' to 'g' after validation; it selects the model class and is
	 * written into the name for %m.
	 */
	private static char method;
	
	private static double connectivity;
	
	/**
	 * Target tightness from -t; model F with -a may hand the model an adjusted value, but this
	 * field and the %t code keep the value as given.
	 */
	private static double tightness;

	private static int domainSize;
	
	private static int numberOfProblems;
	
	private static int numberOfVariables;
	
	/**
	 * Base seed from -s; problem n uses randomSeed + n, so with the default 1 the third problem (n
	 * = 2) is seeded with 3.
	 */
	private static long randomSeed;
	
	private static String collectionName;
	
	private static boolean saveAsCollection;
	
	/**
	 * True saves the matrix format, false the list format; set by -O m or -O l.
	 */
	private static boolean saveAsMatrix;
	
	private static boolean saveAsZip;
	
	/**
	 * 'a' stores the problem in a CspArray, 'h' in a CspHash; set by -o.
	 */
	private static char optimize;
	
	/**
	 * Attempt budget from -S, counted down once per generated instance; only its value at -S time
	 * matters, since it is copied into a local for each problem.
	 */
	private static int numberOfTries;
	
	/**
	 * Solver number 1 to 15, mapped from the -R letters 'a' to 'o' in alphabetical order; the
	 * default 11 is the letter 'k'.
	 */
	private static int solverAlgorithm;

	/**
	 * Set by -a; only together with model 'f' does it make the inner loop keep regenerating until
	 * the tightness lands within accuracy of the target.
	 */
	private static boolean checkAccuracy;

	private static double accuracy;
	
	private static double increaseTightness;
	
	private static double increaseDensity;
	
	/**
	 * Runs once at the start of main so that options parsed afterwards override these defaults;
	 * because the fields are static, a second construction would reset them all.
	 */
	public SolbeLix()
	{
		// Set all default values
		collectionName = "collection.zip";
		connectivity = 0.5;
		domainSize = 20;
		fileName = "%x.%Sm%m_v%n_d%d_%r_t%t_c%c_s%s.csp";
		keepQuiet = false;
		method = 'f';
		numberOfProblems = 1;
		numberOfTries = 1;
		numberOfVariables = 20;
		onlySolvables = false;
		optimize = 'a';
		randomDomainSize = false;
		randomSeed = 1;
		saveAsCollection = false;
		saveAsMatrix = true;
		saveAsZip = false;
		solutionTest = false;
		solverAlgorithm = 11;
		tightness = 0.5;
		checkAccuracy = false;
		accuracy = 0.001;
		increaseTightness = 0.1;
		increaseDensity = 0.1;
	}
	
	/**
	 * In the getopt spec, a letter followed by ':' takes an argument (for example "-v 30"), while
	 * h, q, z, r and T are plain switches; all output happens in generateCsp after the whole
	 * command line is read.
	 */
	public static void main(String[] argv)
	{
		// Initialise all default values
		new SolbeLix();
		// Set up getopt class
		Getopt options = new Getopt("SolbeLix", argv, "qS:hzv:d:rt:c:s:f:p:m:o:C:O:R:Ta:");
		// Process all possible options
		int current;	// Current character
		// getopt returns -1 once the options are exhausted; an option given twice simply
		// overwrites the earlier value.
		while ((current = options.getopt()) != -1)
		{
			switch (current)
			{
				case ('C'):
					// In generateCsp a collection save is checked before -z, so -C wins over -z
					// when both are given.
					collectionName = options.getOptarg();
					// Force zipping
					saveAsCollection = true;
					break;
				case ('h'):
					printHelp();
					// Help ends the program before any generation, even when other options were
					// also given.
					System.exit(1);
					break;
				case ('c'):
					// A value that is not a number throws NumberFormatException out of main, which
					// stops the program.
					connectivity = (new Double(options.getOptarg())).doubleValue();
					break;
				case ('d'):
					domainSize = (new Integer(options.getOptarg())).intValue();
					break;
				case ('f'):
					fileName = options.getOptarg();
					break;
				case ('a'):
					checkAccuracy = true;
					accuracy = (new Double(options.getOptarg())).doubleValue();
					break;
				case ('m'):
					String argument = options.getOptarg();
					// Multi-character values are rejected here; the inner switch then admits only
					// the letters 'a' to 'g'.
					if (argument.length() > 1)
					{
						System.out.println("Only a single char is needed for -m.");
						System.exit(1);
					}
					// This local shadows the static field, which is why the assignments qualify it
					// with SolbeLix.
					char method = argument.charAt(0);
					switch (method)
					{
						case ('a'):
							SolbeLix.method = 'a';
							break;
						case ('b'):
							SolbeLix.method = 'b';
							break;
						case ('c'):
							SolbeLix.method = 'c';
							break;
						case ('d'):
							SolbeLix.method = 'd';
							break;
						case ('e'):
							SolbeLix.method = 'e';
							break;
						case ('f'):
							SolbeLix.method = 'f';
							break;
						case ('g'):
							SolbeLix.method = 'g';
							break;
						default:
							System.out.println(method + " is not a valid option for -m.");
							System.exit(1);
					}
					break;
				case ('o'):
					// The same argument variable declared under case 'm' is reused, since all
					// cases share one switch scope.
					argument = options.getOptarg();
					if (argument.length() > 1)
					{
						System.out.println("Only a single char is needed for -o.");
						System.exit(1);
					}
					char optimize = argument.charAt(0);
					switch (optimize)
					{
						case ('a'):
							SolbeLix.optimize = 'a';
							break;
						case ('h'):
							SolbeLix.optimize = 'h';
							break;
						default:
							System.out.println(optimize + " is not a valid option for -o.");
							System.exit(1);
					}
					break;
				case ('z'):
					saveAsZip = true;
					break;
				case ('O'):
					argument = options.getOptarg();
					if (argument.length() > 1)
					{
						System.out.println("Only a single char is needed for -O");
						System.exit(1);
					}
					// 'l' chooses the list format and 'm' the matrix format; any other letter
					// exits.
					char saveMethod = argument.charAt(0);
					switch (saveMethod)
					{
						case ('l'):
							saveAsMatrix = false;
							break;
						case ('m'):
							saveAsMatrix = true;
							break;
						default:
							System.out.println(saveMethod + " is not a valid option for -O");
							System.exit(1);
					}
					break;
				case ('p'):
					numberOfProblems = (new Integer(options.getOptarg())).intValue();
					break;
				case ('q'):
					keepQuiet = true;
					break;
				case ('R'):
					argument = options.getOptarg();
					if (argument.length() > 1)
					{
						System.out.println("Only a single character is needed for -R");
						System.exit(1);
					}
					char solverChar = argument.charAt(0);
					switch (solverChar)
					{
						case ('a'):
							// Letter-to-number table; generateCsp's if-chain turns the number back
							// into a solver class, so both places must change together.
							solverAlgorithm = 1;
							break;
						case ('b'):
							solverAlgorithm = 2;
							break;
						case ('c'):
							solverAlgorithm = 3;
							break;
						case ('d'):
							solverAlgorithm = 4;
							break;
						case ('e'):
							solverAlgorithm = 5;
							break;
						case ('f'):
							solverAlgorithm = 6;
							break;
						case ('g'):
							solverAlgorithm = 7;
							break;
						case ('h'):
							solverAlgorithm = 8;
							break;
						case ('i'):
							solverAlgorithm = 9;
							break;
						case ('j'):
							solverAlgorithm = 10;
							break;
						case ('k'):
							solverAlgorithm = 11;
							break;
						case ('l'):
							solverAlgorithm = 12;
							break;
						case ('m'):
							solverAlgorithm = 13;
							break;
						case ('n'):
							solverAlgorithm = 14;
							break;
						case ('o'):
							solverAlgorithm = 15;
							break;
						default:
							System.out.println(solverChar + " is not a valid option for -R");
							System.exit(1);
					}
					break;
				case ('T'):
					solutionTest = true;
					break;
				case ('r'):
					randomDomainSize = true;
					break;
				case ('s'):
					randomSeed = (new Long(options.getOptarg())).longValue();
					break;
				case ('S'):
					onlySolvables = true;	// Test only solvable instances.
					// Zero passes this check and, because tries is decremented before it is
					// compared with 0, gives unlimited attempts; negative values exit.
					numberOfTries = (new Integer(options.getOptarg())).intValue();
					if (numberOfTries < 0)
					{
						System.out.println("-T option needs a positive number of tries");
						System.exit(1);
					}
					break;
				case ('t'):
					tightness = (new Double(options.getOptarg())).doubleValue();
					break;
				case ('v'):
					numberOfVariables = (new Integer(options.getOptarg())).intValue();
					break;
				default:
					// An unknown option or a missing argument makes getopt return a character with
					// no case of its own, so it ends here.
					System.out.println("getopt() returned " + current);
					System.exit(1);
			}
		}
		generateCsp();
	}

	/**
	 * Prints usage text only; main exits right after calling it.
	 */
	public static void printHelp()
	{
		System.out.println("Java Csp Generator, Copyright (C) J. Doe.");
		System.out.println("This program comes as-is and with ABSOLUTELY NO WARRANTY.");
		System.out.println("Please check README for more information on how to use this program.");
		System.out.println();
		System.out.println("Options:");
		System.out.println("    -ar    Accuracy, only used for generating model F (default 0.001)");
		System.out.println("    -cr    Chance of generating a constraint (model a-d) or p of the");
		System.out.println("           geometric distribution (model g) (default: 0.5)");
		System.out.println("    -dn    Size of domain of variables (default: 20)");
		System.out.println("    -ms    Method used for generating the random problem {a-g} (default: f)");
		System.out.println("    -fs    String used as filename for the output");
		System.out.println("           The following strings will be replaced in the filename:");
		System.out.println("           %x    number of generated file.");
		System.out.println("           %S    whether generated file is solvable or unsolvable.");
		System.out.println("                 only when -S and -T options are in use.");
		System.out.println("           %r    'r' for random domainsize, 'c' for constant domainsize.");
		System.out.println("           %m    method used for generating file.");
		System.out.println("           %n    number of variables.");
		System.out.println("           %d    domainsize.");
		System.out.println("           %t    given tightness.");
		System.out.println("           %c    given connectivity.");
		System.out.println("           %s    random seed used.");
		System.out.println("           Default name used: %x.%S.m%m_v%n_d%d_%r_t%t_c%c_s%s.csp(.gz)");
		System.out.println("    -h     Print help and version.");
		System.out.println("    -pn    Number of problems to generate (default: 1)");
		System.out.println("    -q     Keep quiet");
		System.out.println("    -r     Choose random size of domain for each variable");
		System.out.println("    -sn    Seed for the random generator (default: 1)");
		System.out.println("    -tr    Chance of generating a conflict; tightness (default: 0.5)");
		System.out.println("    -Sn    Produce only solvable instances, can take forever!");
		System.out.println("           (integer n = 1) Argument is the number of times a csp");
		System.out.println("           should be generated");
		System.out.println("    -T     Test every instance to see if it has a solution.");
		System.out.println("    -vn    Number of variables (default: 20)");
		System.out.println("    -os    Use simple array (a) or hashmap (h) to store csp internally.");
		System.out.println("           (default: a).");
		System.out.println("    -Os    Save in matrix format (m) or list format (l), default matrix.");
		System.out.println("           (default: m).");
		System.out.println("    -z     Gzip csp file (.gz automagically attached).");
		System.out.println("    -Cs    Create or add csp file to zip collection.");
		System.out.println("           Adding csps to large collections is inefficient!");
		System.out.println("    -Rn    Run which classical algorithm to check whether the");
		System.out.println("           CSP is solvable or not (default: FC & CBJ):");
		System.out.println("           a   SimpleBackTracking");
		System.out.println("           b   SimpleBackMarking");
		System.out.println("           c   SimpleBackJumping");
		System.out.println("           d   SimpleForwardChecking");
		System.out.println("           e   BackMarkingAndBackJumping");
		System.out.println("           f   BackMarkingAndConflictDirectedBackJumping");
		System.out.println("           g   BackMarkingAndGraphBasedBasedBackJumping");
		System.out.println("           h   ConstraintDirectedBackJumping");
		System.out.println("           i   GraphBasedBackJumping");
		System.out.println("           j   ForwardCheckingAndBackJumping");
		System.out.println("           k   ForwardCheckingAndConflictDirectedBackJumping");
		System.out.println("           l   ForwardCheckingAndGraphBasedBackJumping");
		System.out.println("           m   ForwardCheckingWithDynamicVariableOrdering");
		System.out.println("           n   ForwardCheckingWithFullArcConsistency");
		System.out.println("           o   MaintainingArcConsistencyWithDynamicVariableOrdering");
	}
	
	/**
	 * Problems are numbered from 0; each one is generated, optionally tested, named and saved
	 * before the next starts, so a failed save stops all later problems.
	 */
	public static void generateCsp()
	{
		// Generate and save a csp
		// Do n times:
		for (int problem = 0; problem < numberOfProblems; problem++)
		{
			
			// Initialise the csp
			if (!keepQuiet)
			{
				System.out.println("Creating problem number " + problem + ".");
			}
			// Initialise random generator
			if (!keepQuiet)
			{
				System.out.println("Initialising random generator.");
			}
			// Each problem gets its own seed (randomSeed + problem), so problem n can be regenerated
			// alone with -s set to that sum. This is the value that %s writes into the name.
			Random randomGenerator = new Random(randomSeed + problem);
			// Keep generating while no succesful csp is generated
			boolean solvable = true;
			// Generate a CSP
			if (!keepQuiet)
			{
				System.out.print("Generating csp");
			}
			// Rebuilt on every pass of the inner loop; after the loops it holds the last instance
			// generated, which is the one that gets saved.
			CspAbstract csp;
			// Each problem gets its own -S tries; 0 counts below zero and so never ends the loop.
			int tries = numberOfTries;
			// Each pass draws new values from the same randomGenerator, so retries yield different
			// problems while the whole run stays reproducible from the seed.
			do
			{
				double tmpTightness = tightness;
				double change = 0.1;
				// Starts false unless -a was given, so without -a the inner loop always stops
				// after its first pass.
				boolean outRange = checkAccuracy;
				// For model F with accuracy checking, regenerate while adjusting
				// the tightness parameter until the result is close enough
				while (true)
				{
					// Every slot gets the same domainSize; a random domain size, when requested,
					// is left to produceProblem through its flag.
					int[] domainSizes = new int[numberOfVariables];
					for (int counter = 0; counter < numberOfVariables; counter++)
					{
						domainSizes[counter] = domainSize;							
					}
					if (optimize == 'a')
					{
						csp = new CspArray(domainSizes);
					} else {
						csp = new CspHash(domainSizes);
					}
					if (!keepQuiet)
					{
						System.out.println("Initialising csp generator.");
					}
					// Initialise generator
					ModelAbstract model;
					// Parsing admits only 'a' to 'g' for method, so the default branch just
					// repeats the 'f' case.
					switch (method)
					{
						case 'a':
							model = new ModelA(csp);
							break;
						case 'b':
							model = new ModelB(csp);
							break;
						case 'c':
							model = new ModelC(csp);
							break;
						case 'd':
							model = new ModelD(csp);
							break;
						case 'e':
							model = new ModelE(csp);
							break;
						case 'f':
							model = new ModelF(csp);
							break;
						case 'g':
							model = new ModelG(csp);
							break;
						default:
							model = new ModelF(csp);
					}
									
					// Generate a CSP
					model.produceProblem(domainSize, !randomDomainSize,
								numberOfVariables,
								connectivity,
								tmpTightness,
								randomGenerator);
					if (!keepQuiet)
					{
						System.out.print(".");
					}
					// Trace with target 0.5: a first result of 0.46 is within 0.1, so the step
					// becomes 0.01 and the next request is 0.51; each time the result comes closer
					// than the current step, the step shrinks tenfold.
					if (Math.abs((csp.getTightness() - tightness)) < change)
					{
						change = change / 10;
					}
					
					// The requested tightness moves one step toward the target; a result exactly
					// equal to the target leaves it unchanged.
					if (csp.getTightness() < tightness)
					{
						tmpTightness = tmpTightness + change;
					}
					if (csp.getTightness() > tightness)
					{
						tmpTightness = tmpTightness - change;
					}
					// With the default accuracy 0.001 and target 0.5, a result from 0.499 to 0.501
					// ends the search.
					if ((csp.getTightness() >= tightness - accuracy) && (csp.getTightness() <= tightness + accuracy))
					{
						outRange = false;
					}
					// Stops the search once the step falls below 1e-7, so a target the model
					// cannot reach does not loop forever; the last instance is kept anyway.
					if (change < 0.0000001)
					{
						outRange = false;
					}
					// The loop repeats only for model 'f' with accuracy checking still unmet.
					if ((outRange == false) || (method != 'f'))
					{
						break;
					}
				}
				
				// Review if csp is solvable
				if (!keepQuiet)
				{
					System.out.print("[c=" + csp.getDensity() + ", t=" + csp.getTightness() + "]");
				}
				// With neither -T nor -S, solvable stays true and no solver runs; the %S code then
				// vanishes from the file name.
				if (solutionTest || onlySolvables)
				{
					SolverAbstract solver;
					// Numbers 1 to 15 come from -R; the final else uses the same solver as the
					// default number 11.
					if (solverAlgorithm == 1)
					{
						solver = new SolverSimpleBackTracking(csp);
					} else if (solverAlgorithm == 2) {
						solver = new SolverSimpleBackMarking(csp);
					} else if (solverAlgorithm == 3) {
						solver = new SolverSimpleBackJumping(csp);
					} else if (solverAlgorithm == 4) {
						solver = new SolverSimpleForwardChecking(csp);
					} else if (solverAlgorithm == 5) {
						solver = new SolverBackMarkingAndBackJumping(csp);
					} else if (solverAlgorithm == 6) {
						solver = new SolverBackMarkingAndConflictDirectedBackJumping(csp);
					} else if (solverAlgorithm == 7) {
						solver = new SolverBackMarkingAndGraphBasedBackJumping(csp);
					} else if (solverAlgorithm == 8) {
						solver = new SolverConstraintDirectedBackJumping(csp);
					} else if (solverAlgorithm == 9) {
						solver = new SolverGraphBasedBackJumping(csp);
					} else if (solverAlgorithm == 10) {
						solver = new SolverForwardCheckingAndBackJumping(csp);
					} else if (solverAlgorithm == 11) {
						solver = new SolverForwardCheckingAndConflictDirectedBackJumping(csp);
					} else if (solverAlgorithm == 12) {
						solver = new SolverForwardCheckingAndGraphBasedBackJumping(csp);
					} else if (solverAlgorithm == 13) {
						solver = new SolverForwardCheckingWithDynamicVariableOrdering(csp);
					} else if (solverAlgorithm == 14) {
						solver = new SolverForwardCheckingWithFullArcConsistency(csp);
					} else if (solverAlgorithm == 15) {
						solver = new SolverMaintainingArcConsistencyWithDynamicVariableOrdering(csp);
					} else {
						solver = new SolverForwardCheckingAndConflictDirectedBackJumping(csp);
					}
					// Its conflict-check count is printed next, giving a rough measure of search
					// effort.
					solvable = solver.isSolvable();
					if (!keepQuiet)
					{
						System.out.print("(" + solver.getNumberOfConflictChecks() + ")");					
					}
				}
				// Counted even without -S, where the loop condition already fails on
				// onlySolvables.
				tries--;
			// If onlySolvables where given as option:
			// Try again only if the number of tries is not reached yet.
			} while (onlySolvables && !solvable && tries != 0);
			// Outputting data
			if (!keepQuiet)
			{
				System.out.println();
			}
			if (!keepQuiet)
			{
				System.out.println("Saving csp.");
			}
			// Parse filename, try to replace all occurrences:
			StringBuffer bufferFileName = new StringBuffer(fileName);
			// The bound is re-read on each pass because replacements change the length; inserted
			// text holds no '%', so scanning on through it is harmless.
			for (int pos = 0; pos < bufferFileName.length() - 1; pos++)
			{
				if (bufferFileName.charAt(pos) == '%')
				{
					if (bufferFileName.charAt(pos + 1) == 'x')
					{
						// Pads to two digits only: problem 7 gives "07", 123 gives "123". For
						// problem 3 with default options and seed 1, the default template yields
						// "03.mf_v20_d20_c_t0.5_c0.5_s4.csp".
						if (problem < 10)
						{
							bufferFileName.replace(pos, pos+2, "0" + problem);
						} else {
							bufferFileName.replace(pos, pos+2, "" + problem);
						}
					} else if (bufferFileName.charAt(pos + 1) == 'S') {
						// %S disappears when solvability was not tested, and the scan goes on at
						// the code that follows it. Otherwise it carries its own trailing dot, for
						// example "03.solvable.ma_...".
						if (!solutionTest && !onlySolvables)
						{
							bufferFileName.replace(pos, pos + 2, "");
							// Steps back so that the character now moved into pos is checked on
							// the next pass, which matters when another code such as %m directly
							// follows.
							pos--;
						} else {
							if (solvable)
							{
								bufferFileName.replace(pos, pos + 2, "solvable.");
							} else {
								bufferFileName.replace(pos, pos + 2, "unsolvable.");							
							}
						}
					} else if (bufferFileName.charAt(pos + 1) == 'r') {
						if (randomDomainSize)
						{
							bufferFileName.replace(pos, pos + 2, "r");
						} else {
							bufferFileName.replace(pos, pos + 2, "c");
						}
					} else if (bufferFileName.charAt(pos + 1) == 'm') {
						// Numeric values go through default string conversion, so a tightness of
						// 0.5 becomes "0.5" and 0.25 becomes "0.25".
						bufferFileName.replace(pos, pos + 2, "" + method);
					} else if (bufferFileName.charAt(pos + 1) == 'n') {
						bufferFileName.replace(pos, pos + 2, "" + numberOfVariables);
					} else if (bufferFileName.charAt(pos + 1) == 'd') {
						bufferFileName.replace(pos, pos + 2, "" + domainSize);
					} else if (bufferFileName.charAt(pos + 1) == 't') {
						bufferFileName.replace(pos, pos + 2, "" + tightness);
					} else if (bufferFileName.charAt(pos + 1) == 'c') {
						bufferFileName.replace(pos, pos + 2, "" + connectivity);
					} else if (bufferFileName.charAt(pos + 1) == 's') {
						// Writes the per-problem seed actually used, not the base -s value.
						bufferFileName.replace(pos, pos + 2, "" + (randomSeed + problem));
					}
				}
			}
			// Use the generated name as filename.
			String usedFileName = bufferFileName.toString();
			// Order of precedence within each format: a zip collection first, then a gzip file
			// with ".gz" appended, then a plain file.
			if (saveAsMatrix)
			{
				if (saveAsCollection)
				{
					try
					{
						csp.saveZipCollectionMatrix(usedFileName, collectionName);
					} catch (java.io.IOException e) {
						e.printStackTrace(System.err);
						// Any IOException prints its trace and ends the run with status -1,
						// leaving later problems ungenerated.
						System.exit(-1);
					}
				} else if (saveAsZip) {
					try
					{
						csp.saveZipMatrix(usedFileName + ".gz");
					} catch (java.io.IOException e) {
						e.printStackTrace(System.err);
						System.exit(-1);
					}
				} else {
					try
					{
						csp.saveMatrix(usedFileName);
					} catch (java.io.IOException e) {
						e.printStackTrace(System.err);
						System.exit(-1);
					}
				}
			} else {
				if (saveAsCollection)
				{
					try
					{
						// List-format save; the name goes into collectionName together with the
						// collection, without a ".gz" suffix.
						csp.saveZipCollectionList(usedFileName, collectionName);
					} catch (java.io.IOException e) {
						e.printStackTrace(System.err);
						System.exit(-1);
					}
				} else if (saveAsZip) {
					try
					{
						csp.saveZipList(usedFileName + ".gz");
					} catch (java.io.IOException e) {
						e.printStackTrace(System.err);
						System.exit(-1);
					}
				} else {
					try
					{
						// The plain list save uses the expanded name unchanged.
						csp.saveList(usedFileName);
					} catch (java.io.IOException e) {
						e.printStackTrace(System.err);
						System.exit(-1);
					}
				}
			}
		}
	}

	static Logger log = Logger.getLogger("solbelix");

}

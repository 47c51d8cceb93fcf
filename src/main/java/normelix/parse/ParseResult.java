/*
 * Reads a results file of solver runs, checks each line against one large regular expression and
 * loads the fields into a store nested as algorithm, problem class and run. The constructor opens
 * both streams; parse builds a fresh store through setupDB, then walks its command string, one
 * letter per report. Reports go to the shared writer as LaTeX tables or tab-separated lines over a
 * 9 by 9 grid of tightness and density, or into gnuplot scripts and data files named after the
 * output path. Helpers compute means and sample deviations and decode the stored list strings.
 */
package normelix.parse;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the input reader and the report writer for one results file; every report method reads
 * from a Database built by parse and writes either to out or to files whose names begin with
 * outputPath.
 */
public class ParseResult {

   /**
    * Open only from construction until the end of the next setupDB pass; setupDB closes it and
    * sets it to null, then reopens it from parsePath on a later call.
    */
   private BufferedReader in;
   /**
    * Report writer for all table and list output, opened with auto-flush on; the gnuplot methods
    * open their own writers for script and data files instead.
    */
   private PrintWriter out;
   /**
    * Prefix of every gnuplot script, data and postscript file name, e.g. "out" gives
    * "out_EaSAW_3_5_cachesize.gnuplot"; the report file itself is opened at exactly this path.
    */
   private String outputPath;
   /**
    * Kept so setupDB can reopen the results file after an earlier pass closed it.
    */
   private String parsePath;

   
   /**
    * Only severe messages are logged, each one just before the process exits.
    */
   private Logger log = Logger.getLogger("normelix.ParseResult");

   /**
    * Opens the results file for reading and the report file for writing; any failure is logged and
    * ends the process with status -1 instead of raising an exception.
    */
   public ParseResult(String parsePath, String outputPath) {
      this.outputPath = outputPath;
      this.parsePath = parsePath;
      
      // The input is opened before the output path is checked, so a missing results file ends the
      // process even when the output path is also empty.
      try {
         in = new BufferedReader(new FileReader(parsePath));
      } catch (FileNotFoundException e) {
         this.log.severe("FileNotFoundException in opening result file in ParseResult: " + e);
         System.exit(-1);
      }

      // An empty output path is refused because every report, including the gnuplot file names,
      // depends on it.
      if ("".equals(outputPath)) {
         this.log.severe("ParseResult needs an output path for the results!");
         System.exit(-1);
      }
      else {
         try {
            // The true argument turns on auto-flush, so each println reaches the file at once; an
            // existing file at this path is truncated.
            out = new PrintWriter(new FileOutputStream(outputPath), true);
         } catch (IOException e) {
            this.log.severe("IOException in opening output file in ParseResult: " + e);
            System.exit(-1);
         }
      }
   }

   /**
    * Runs the reports named by parseString in order, one letter each, against a store loaded fresh
    * from the results file on every call, so the file is read once per call however many letters
    * there are.
    */
   public void parse(String parseString) {
      // A new store per call means results from earlier calls are not carried over.
      Database db = new Database();

      // Must come before the loop, since every report reads only what setupDB put into db.
      setupDB(db);

      // Example: "adg" prints the algorithm list, the success-rate table and the evaluations
      // table; letters may repeat, so "aa" prints the list twice. An empty string loads the file
      // and prints no report.
      for (int cntr = 0; cntr < parseString.length(); cntr++) {
         switch (parseString.charAt(cntr)) {
            case 'a' : 
               printAlgorithms(db);
               break;
            case 'b' : 
               printProblems(db);
               break;
            case 'c' : 
               printRuns(db);
               break;
            case 'd' :
               printSuccessRate(db);
               break;
            case 'e' :
               printSuccessRateMushy(db);
               break;
            case 'f' :
               printSuccessRateList(db);
               break;
            case 'g' :
               printAES(db);
               break;
            case 'h' :
               printAESMushy(db);
               break;
            case 'i' :
               printAESList(db);
               break;
            case 'j' :
               printConflictChecks(db);
               break;
            case 'k' :
               printConflictChecksAll(db);
               break;
            case 'l' :
               printConflictChecksMushy(db);
               break;
            case 'm' :
               printConflictChecksAllMushy(db);
               break;
            case 'n' :
               printConflictChecksAllListSpecial(db);
               break;
            case 'o' :
               printConstraintChecks(db);
               break;
            case 'p' :
               printConstraintChecksAll(db);
               break;
            case 'q' :
               printCacheSizeGnuPlot(db);
               break;
            case 'r' :
               printCovarianceGnuPlot(db);
               break;
            case 's' :
               printFitnessListGnuPlot(db);
               break;
            case 't' :
               printAESKozaGraph(db);
               break;
            case 'u' :
               printConflictChecksKozaGraph(db);
               break;
            default :
               // An unknown letter does not stop the loop; a notice naming it goes into the report
               // and the next letter is handled.
               out.println("Unknow parse string character: " + 
                              parseString.charAt(cntr));
         }// switch
               
         // Puts one blank line between sections but none after the last, so "ab" yields list,
         // blank line, list.
         if (cntr < (parseString.length() - 1)) {
            out.println();
         }
      }// for
   }

   /**
    * Reads every line of the results file, matches it against the combined pattern built below and
    * adds each matching line as one run to db; lines that do not match are reported to out and
    * skipped. The pattern is assembled from string pieces so each field layout is written once and
    * reused.
    */
   private void setupDB(Database db) {
      /*
       *    Format expected for the results file with CSP solver algorithms:
       *
       *    eaName:1/0, finalChampion, evaluations, constraintChecks,
       *       conflictCHecks, seeds, fileToLoadCSP, fitnessList, cacheSizeList,
       *       coVarianceList
       */

      String boolInt = "(?:0|1)";
      // Signed decimal integer with no plus sign, e.g. "-12" or "0"; it is the building block of
      // all list pieces below.
      String integer = "-?\\d+";
      // Items may be separated by ", " or simply run on, so "{1, 2, 3}" and an empty "{}" body
      // both match. Every list repeat is possessive (*+), which loops without recursing once per
      // item, so lists of thousands of samples do not overflow the stack.
      String integerList  = "(?:" + integer + "(?:,\\s)?)*+";
      // Needs digits on both sides of the point: "0.3" matches, while "3", ".3" and "3." do not.
      String decimal = "-?\\d+\\.\\d+";
      // Allows an optional exponent such as "1.5E-4" or "1.2E7" (Java prints no plus sign); a
      // bare integer never matches here because a decimal point is required.
      String decimalEngineer = decimal + "(?:E(?:-|\\+)?\\d+)?";
      // Accepts the literal NaN, so a run whose fitness or covariance came out as not-a-number
      // still matches; Double.parseDouble reads "NaN" back.
      String floatingPoint = "(?:NaN|" + decimalEngineer + ")";

      // eaName
      String algorithmName = 
         "normelix\\.ea\\.(EaStandard" +
         "|EaArc1" +
         "|EaArc2" +
         "|EaArc3" +
         "|EaCoe" +
         "|EaEsp" +
         "|EaHanda" +
         "|EaHeuristic1" +
         "|EaHeuristic2" +
         "|EaHeuristic3" +
         "|EaLS" +
         "|EaMid" +
         "|EaSAW" +
         "|EaAdjustable" +
         "|RandomSearch" +
         "|EaConstraintDirectedSearch)";
      // The one capture holds only the simple class name, e.g. "EaSAW" from "normelix.ea.EaSAW";
      // that short form keys the store and appears in every gnuplot file name. A class name
      // outside this list makes the whole line fail to match.
      Pattern.compile(algorithmName);

      // successRate
      String successRate = "(" + boolInt + ")";
      // Group 2: the text "0" or "1", later turned into isSuccess.
      Pattern.compile(successRate);

      // finalChampion
      String individualID = integer + "\\(" + integer + "\\)";

      // individualID matches a number followed by a number in parentheses, e.g. "12(4)";
      // individualDataInt matches a braced list such as "{3, 1, 2}" or "{}".
      String individualDataInt = "\\{" + integerList + "\\}";
      // A list of lists such as "{{1, 2}, {3}}": every inner list but the last is followed by ",
      // ", and at least one inner list is required, so "{}" does not match here.
      String individualDataList = "\\{(?:\\{" + integerList + "\\}, )*+(?:\\{" + integerList + "\\})+\\}";

      String individualFitnessInt = integer;
      // Integer fitness with a parenthesised integer after it, e.g. "7(2)".
      String individualFitnessIntWithConflicts = integer + "\\(" + integer + "\\)";
      String individualConflictsInt = integer;

      // Braced, comma-separated items of 0 or 1, each optionally preceded by ">" and followed by
      // "<", e.g. "{0, >1<, 1}"; at least one item is needed, so "{}" fails.
      String individualCoeHistory = "\\{(?:>?" + boolInt + "<?(?:, )?)++\\}";
      String individualCoeHistorySize = integer;
      String individualCoeHistoryPointer = integer;
      // Fitness as floating point, which allows NaN and an exponent, e.g. "0.75" or "1.5E-4".
      String individualFitnessDouble = floatingPoint;
      String individualFitnessDoubleWithConflicts = floatingPoint + "\\(" +
                                                            integer +"\\)";

      String individualMidPivot = integer;
      String individualMidParentFitness = integer;
      String individualMidFamily = integer;
      String individualMidDomainsInCV = integer;
      String individualMidConstraintViolations = "\\{" + integerList + "\\}";
      String individualMidSizeHValues = "\\{" + integerList + "\\}";
      String individualSAWSolution = "\\{" + integerList + "\\}";
      String individualSAWConflicts = integer;

      // Layout "{ id, data: fitness}" with one space after the opening brace and none before the
      // closing one, e.g. "{ 12(4), {3, 1, 2}: 7}". Several algorithms reuse this layout below.
      String individualEaStandard = "\\{ " + individualID + ", " +
                                                individualDataInt + ": " +
                                                individualFitnessInt + "\\}";
      // Same as the standard layout but with a parenthesised number after the fitness, e.g. "{
      // 12(4), {3, 1}: 7(2)}".
      String individualEaArc1 = "\\{ " + individualID + ", " +
                                                individualDataInt + ": " +
                                                individualFitnessIntWithConflicts + "\\}";
      // EaArc2 and EaArc3 share the EaArc1 layout, so the champion alternation lists that text
      // three times; the matched text is the same whichever copy matches.
      String individualEaArc2 = individualEaArc1;
      String individualEaArc3 = individualEaArc1;
      // Seven fields: id, data, fitness, a conflict count, a 0/1 history list, then two more
      // integers, e.g. "{ 1(0), {2, 3}: 4, 1, {>1<, 0}, 2, 1}".
      String individualEaCoe = "\\{ " + individualID + ", " +
                                                individualDataInt + ": " +
                                                individualFitnessInt + ", " +
                                                individualConflictsInt + ", " +
                                                individualCoeHistory + ", " +
                                                individualCoeHistorySize + ", " +
                                                individualCoeHistoryPointer + "\\}";
      // EaEsp and, below, the three heuristic variants reuse the standard layout.
      String individualEaEsp = individualEaStandard;
      // Floating-point fitness with a parenthesised integer, e.g. "{ 1(0), {2}: 0.5(3)}".
      String individualEaHanda = "\\{ " + individualID + ", " +
                                                individualDataInt + ": " +
                                                individualFitnessDoubleWithConflicts + "\\}";
      String individualEaHeuristic1 = individualEaStandard;
      String individualEaHeuristic2 = individualEaStandard;
      String individualEaHeuristic3 = individualEaStandard;
      // Uses the list-of-lists data piece, e.g. "{ 1(0), {{1, 2}, {3}}: 4}".
      String individualEaLS = "\\{ " + individualID + ", " +
                                                individualDataList + ": " +
                                                individualFitnessInt + "\\}";
      // Id, data and fitness, then four integers and two braced integer lists, all separated by ",
      // ".
      String individualEaMid = "\\{ " + individualID + ", " +
                                                individualDataInt + ": " +
                                                individualFitnessInt + ", " +
                                                individualMidPivot + ", " +
                                                individualMidParentFitness + ", " +
                                                individualMidFamily + ", " +
                                                individualMidDomainsInCV + ", " +
                                                individualMidConstraintViolations + ", " +
                                                individualMidSizeHValues + "\\}";
      // Two "list: number" pairs after the id, e.g. "{ 1(0), {1, 2}: 5, {1, 2}: 3}".
      String individualEaSAW = "\\{ " + individualID + ", " +
                                                individualDataInt + ": " +
                                                individualFitnessInt + ", " +
                                                individualSAWSolution + ": " +
                                                individualSAWConflicts + "\\}";
      // Like the standard layout but with a floating-point fitness, so "{ 1(0), {2}: NaN}"
      // matches.
      String individualEaAdjustable = "\\{ " + individualID + ", " +
                                                individualDataInt + ": " +
                                                individualFitnessDouble + "\\}";
      // Id, data and fitness followed by a second braced integer list.
      String individualEaCDS = "\\{ " + individualID + ", " +
                                                individualDataInt + ": " +
                                                individualFitnessInt + ", " +
                                                individualDataInt + "\\}";

      // Group 3: the whole champion text, whichever layout matched. The pieces inside hold no
      // capturing groups, so later group numbers do not depend on which one matched; alternatives
      // are tried left to right and the matcher backtracks into later ones when an earlier one
      // cannot complete the line.
      String finalChampion = "(" + individualEaStandard + "|" + 
                                        individualEaArc1 + "|" + 
                                        individualEaArc2 + "|" + 
                                        individualEaArc3 + "|" + 
                                        individualEaCoe  + "|" + 
                                        individualEaEsp  + "|" + 
                                        individualEaHanda  + "|" + 
                                        individualEaHeuristic1  + "|" + 
                                        individualEaHeuristic2  + "|" + 
                                        individualEaHeuristic3  + "|" + 
                                        individualEaLS  + "|" + 
                                        individualEaMid  + "|" + 
                                        individualEaSAW + "|" + 
                                        individualEaAdjustable + "|" + 
                                        individualEaCDS + ")";
      Pattern.compile(finalChampion);

      // evaluations
      String evaluations = "(" + integer + ")";
      // Groups 4 to 7 each capture one signed integer; they are read with Integer.parseInt, so a
      // value outside the int range still matches here but throws NumberFormatException in the
      // loop below, and that exception is not handled in this method.
      Pattern.compile(evaluations);

      // constraintChecks
      String constraintChecks = "(" + integer + ")";
      Pattern.compile(constraintChecks);

      // conflictChecks
      String conflictChecks = "(" + integer + ")";
      Pattern.compile(conflictChecks);

      // seed
      String seed = "(" + integer + ")";
      Pattern.compile(seed);

      // problemPath
      String problemPath = "((" + integer + ")\\.(solvable|unsolvable)\\.m([a-g])_v(" + 
                              integer + ")_d(" + integer + ")_(r|c)_t(" +
                              decimal + ")_c(" + decimal + ")_s(" +
                              integer + ")\\.csp)";
      // Group 8 is the whole file name and groups 9 to 17 its parts, e.g.
      // "12.solvable.mb_v15_d15_r_t0.3_c0.5_s42.csp" gives 12, "solvable", "b", 15, 15, "r",
      // "0.3", "0.5" and 42. A leading directory in the name makes the line fail to match, and the
      // two fractional values need the decimal form with a point.
      Pattern.compile(problemPath);

      // fitnessList
      String fitnessListInt = "\\{(?:" + integer + ":" + integer + ";" + 
                                 integer + "(?:,\\s)?)*+\\}";
      // Integer fitness lists hold "key:value;value" items, e.g. "{5:3;2, 10:4;1}"; the variant
      // with conflicts adds a parenthesised integer after each value, e.g. "{5:3(1);2(0)}". An
      // empty "{}" matches.
      String fitnessListIntWithConflicts = "\\{(?:" + integer + ":" + integer +
                                                "\\(" + integer + "\\);" + integer +
                                                "\\(" + integer + "\\)(?:,\\s)?)*+\\}";
      // Same item shape with floating-point values, e.g. "{5:0.5;NaN}".
      String fitnessListDouble = "\\{(?:" + integer + ":" + floatingPoint + ";" + 
                                                floatingPoint + "(?:,\\s)?)*+\\}";
      // Floating-point values each followed by a parenthesised integer, e.g. "{5:0.5(1);0.25(0)}".
      String fitnessListDoubleWithConflicts = "\\{(?:" + integer + ":" + 
                                                floatingPoint + "\\(" + integer + 
                                                "\\);" + floatingPoint +
                                                "\\(" + integer + "\\)(?:,\\s)?)*+\\}";

      // Group 18: the raw list text whichever of the four shapes matched; it is kept as a string
      // and split later by calcFitnessList.
      String championFitnessList = "((?:" + fitnessListInt + "|" + 
                                             fitnessListIntWithConflicts + "|" + 
                                             fitnessListDouble + "|" + 
                                             fitnessListDoubleWithConflicts + 
                                             "))";
      Pattern.compile(championFitnessList);

      // cacheSizeList
      String cacheSizeList = "(\\{(?:" + integer + ":" + integer + "(?:,\\s)?)*+\\})";
      // Group 19: items "key:value" of two integers, e.g. "{10:5, 20:7}", later decoded by
      // calcCacheSizeList.
      Pattern.compile(cacheSizeList);

      // coVarianceList
      String coVarianceList = "((\\{(?:" + integer + ":" + floatingPoint + 
                              "(?:,\\s)?)*+\\}))";
      // Groups 20 and 21 both capture the same "{key:value}" text with floating-point values, e.g.
      // "{10:0.25, 20:NaN}"; only group 20 is read.
      Pattern.compile(coVarianceList);

      // all together now
      String result = algorithmName + ": " + successRate + ", " + 
                              finalChampion + ", " + evaluations + ", " + 
                              constraintChecks + ", " + conflictChecks + ", " + 
                              seed + ", " + problemPath + ", " + 
                              championFitnessList + ", " + cacheSizeList + ", " + 
                              coVarianceList + "$";
      // Fields are joined by ", " in a fixed order, so a line looks like "normelix.ea.EaStandard:
      // 1, { 12(4), {3, 1}: 0}, 500, 900, 40, 7, <problem file name>, {}, {}, {}".
      Pattern resultPattern = Pattern.compile(result);

      String s;
      // Zero-based index of the current line, counting non-matching lines too, so the first line
      // is reported as 0.
      int lineNumber = 0;
      try {
         // Group numbers used below follow the capturing groups of the combined pattern: 1
         // algorithm, 2 success flag, 3 champion, 4 to 7 the four integers, 8 the whole problem
         // file name with 9 to 17 inside it, then 18 fitness list, 19 cache size list and 20
         // covariance list.
         // The reader is closed after each pass, so a later call opens the file again.
         if (in == null) {
            in = new BufferedReader(new FileReader(parsePath));
         }
         // Reads to end of file; a blank line does not match and is reported like any other
         // mismatch.
         while ((s = in.readLine()) != null) {
            Matcher tmpMatcher = resultPattern.matcher(s);

            String algorithmNameTmp, finalChampionTmp, problemName, fitnessList;
            String cacheSizeListTmp, coVarianceListTmp;
            char problemMethod;
            boolean isSuccess, isSolvable, hasRandomDomain;
            int evaluationsTmp;
            int constraintChecksTmp;
            int conflictChecksTmp;
            int seedProblem;
            int problemNumber;
            int seedRun, numberOfVariables, numberOfDomains;
            double problemTightness, problemDensity;

            // A mismatch writes the index, the whole pattern and the line to the report, then
            // continues with the next line, so one bad line does not lose the rest of the file.
            if (!tmpMatcher.matches()) {
               out.println(lineNumber + " doesn't match the pattern" +
                           ": " + result + "\n" + s);
            }
            else {
               // From here on group numbers follow the order given in the comment above the loop.
               algorithmNameTmp = tmpMatcher.group(1);

               // Only "0" means failure; the pattern allows no value other than "0" or "1".
               isSuccess = true;
               if (tmpMatcher.group(2).equals("0")) {
                  isSuccess = false;
               }

               finalChampionTmp = tmpMatcher.group(3);
               evaluationsTmp = Integer.parseInt(tmpMatcher.group(4));
               constraintChecksTmp = Integer.parseInt(tmpMatcher.group(5));
               conflictChecksTmp = Integer.parseInt(tmpMatcher.group(6));
               seedRun = Integer.parseInt(tmpMatcher.group(7));
               // Stored as the problem's name only when this is the first run seen for its problem
               // key; later runs of the same class keep the first name.
               problemName = tmpMatcher.group(8);

               // The leading number of the file name; it is not part of the problem key but is
               // part of each run key, so runs of different problem files in one class stay apart.
               problemNumber = Integer.parseInt(tmpMatcher.group(9));

               isSolvable = true;
               if (tmpMatcher.group(10).equals("unsolvable")) {
                  isSolvable = false;
               }

               // One letter from a to g, kept as a char and used as the last part of the problem
               // key.
               problemMethod = tmpMatcher.group(11).charAt(0);

               numberOfVariables = Integer.parseInt(tmpMatcher.group(12));
               numberOfDomains = Integer.parseInt(tmpMatcher.group(13));

               // Only "r" sets the flag; "c" leaves it false.
               hasRandomDomain = false;
               if (tmpMatcher.group(14).equals("r")) {
                  hasRandomDomain = true;
               }

               // Parsed doubles are later compared with == against (i + 1) / 10.0, so "0.3" lands
               // in cell index 2 while a value such as "0.25" falls into no cell and the problem
               // is left out of every grid report.
               problemTightness = Double.parseDouble(tmpMatcher.group(15));
               problemDensity = Double.parseDouble(tmpMatcher.group(16));

               seedProblem = Integer.parseInt(tmpMatcher.group(17));

               // The three lists are stored as raw strings and only decoded by the gnuplot
               // reports.
               fitnessList = tmpMatcher.group(18);
               cacheSizeListTmp = tmpMatcher.group(19);
               coVarianceListTmp = tmpMatcher.group(20);

               // Checked only when assertions are enabled; the count is 21 because the covariance
               // pattern has two nested capture groups.
               assert(tmpMatcher.groupCount() == 21) : "Wow! we have more groups than defined in the patterns!";

               // Routes the run through algorithm, then problem class, then run key; a second run
               // with the same algorithm, problem key and run key is dropped by ProblemDB.
               db.addToDatabase(algorithmNameTmp, isSuccess, finalChampionTmp,
                     evaluationsTmp, constraintChecksTmp, conflictChecksTmp,
                     seedRun, problemName, problemNumber, isSolvable,
                     problemMethod, numberOfVariables, numberOfDomains,
                     hasRandomDomain, problemTightness, problemDensity,
                     seedProblem, fitnessList, cacheSizeListTmp, coVarianceListTmp);
            }
            // Advanced for matching and non-matching lines alike.
            lineNumber++;
         }// while in.readLine()
         // Closing and clearing the reader lets the next parse call reopen the file from the
         // start.
         in.close();
         in = null;
      }// try: Getting line from input file.
      catch (IOException e) {
         // A read error ends the process; runs already loaded are not reported.
         this.log.severe("IOException while reading results file in ParseResult: " + e);
         System.exit(-1);
      }
   }

   /**
    * Lists algorithm names in HashMap order, which need not follow the order in the results file.
    */
   private void printAlgorithms(Database db) {
      Object[] tmpArray = db.database.values().toArray();

      out.println("Algorithms in database: ");
      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);
      }
   }

   /**
    * Lists each algorithm and under it the stored name of every problem class; a class shows the
    * name of the first file seen for it.
    */
   private void printProblems(Database db) {
      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2;
      out.println("Problems in database: ");
      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);
         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            out.println("\t\t" + ((ProblemDB) tmpArray2[cntr2]).problemName);
         }
      }
   }

   /**
    * Adds a third level listing each run's seed; runs that share a seed but come from different
    * problem files in one class show the same number twice.
    */
   private void printRuns(Database db) {
      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2;
      Object[] tmpArray3;
      out.println("Problems in database: ");
      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);
         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            out.println("\t\t" + ((ProblemDB) tmpArray2[cntr2]).problemName);
            tmpArray3 = ((ProblemDB) tmpArray2[cntr2]).runDatabase.values().toArray();
            for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
               out.println("\t\t\t" + ((RunDB) tmpArray3[cntr3]).seedRun);
            }
         }
      }
   }

   /**
    * Builds, per algorithm, a 9 by 9 grid of maps keyed by run, each value 1.0 for success or 0.0
    * for failure, then prints the mean and deviation per cell with printTable. Example: three
    * successes and one failure in a cell give a mean of 0.75.
    */
   private void printSuccessRate(Database db) {
      out.println("Success rate");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         // Index i on either axis stands for (i + 1) / 10, so index 0 is 0.1 and index 8 is 0.9; a
         // fresh grid per algorithm keeps algorithms apart.
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  // Every problem is tested against all 81 cells; since the cells carry distinct
                  // value pairs, it lands in at most one.
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     // The cell map is created once, so problems sharing a tightness and density
                     // all add their runs to it.
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        // Runs are keyed as "seedRun_problemNumber", e.g. "42_12". Two problem
                        // classes in the same cell can hold runs with the same key, and then the
                        // later one processed replaces the earlier value in the cell map.
                        String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                        if(((RunDB)tmpArray3[cntr3]).isSuccess) {
                           mapArray[cntrMap1][cntrMap2].put(key, new Double(1.0));
                        }
                        else {
                           mapArray[cntrMap1][cntrMap2].put(key, new Double(0.0));
                        }
                     }
                  }
               }
            }
         }
         // One LaTeX table per algorithm, printed right after its name.
         printTable(mapArray);
      }
   }

   /**
    * Same grid as printSuccessRate, but printed only for the nine fixed cells chosen by
    * printMushyRegion, as tab-separated rows with a run count.
    */
   private void printSuccessRateMushy(Database db) {
      out.println("Success rate Mushy Region only");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                        if(((RunDB)tmpArray3[cntr3]).isSuccess) {
                           mapArray[cntrMap1][cntrMap2].put(key, new Double(1.0));
                        }
                        else {
                           mapArray[cntrMap1][cntrMap2].put(key, new Double(0.0));
                        }
                     }
                  }
               }
            }
         }
         // Prints only the nine fixed cells; values gathered for the other 72 cells are not shown.
         printMushyRegion(mapArray);
      }
   }


   /**
    * Same grid again, printed by printMushyRegionList, which adds every single 0.0 or 1.0 value
    * under each cell row.
    */
   private void printSuccessRateList(Database db) {
      out.println("Success rate");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                        if(((RunDB)tmpArray3[cntr3]).isSuccess) {
                           mapArray[cntrMap1][cntrMap2].put(key, new Double(1.0));
                        }
                        else {
                           mapArray[cntrMap1][cntrMap2].put(key, new Double(0.0));
                        }
                     }
                  }
               }
            }
         }
         printMushyRegionList(mapArray);
      }
   }


   /**
    * Collects evaluations of successful runs only. A cell whose problems had no success still gets
    * an empty map, which printTable shows as "-(-)" like a cell with no problems.
    */
   private void printAES(Database db) {
      out.println("Average evaluations to Solution");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        // Failed runs are skipped, so the mean is over successes alone, not over
                        // all runs.
                        if(((RunDB)tmpArray3[cntr3]).isSuccess) {
                           String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                           // Stored as Double because calcMean and calcStandardDeviation cast
                           // every value to Double; an Integer here would raise
                           // ClassCastException.
                           mapArray[cntrMap1][cntrMap2].put(key, new Double(((RunDB)tmpArray3[cntr3]).evaluations));
                        }
                     }
                  }
               }
            }
         }
         printTable(mapArray);
      }
   }

   /**
    * Evaluations of successful runs, printed for the nine fixed cells with a count that covers
    * successful runs only.
    */
   private void printAESMushy(Database db) {
      out.println("Average evaluations to Solution Mushy Region only");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        if(((RunDB)tmpArray3[cntr3]).isSuccess) {
                           String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                           mapArray[cntrMap1][cntrMap2].put(key, new Double(((RunDB)tmpArray3[cntr3]).evaluations));
                        }
                     }
                  }
               }
            }
         }
         printMushyRegion(mapArray);
      }
   }

   /**
    * Evaluations of successful runs for the nine fixed cells, followed by every value in each
    * cell.
    */
   private void printAESList(Database db) {
      out.println("Average evaluations to Solution");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        if(((RunDB)tmpArray3[cntr3]).isSuccess) {
                           String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                           mapArray[cntrMap1][cntrMap2].put(key, new Double(((RunDB)tmpArray3[cntr3]).evaluations));
                        }
                     }
                  }
               }
            }
         }
         printMushyRegionList(mapArray);
      }
   }

   /**
    * For every non-empty cell, writes one gnuplot script and one data file of sorted evaluation
    * counts of successful runs. The y value of each point is the number of successes so far.
    */
   private void printAESKozaGraph(Database db) {
      out.println("Average evaluations to Solution");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;
      // Declared outside the loops and reassigned per cell; each writer is closed before the next
      // cell opens a new one.
      PrintWriter out1 = null, out2 = null;
      

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);
         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        if(((RunDB)tmpArray3[cntr3]).isSuccess) {
                           String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                           mapArray[cntrMap1][cntrMap2].put(key, new Double(((RunDB)tmpArray3[cntr3]).evaluations));
                        }
                     }
                  }
               }
            }
         }

         // Cells without a map or with an empty one produce no files, so a cell with problems but
         // no successes leaves no graph.
         for (int cntrPrint1 = 0; cntrPrint1 < 9; cntrPrint1++) {
            for (int cntrPrint2 = 0; cntrPrint2 < 9; cntrPrint2++) {
               
               if (mapArray[cntrPrint1][cntrPrint2] != null &&
                     !mapArray[cntrPrint1][cntrPrint2].isEmpty()) {
                  try {
                     // File names take the form <outputPath>_<algorithm>_<t>_<d>_kozagraph.*, with
                     // t and d from 1 to 9. printConflictChecksKozaGraph writes
                     // <outputPath>_<algorithm>_<t>_<d>_cckozagraph.* instead.
                     out1 = new PrintWriter (new FileOutputStream(outputPath + "_" +
                                                ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                                (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                                "_kozagraph.gnuplot"));
                  } catch (IOException e) {
                     this.log.severe("IOException in opening output file for gnuplot kozagraphs!");
                     System.exit(-1);
                  }
                  // The script sets postscript output to a .ps file with the same name stem, so
                  // running gnuplot on it produces that file.
                  out1.println("set term postscript");
                  out1.println("set output \"" + outputPath + "_" +
                                       ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                       (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                       "_kozagraph.ps\"");
                  
                  out1.println("set key bottom right");
                  out1.println("set xlabel \"evaluations\"");
                  out1.println("set ylabel \"number of successes\"");
                  // Plots the same data twice: once as straight lines and once smoothed with a
                  // bezier curve, both untitled.
                  out1.println("plot \\");
                  out1.println("\"" + outputPath + "_" +
                                       ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                       (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                       "_kozagraph.data\" using 1:2 notitle with lines,\\");
                  out1.println("\"" + outputPath + "_" +
                                       ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                       (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                       "_kozagraph.data\" using 1:2 smooth bezier notitle with lines");
                  // The script is closed before the data file is written; gnuplot reads the data
                  // only when the script is run.
                  out1.close();

                  try {
                     out2 = new PrintWriter (new FileOutputStream(outputPath + "_" +
                                                ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                                (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                                "_kozagraph.data"));
                  } catch (IOException e) {
                     this.log.severe("IOException in opening data file for gnuplot kozagraphs!");
                     System.exit(-1);
                  }
                  out2.println("# " + ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                       (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                       "_kozagraph.data");
                  // Starts every curve at the origin, before the first success.
                  out2.println("0 0");
                  
                  // Values come out in HashMap order, so they are copied to a primitive array to
                  // be sorted.
                  Object[] valueArray = mapArray[cntrPrint1][cntrPrint2].values().toArray();
                  double[] evalArray = new double[valueArray.length];
                  for (int cntrPrint3 = 0; cntrPrint3 < valueArray.length; cntrPrint3++) {
                     evalArray[cntrPrint3] = ((Double)valueArray[cntrPrint3]).doubleValue();
                  }
                  // Sorting turns the list into a cumulative curve. Example: evaluations {300,
                  // 100, 200} are written as "100.0 1", "200.0 2", "300.0 3" after "0 0".
                  Arrays.sort(evalArray);
                  
                  // Each point is (evaluations, successes so far), numbered from 1.
                  for (int cntrPrint4 = 0; cntrPrint4 < evalArray.length; cntrPrint4++) {
                     out2.println("" + evalArray[cntrPrint4] + " " + (cntrPrint4 + 1));
                  }
                  
                  out2.close();
               }
            }
         }
      }
   }
   
   /**
    * Conflict checks of successful runs per cell, printed as a LaTeX table of mean and deviation.
    */
   private void printConflictChecks(Database db) {

      out.println("Average conflict checks to solution");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        if(((RunDB)tmpArray3[cntr3]).isSuccess) {
                           String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                           // Only this field differs from printAES; the grid, the key and the
                           // success filter are the same.
                           mapArray[cntrMap1][cntrMap2].put(key, new Double(((RunDB)tmpArray3[cntr3]).conflictChecks));
                        }
                     }
                  }
               }
            }
         }
         printTable(mapArray);
      }
   }

   /**
    * Conflict checks of successful runs for the nine fixed cells only, as rows with count, mean
    * and deviation.
    */
   private void printConflictChecksMushy(Database db) {
      out.println("Average conflict checks to solution");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        if(((RunDB)tmpArray3[cntr3]).isSuccess) {
                           String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                           mapArray[cntrMap1][cntrMap2].put(key, new Double(((RunDB)tmpArray3[cntr3]).conflictChecks));
                        }
                     }
                  }
               }
            }
         }
         printMushyRegion(mapArray);
      }
   }

   /**
    * Unlike printConflictChecks, every run counts, failed ones included, so the cell mean covers
    * all runs.
    */
   private void printConflictChecksAll(Database db) {
      out.println("Average conflict checks");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                        ((RunDB)tmpArray3[cntr3]).problemNumber;
                        // No isSuccess test here: failed runs contribute their conflict checks
                        // too.
                        mapArray[cntrMap1][cntrMap2].put(key, new Double(((RunDB)tmpArray3[cntr3]).conflictChecks));
                     }
                  }
               }
            }
         }
         printTable(mapArray);
      }
   }

   /**
    * All runs' conflict checks, printed for the nine fixed cells with a run count.
    */
   private void printConflictChecksAllMushy(Database db) {
      out.println("Average conflict checks");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                        mapArray[cntrMap1][cntrMap2].put(key, new Double(((RunDB)tmpArray3[cntr3]).conflictChecks));
                     }
                  }
               }
            }
         }
         printMushyRegion(mapArray);
      }
   }

   /**
    * All runs' conflict checks for the nine fixed cells, with every value listed after each row.
    */
   private void printConflictChecksAllList(Database db) {
      out.println("Average conflict checks");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                        mapArray[cntrMap1][cntrMap2].put(key, new Double(((RunDB)tmpArray3[cntr3]).conflictChecks));
                     }
                  }
               }
            }
         }
         printMushyRegionList(mapArray);
      }
   }

   /**
    * All runs' conflict checks, printed as columns, one per fixed cell, by
    * printMushyRegionListSpecial; that printer needs every one of the nine cells to be filled.
    */
   private void printConflictChecksAllListSpecial(Database db) {
      out.println("Average conflict checks");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                        mapArray[cntrMap1][cntrMap2].put(key, new Double(((RunDB)tmpArray3[cntr3]).conflictChecks));
                     }
                  }
               }
            }
         }
         printMushyRegionListSpecial(mapArray);
      }
   }


   /**
    * Same as printAESKozaGraph but with conflict checks of successful runs, written to
    * _cckozagraph files so both graphs can be made in one call.
    */
   private void printConflictChecksKozaGraph(Database db) {
      out.println("Average evaluations to Solution");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;
      PrintWriter out1 = null, out2 = null;
      

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);
         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        if(((RunDB)tmpArray3[cntr3]).isSuccess) {
                           String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                           // Conflict checks replace evaluations as the x values of the cumulative
                           // curve.
                           mapArray[cntrMap1][cntrMap2].put(key, new Double(((RunDB)tmpArray3[cntr3]).conflictChecks));
                        }
                     }
                  }
               }
            }
         }

         // Same file layout as printAESKozaGraph; a cell with no successful run yields no files.
         for (int cntrPrint1 = 0; cntrPrint1 < 9; cntrPrint1++) {
            for (int cntrPrint2 = 0; cntrPrint2 < 9; cntrPrint2++) {
               
               if (mapArray[cntrPrint1][cntrPrint2] != null &&
                     !mapArray[cntrPrint1][cntrPrint2].isEmpty()) {
                  try {
                     // For example outputPath "out", algorithm "EaSAW" and cell indices 2 and 4
                     // give "out_EaSAW_3_5_cckozagraph.gnuplot".
                     out1 = new PrintWriter (new FileOutputStream(outputPath + "_" +
                                                ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                                (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                                "_cckozagraph.gnuplot"));
                  } catch (IOException e) {
                     this.log.severe("IOException in opening output file for gnuplot kozagraphs!");
                     System.exit(-1);
                  }
                  out1.println("set term postscript");
                  out1.println("set output \"" + outputPath + "_" +
                                       ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                       (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                       "_cckozagraph.ps\"");
                  
                  out1.println("set key bottom right");
                  out1.println("set xlabel \"conflict checks\"");
                  out1.println("set ylabel \"number of successes\"");
                  out1.println("plot \\");
                  out1.println("\"" + outputPath + "_" +
                                       ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                       (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                       "_cckozagraph.data\" using 1:2 notitle with lines,\\");
                  out1.println("\"" + outputPath + "_" +
                                       ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                       (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                       "_cckozagraph.data\" using 1:2 smooth bezier notitle with lines");
                  out1.close();


                  try {
                     out2 = new PrintWriter (new FileOutputStream(outputPath + "_" +
                                                ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                                (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                                "_cckozagraph.data"));
                  } catch (IOException e) {
                     this.log.severe("IOException in opening data file for gnuplot kozagraphs!");
                     System.exit(-1);
                  }
                  out2.println("# " + ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                       (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                       "_cckozagraph.data");
                  // Origin point first, then sorted conflict-check counts paired with their
                  // 1-based rank.
                  out2.println("0 0");
                  
                  Object[] valueArray = mapArray[cntrPrint1][cntrPrint2].values().toArray();
                  double[] evalArray = new double[valueArray.length];
                  for (int cntrPrint3 = 0; cntrPrint3 < valueArray.length; cntrPrint3++) {
                     evalArray[cntrPrint3] = ((Double)valueArray[cntrPrint3]).doubleValue();
                  }
                  // Sorting puts the smallest count first so the rank column grows with x, e.g.
                  // {900, 300} becomes "300.0 1", "900.0 2".
                  Arrays.sort(evalArray);
                  
                  for (int cntrPrint4 = 0; cntrPrint4 < evalArray.length; cntrPrint4++) {
                     out2.println("" + evalArray[cntrPrint4] + " " + (cntrPrint4 + 1));
                  }
                  
                  out2.close();
               }
            }
         }
      }
   }


   /**
    * Constraint checks of successful runs per cell, shown as a LaTeX table.
    */
   private void printConstraintChecks(Database db) {

      out.println("Average constraint checks to solution");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        if(((RunDB)tmpArray3[cntr3]).isSuccess) {
                           String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                           // Stored as Double for the statistics helpers, like the other numeric
                           // reports.
                           mapArray[cntrMap1][cntrMap2].put(key, new Double(((RunDB)tmpArray3[cntr3]).constraintChecks));
                        }
                     }
                  }
               }
            }
         }
         printTable(mapArray);
      }
   }

   /**
    * Constraint checks of every run per cell, failures included, shown as a LaTeX table.
    */
   private void printConstraintChecksAll(Database db) {
      out.println("Average constraint checks");

      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                        ((RunDB)tmpArray3[cntr3]).problemNumber;
                        mapArray[cntrMap1][cntrMap2].put(key, new Double(((RunDB)tmpArray3[cntr3]).constraintChecks));
                     }
                  }
               }
            }
         }
         printTable(mapArray);
       }
   }


   /**
    * Decodes each run's cache-size list and writes, per non-empty cell, one gnuplot script plus
    * one data file per run, each data file holding (key, cache size) points in ascending numeric
    * order of the key.
    */
   private void printCacheSizeGnuPlot(Database db) {
      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      out.println("ChacheSizeGnuPlot");

      // Per algorithm:
      //   mapArray[][]
      //      9X9 array for problems (properties) (tightness / density)
      //       -
      //       -> a map of the runs ("seedRun_problemNumber")
      //            -
      //            ->      a map of times cache size was set in a run with
      //                    the key "Evaluations" and value cache size in the
      //                    "Evaluations" instance.
      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                        // A run whose list decodes to an empty map, e.g. "{}", is left out, so a
                        // cell can end up with a map but no runs, and then writes no files.
                        Map cacheSizeListMap = calcCacheSizeList(((RunDB)tmpArray3[cntr3]).cacheSizeList);
                        if (!cacheSizeListMap.isEmpty()) {
                           mapArray[cntrMap1][cntrMap2].put(key, cacheSizeListMap);
                        }
                     }
                  }
               }
            }
         }

         // Each cell of mapArray[][] gets a plot with one line per run in it.
         for (int cntrPrint1 = 0; cntrPrint1 < 9; cntrPrint1++) {
            for (int cntrPrint2 = 0; cntrPrint2 < 9; cntrPrint2++) {
               // One gnuplot file per cell
               if (mapArray[cntrPrint1][cntrPrint2] != null &&
                     !mapArray[cntrPrint1][cntrPrint2].isEmpty()) {
                  PrintWriter out1 = null;
                  try {
                     // Script name is <outputPath>_<algorithm>_<t>_<d>_cachesize.gnuplot with
                     // 1-based cell numbers; the data files add a run index before the suffix.
                     out1 = new PrintWriter (new FileOutputStream(outputPath + "_" +
                                                ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                                (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                                "_cachesize.gnuplot"));
                  } catch (IOException e) {
                     this.log.severe("IOException in opening output file for gnuplot!");
                     System.exit(-1);
                  }
                  out1.println("set term postscript");
                  out1.println("set output \"" + outputPath + "_" +
                                       ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                       (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                       "_cachesize.ps\"");
                  // Each gnuplot file can have many runs (for each seed ...)
                  // In each gnuplot file there are number of plots

                  out1.println("set key bottom left Left reverse");
                  out1.println("set xlabel \"evaluations\"");
                  out1.println("set ylabel \"cache size\"");
                  out1.println("plot \\");
                  // One plot entry per run, numbered 0 to size - 1 to match the data files written
                  // below; every entry but the last ends in ",\" so gnuplot reads one continued
                  // plot command. Example: three runs give entries 0, 1 and 2, the last without a
                  // comma.
                  for (int cntrPrint3 = 0; cntrPrint3 < mapArray[cntrPrint1][cntrPrint2].size(); cntrPrint3++) {
                     // Each plot is a separate data file

                     out1.print("\"" + outputPath + "_" +
                                          ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                          (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) + "_" +
                                          cntrPrint3 + "_cachesize.data\" using 1:2 notitle " +
                                          "with linespoints lt 1 pt 1 ps 1");
                     
                     if (cntrPrint3 < mapArray[cntrPrint1][cntrPrint2].size() - 1) {
                        out1.println(",\\");
                     }
                     else {
                        out1.println("");
                     }
                  }
                  out1.close();

                  // write data values in each data file
                  for (int cntrPrint4 = 0; cntrPrint4 < mapArray[cntrPrint1][cntrPrint2].size(); cntrPrint4++) {
                     // Data file i holds the run at position i of the cell map's key set; the map
                     // is not changed between the two loops, so that order stays the same for
                     // every i.
                     PrintWriter out2 = null;
                     try {
                        out2 = new PrintWriter (new FileOutputStream(outputPath + "_" +
                                                   ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                                   (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) + "_" +
                                                   cntrPrint4 + "_cachesize.data"));
                     } catch (IOException e) {
                        this.log.severe("IOException in opening data file for gnuplot!");
                        System.exit(-1);
                     }

                     out2.println("# " + ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                          (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) + "_" +
                                          cntrPrint4 + "_cachesize.data");

                     // Every curve starts at the point (0, 0) ahead of the recorded values.
                     out2.println("0 0");
                     
                     // Rebuilt on each pass; only element cntrPrint4 is used, giving the run
                     // written to this file.
                     Object[] key1Array = mapArray[cntrPrint1][cntrPrint2].keySet().toArray();
                     for (int cntrPrint5 = 0; cntrPrint5 < ((Map)mapArray
                              [cntrPrint1][cntrPrint2].get(key1Array[cntrPrint4])).size(); cntrPrint5++) {
                        Object[] key2Array = ((Map)mapArray[cntrPrint1][cntrPrint2].get(key1Array[cntrPrint4])).keySet().toArray();
                        List key2List = new ArrayList();
                        for (int tmp = 0; tmp < key2Array.length; tmp++) {
                           // Keys are parsed to Integer so sorting is numeric: "100" comes after
                           // "20", which string order would reverse.
                           key2List.add(new Integer(Integer.parseInt((String)key2Array[tmp])));
                        }
                        
                        Collections.sort(key2List);
                        // Looks the value up again by the sorted key's text, since the inner map
                        // is keyed by the original strings, e.g. key 20 finds "20" and prints "20
                        // 7".
                        out2.println((Integer)key2List.get(cntrPrint5) + " " + 
                           ((Map)mapArray[cntrPrint1][cntrPrint2].get(key1Array[cntrPrint4])).get(key2List.get(cntrPrint5).toString()));
                     }
                     out2.close();
                  }
               }
            }
         }
      }
   }

   /**
    * Same structure as printCacheSizeGnuPlot, but decoding the covariance list into floating-point
    * values and writing _covariance files.
    */
   private void printCovarianceGnuPlot(Database db) {
      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      out.println("CovarianceGnuPlot");

      // Per algorithm:
      //   mapArray[][]
      //      9X9 array for problems (properties) (tightness / density)
      //       -
      //       -> a map of the runs ("seedRun_problemNumber")
      //            -
      //            ->      a map of times covariance size was set in a run with
      //                    the key "Evaluations" and value covarinace size in the
      //                    "Evaluations" instance.
      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                        // Values are Double here, so NaN entries from the results file reach the
                        // data file as "NaN".
                        Map covarianceListMap = calcCovarianceList(((RunDB)tmpArray3[cntr3]).coVarianceList);
                        if (!covarianceListMap.isEmpty()) {
                           mapArray[cntrMap1][cntrMap2].put(key, covarianceListMap);
                        }
                     }
                  }
               }
            }
         }

         // Each cell of mapArray[][] gets a plot with one line per run in it.
         for (int cntrPrint1 = 0; cntrPrint1 < 9; cntrPrint1++) {
            for (int cntrPrint2 = 0; cntrPrint2 < 9; cntrPrint2++) {
               // One gnuplot file per cell
               if (mapArray[cntrPrint1][cntrPrint2] != null &&
                     !mapArray[cntrPrint1][cntrPrint2].isEmpty()) {
                  PrintWriter out1 = null;
                  try {
                     out1 = new PrintWriter (new FileOutputStream(outputPath + "_" +
                                                ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                                (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                                "_covariance.gnuplot"));
                  } catch (IOException e) {
                     this.log.severe("IOException in opening output file for gnuplot!");
                     System.exit(-1);
                  }
                  out1.println("set term postscript");
                  out1.println("set output \"" + outputPath + "_" +
                                       ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                       (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                       "_covariance.ps\"");
                  // Each gnuplot file can have many runs (for each seed ...)
                  // In each gnuplot file there are number of plots

                  out1.println("set key bottom left Left reverse");
                  out1.println("set xlabel \"evaluations\"");
                  out1.println("set ylabel \"cache size\"");
                  out1.println("plot \\");
                  for (int cntrPrint3 = 0; cntrPrint3 < mapArray[cntrPrint1][cntrPrint2].size(); cntrPrint3++) {
                     // Each plot is a separate data file

                     out1.print("\"" + outputPath + "_" +
                                          ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                          (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) + "_" +
                                          cntrPrint3 + "_covariance.data\" using 1:2 notitle " +
                                          "with linespoints lt 1 pt 1 ps 1");
                     
                     if (cntrPrint3 < mapArray[cntrPrint1][cntrPrint2].size() - 1) {
                        out1.println(",\\");
                     }
                     else {
                        out1.println("");
                     }
                  }
                  out1.close();

                  // write data values in each data file
                  for (int cntrPrint4 = 0; cntrPrint4 < mapArray[cntrPrint1][cntrPrint2].size(); cntrPrint4++) {
                     PrintWriter out2 = null;
                     try {
                        out2 = new PrintWriter (new FileOutputStream(outputPath + "_" +
                                                   ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                                   (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) + "_" +
                                                   cntrPrint4 + "_covariance.data"));
                     } catch (IOException e) {
                        this.log.severe("IOException in opening data file for gnuplot!");
                        System.exit(-1);
                     }

                     out2.println("# " + ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                          (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) + "_" +
                                          cntrPrint4 + "_covariance.data");

                     // Origin point ahead of each run's values, as in the cache-size files.
                     out2.println("0 0");
                     
                     Object[] key1Array = mapArray[cntrPrint1][cntrPrint2].keySet().toArray();
                     for (int cntrPrint5 = 0; cntrPrint5 < ((Map)mapArray
                              [cntrPrint1][cntrPrint2].get(key1Array[cntrPrint4])).size(); cntrPrint5++) {
                        Object[] key2Array = ((Map)mapArray[cntrPrint1][cntrPrint2].get(key1Array[cntrPrint4])).keySet().toArray();
                        List key2List = new ArrayList();
                        for (int tmp = 0; tmp < key2Array.length; tmp++) {
                           // Keys are sorted as numbers, as in the cache-size report.
                           key2List.add(new Integer(Integer.parseInt((String)key2Array[tmp])));
                        }
                        
                        Collections.sort(key2List);
                        out2.println((Integer)key2List.get(cntrPrint5) + " " + 
                           ((Map)mapArray[cntrPrint1][cntrPrint2].get(key1Array[cntrPrint4])).get(key2List.get(cntrPrint5).toString()));
                     }
                     out2.close();
                  }
               }
            }
         }
      }
   }

   /**
    * Writes per non-empty cell one gnuplot script and one data file per run from the decoded
    * fitness lists, each data row holding a key and the two values of one list item.
    */
   private void printFitnessListGnuPlot(Database db) {
      Object[] tmpArray = db.database.values().toArray();
      Object[] tmpArray2, tmpArray3;
      Map[][] mapArray;

      out.println("FitnessListGnuPlot");

      // Per algorithm:
      //   mapArray[][]
      //      9X9 array for problems (properties) (tightness / density)
      //       -
      //       -> a map of the runs ("seedRun_problemNumber")
      //            -
      //            ->      a map with the key "Evaluations" and value
      //                    fitnessList in the "Evaluations" instance (string).
      for (int cntr = 0; cntr < tmpArray.length; cntr++) {
         out.println("\t" + ((AlgorithmDB) tmpArray[cntr]).algorithmName);

         tmpArray2 = ((AlgorithmDB) tmpArray[cntr]).problemDatabase.values().toArray();
         mapArray = new Map[9][9];

         for (int cntr2 = 0; cntr2 < tmpArray2.length; cntr2++) {
            for (int cntrMap1 = 0; cntrMap1 < 9; cntrMap1++) {
               for (int cntrMap2 = 0; cntrMap2 < 9; cntrMap2++) {
                  double measure1 = (cntrMap1 + 1) / 10.0;
                  double measure2 = (cntrMap2 + 1) / 10.0;

                  if (((ProblemDB)tmpArray2[cntr2]).problemTightness == measure1 &&
                           ((ProblemDB)tmpArray2[cntr2]).problemDensity == measure2) {
                     if (mapArray[cntrMap1][cntrMap2] == null)
                        mapArray[cntrMap1][cntrMap2] = new HashMap();
                     tmpArray3 = ((ProblemDB)tmpArray2[cntr2]).runDatabase.values().toArray();

                     for (int cntr3 = 0; cntr3 < tmpArray3.length; cntr3++) {
                        String key = "" + ((RunDB)tmpArray3[cntr3]).seedRun + "_" +
                                           ((RunDB)tmpArray3[cntr3]).problemNumber;
                        // Values stay strings such as "3;2", so a run is skipped only when its
                        // list is empty.
                        Map fitnessListMap = calcFitnessList(((RunDB)tmpArray3[cntr3]).fitnessList);
                        if (!fitnessListMap.isEmpty()) {
                           mapArray[cntrMap1][cntrMap2].put(key, fitnessListMap);
                        }
                     }
                  }
               }
            }
         }

         // Each cell of mapArray[][] gets a plot with one line per run in it.
         for (int cntrPrint1 = 0; cntrPrint1 < 9; cntrPrint1++) {
            for (int cntrPrint2 = 0; cntrPrint2 < 9; cntrPrint2++) {
               // One gnuplot file per cell
               if (mapArray[cntrPrint1][cntrPrint2] != null &&
                     !mapArray[cntrPrint1][cntrPrint2].isEmpty()) {
                  PrintWriter out1 = null;
                  try {
                     out1 = new PrintWriter (new FileOutputStream(outputPath + "_" +
                                                ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                                (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                                "_fitnesslist.gnuplot"));
                  } catch (IOException e) {
                     this.log.severe("IOException in opening output file for gnuplot!");
                     System.exit(-1);
                  }
                  out1.println("set term postscript");
                  out1.println("set output \"" + outputPath + "_" +
                                       ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                       (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) +
                                       "_fitnesslist.ps\"");
                  // Each gnuplot file can have many runs (for each seed ...)
                  // In each gnuplot file there are number of plots

                  out1.println("set key bottom left Left reverse");
                  out1.println("set xlabel \"evaluations\"");
                  out1.println("set ylabel \"cache size\"");
                  out1.println("plot \\");
                  for (int cntrPrint3 = 0; cntrPrint3 < mapArray[cntrPrint1][cntrPrint2].size(); cntrPrint3++) {
                     // Each plot is a separate data file

                     out1.println("\"" + outputPath + "_" +
                                          ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                          (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) + "_" +
                                          cntrPrint3 + "_fitnesslist.data\" using 1:2 notitle " +
                                          "with linespoints lt 1 pt 1 ps 1,\\");

                     // Each run gets two plot entries from one data file: column 2 with line type
                     // 1 and column 3 with line type 2; only the second entry of the last run
                     // lacks the trailing ",\".
                     out1.print("\"" + outputPath + "_" +
                                          ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                          (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) + "_" +
                                          cntrPrint3 + "_fitnesslist.data\" using 1:3 notitle " +
                                          "with linespoints lt 2 pt 1 ps 1");
                     if (cntrPrint3 < mapArray[cntrPrint1][cntrPrint2].size() - 1) {
                        out1.println(",\\");
                     }
                     else {
                        out1.println("");
                     }
                  }
                  out1.close();

                  // write data values in each data file
                  for (int cntrPrint4 = 0; cntrPrint4 < mapArray[cntrPrint1][cntrPrint2].size(); cntrPrint4++) {
                     PrintWriter out2 = null;
                     try {
                        out2 = new PrintWriter (new FileOutputStream(outputPath + "_" +
                                                   ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                                   (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) + "_" +
                                                   cntrPrint4 + "_fitnesslist.data"));
                     } catch (IOException e) {
                        this.log.severe("IOException in opening data file for gnuplot!");
                        System.exit(-1);
                     }

                     // Unlike the other gnuplot reports, no "0 0" point is written, so each curve
                     // starts at its first recorded key.
                     out2.println("# " + ((AlgorithmDB)tmpArray[cntr]).algorithmName + "_" +
                                          (cntrPrint1 + 1) + "_" + (cntrPrint2 + 1) + "_" +
                                          cntrPrint4 + "_fitnesslist.data");

                     Object[] key1Array = mapArray[cntrPrint1][cntrPrint2].keySet().toArray();
                     for (int cntrPrint5 = 0; cntrPrint5 < ((Map)mapArray
                              [cntrPrint1][cntrPrint2].get(key1Array[cntrPrint4])).size(); cntrPrint5++) {
                        Object[] key2Array = ((Map)mapArray[cntrPrint1][cntrPrint2].get(key1Array[cntrPrint4])).keySet().toArray();
                        List key2List = new ArrayList();
                        for (int tmp = 0; tmp < key2Array.length; tmp++) {
                           key2List.add(new Integer(Integer.parseInt((String)key2Array[tmp])));
                        }
                        
                        Collections.sort(key2List);
                        // Turns the ';' between the two values into a space so the row has three
                        // columns, e.g. key 5 with "3;2" becomes "5 3 2". A value with a
                        // parenthesised count keeps its parentheses, e.g. "5 3(1) 2(0)".
                        out2.println((Integer)key2List.get(cntrPrint5) + " " + 
                           ((String)((Map)mapArray[cntrPrint1][cntrPrint2].get(key1Array[cntrPrint4]))
                                 .get(key2List.get(cntrPrint5).toString())).replace(';' , ' '));
                     }
                     out2.close();
                  }
               }
            }
         }
      }
   }

   /**
    * Prints one LaTeX tabular with a header of 0.1 to 0.9 and one row per first grid index, each
    * cell showing "mean(deviation)" of its values.
    */
   private void printTable(Map[][] mapArray) {

      // Default-locale number format with at least two and at most four fraction digits and the
      // point always shown, e.g. 0.75 prints "0.75", 2/3 prints "0.6667" and 1500 prints
      // "1,500.00" in an English locale.
      NumberFormat form = DecimalFormat.getInstance();
      ((DecimalFormat)form).setDecimalSeparatorAlwaysShown(true);
      ((DecimalFormat)form).setMaximumFractionDigits(4);
      ((DecimalFormat)form).setMinimumFractionDigits(2);

      // Ten left-aligned columns: a row label plus nine cells.
      out.println("\\begin{tabular}{llllllllll}");
      out.println("\\hline\\noalign{\\smallskip}");
      out.println("$d$ / $t$ & 0.1 & 0.2 & 0.3 & 0.4 & 0.5 & 0.6 & 0.7 & 0.8 & 0.9\\\\");
      out.println("\\noalign{\\smallskip}\\hline\\noalign{\\smallskip}");

      // Loop on problem tightness (first index of mapArray).
      for (int cntrPrint1 = 0; cntrPrint1 < 9; cntrPrint1++) {
         // Row label is the first index as a fraction, e.g. index 2 prints "0.3 & ".
         out.print((cntrPrint1 + 1)/10.0 + " & ");

         for (int cntrPrint2 = 0; cntrPrint2 < 9; cntrPrint2++) {
            if ((mapArray[cntrPrint1][cntrPrint2] != null) &&
                  (!mapArray[cntrPrint1][cntrPrint2].isEmpty())) {
               // Each values() call is turned into a fresh array; every value must be a Double,
               // since the helpers cast to it.
               String output = form.format(
                     calcMean(mapArray[cntrPrint1][cntrPrint2].values().toArray())) + 
                      "(" + form.format(calcStandardDeviation(mapArray[cntrPrint1][cntrPrint2].
                     values().toArray())) + ")";
               out.print(output);
            }
            else {
               // Printed for a cell with no map or an empty one.
               out.print("-(-)");
            }
            
            // Separator after every cell except the ninth, so each row has exactly ten fields.
            if (cntrPrint2 < 8)
               out.print(" & ");
         } // for mapArray[][]

         // Ends the LaTeX row.
         out.println(" \\\\");
      }


      out.println("\\noalign{\\smallskip}\\hline");
      out.println("\\end{tabular}");
   }

   /**
    * Prints tab-separated rows of tightness, density, count, mean and deviation for nine fixed
    * cells and skips those without values.
    */
   private void printMushyRegion(Map[][] mapArray) {

      NumberFormat form = DecimalFormat.getInstance();
      ((DecimalFormat)form).setDecimalSeparatorAlwaysShown(true);
      ((DecimalFormat)form).setMaximumFractionDigits(4);
      ((DecimalFormat)form).setMinimumFractionDigits(2);

      // Paired by position with tightnessValues, giving index pairs (8,0), (8,1), (7,2), (6,3),
      // (5,4), (5,5), (4,6), (4,7), (3,8), that is tightness 0.9 with density 0.1 through
      // tightness 0.4 with density 0.9.
      int[] densityValues = {0, 1, 2, 3, 4, 5, 6, 7, 8};
      int[] tightnessValues = {8, 8, 7, 6, 5, 5, 4, 4, 3};

      for (int cntrPrint1 = 0; cntrPrint1 < tightnessValues.length; cntrPrint1++) {

         if ((mapArray[tightnessValues[cntrPrint1]][densityValues[cntrPrint1]] != null) &&
               (!mapArray[tightnessValues[cntrPrint1]][densityValues[cntrPrint1]].isEmpty())) {

            // Example: a cell at tightness 0.9 and density 0.1 holding 1, 2 and 3 prints 0.9, 0.1,
            // 3, 2.00 and 1.00, separated by tabs.
            out.println(((tightnessValues[cntrPrint1] + 1)/10.0) + "\t" + 
                  ((densityValues[cntrPrint1] + 1)/10.0) + "\t" + 
                  mapArray[tightnessValues[cntrPrint1]][densityValues[cntrPrint1]].size() + "\t" + 
                  form.format(calcMean(mapArray[tightnessValues[cntrPrint1]][densityValues[cntrPrint1]].
                        values().toArray())) + "\t" + 
                  form.format(calcStandardDeviation(mapArray[tightnessValues[cntrPrint1]][densityValues[cntrPrint1]].
                        values().toArray())));
         } //fi
      } //for
   }// printMushyRegion

   /**
    * Same rows as printMushyRegion without the count, each followed by its values one per line,
    * indented by a tab, in the map's iteration order.
    */
   private void printMushyRegionList(Map[][] mapArray) {

      NumberFormat form = DecimalFormat.getInstance();
      ((DecimalFormat)form).setDecimalSeparatorAlwaysShown(true);
      ((DecimalFormat)form).setMaximumFractionDigits(4);
      ((DecimalFormat)form).setMinimumFractionDigits(2);

      Object[] list;

      int[] densityValues = {0, 1, 2, 3, 4, 5, 6, 7, 8};
      int[] tightnessValues = {8, 8, 7, 6, 5, 5, 4, 4, 3};

      for (int cntrPrint1 = 0; cntrPrint1 < tightnessValues.length; cntrPrint1++) {

         if ((mapArray[tightnessValues[cntrPrint1]][densityValues[cntrPrint1]] != null) &&
               (!mapArray[tightnessValues[cntrPrint1]][densityValues[cntrPrint1]].isEmpty())) {
            
            list = mapArray[tightnessValues[cntrPrint1]][densityValues[cntrPrint1]].values().toArray();
            out.println(((tightnessValues[cntrPrint1] + 1)/10.0) + "\t" + 
                  ((densityValues[cntrPrint1] + 1)/10.0) + "\t" + 
                  form.format(calcMean(mapArray[tightnessValues[cntrPrint1]][densityValues[cntrPrint1]].
                        values().toArray())) + "\t" + 
                  form.format(calcStandardDeviation(mapArray[tightnessValues[cntrPrint1]][densityValues[cntrPrint1]].
                        values().toArray())));
            for (int cntrPrint2 = 0; cntrPrint2 < list.length; cntrPrint2++) {
                  // Values print unformatted as doubles, e.g. "1.0", unlike the formatted mean and
                  // deviation above them.
                  out.println("\t" + ((Double)list[cntrPrint2]).doubleValue());
            }
         } //fi
      } //for
   }// printMushyRegionList

   /**
    * Prints the nine fixed cells as columns, one row per position, values separated by tabs. All
    * nine cells must hold maps, and each must have at least as many values as the first, or the
    * indexing below fails.
    */
   private void printMushyRegionListSpecial(Map[][] mapArray) {

      NumberFormat form = DecimalFormat.getInstance();
      ((DecimalFormat)form).setDecimalSeparatorAlwaysShown(true);
      ((DecimalFormat)form).setMaximumFractionDigits(4);
      ((DecimalFormat)form).setMinimumFractionDigits(2);

      int[] densityValues = {0, 1, 2, 3, 4, 5, 6, 7, 8};
      int[] tightnessValues = {8, 8, 7, 6, 5, 5, 4, 4, 3};
      Object[][] list = new Object[densityValues.length][];

      for (int cntrPrint1 = 0; cntrPrint1 < densityValues.length; cntrPrint1++) {
            list[cntrPrint1] = mapArray[tightnessValues[cntrPrint1]][densityValues[cntrPrint1]].values().toArray();
      } //for

      // The row count comes from the first cell, tightness 0.9 and density 0.1; row i holds the
      // i-th value of each column in HashMap order, not values of one run.
      for (int cntrPrint2 = 0; cntrPrint2 < list[0].length; cntrPrint2++) {

         for (int cntrPrint3 = 0; cntrPrint3 < list.length; cntrPrint3++) {
           out.print(list[cntrPrint3][cntrPrint2] + "\t");
         }

         out.println();
      }// for[]

   }// printMushyRegionListSpecial

   /**
    * Arithmetic mean of Double values; an empty array returns 0.
    */
   private double calcMean(Object[] array) {
      double mean = 0;
      for (int cntr = 0; cntr < array.length; cntr++) {
         mean +=((Double)array[cntr]).doubleValue();
      }
      if (array.length > 0) {
         mean /= array.length;
      }
      else {
         mean = 0;
      }
      return mean;
   }

   /**
    * Sample standard deviation with n - 1 in the divisor. Example: {1, 3} has mean 2, squared
    * deviations summing to 2, and result sqrt(2 / 1), about 1.414.
    */
   private double calcStandardDeviation(Object[] array) {
      double sum = 0;
      double sd;
      double mean = calcMean(array);
      for (int cntr = 0; cntr < array.length; cntr++) {
         double v = ((Double)array[cntr]).doubleValue() - mean;
         sum += v*v;
      }
      // A zero sum, as with a single value or identical values, returns 0, which also avoids
      // dividing by n - 1 = 0 when there is one value.
      if (sum == 0) {
         sd = 0;
      }
      else {
         sd = Math.sqrt(sum/(array.length - 1));
      }

      return sd;
   }

   /**
    * Splits on ':', ', ', '{' and '}' and pairs the pieces as key and value. Example: "{10:5,
    * 20:7}" splits into "", "10", "5", "20", "7"; the loop starts at 1 to skip the empty piece
    * before '{' and yields {"10"=5, "20"=7}. Duplicate keys keep the last value.
    */
   private Map calcCacheSizeList(String cacheSizeList) {
      Map cacheSizeResult = new HashMap();
      Pattern pattern = Pattern.compile("(?::|,\\s|\\{|\\})");
      String[] fields = pattern.split(cacheSizeList);

      // Moves two pieces per pass: the post-increment inside the body takes the key, the loop step
      // then passes over the value. An empty list such as "{}" leaves at most one piece, so the
      // loop does not run and the map is empty.
      for (int groupCntr = 1; groupCntr < fields.length; groupCntr++) {
         String cacheSizeKey = fields[groupCntr++];
         int cacheSizeNumber = Integer.parseInt(fields[groupCntr]);
         cacheSizeResult.put(cacheSizeKey, new Integer(cacheSizeNumber));
      }
      return cacheSizeResult;
   }

   /**
    * Same splitting as calcCacheSizeList with Double values, e.g. "{10:0.25}" gives {"10"=0.25};
    * "NaN" parses to Double.NaN.
    */
   private Map calcCovarianceList(String covarianceList) {
      Map covarianceResult = new HashMap();
      Pattern pattern = Pattern.compile("(?::|,\\s|\\{|\\})");
      String[] fields = pattern.split(covarianceList);

      for (int groupCntr = 1; groupCntr < fields.length; groupCntr++) {
         String covarianceKey = fields[groupCntr++];
         double covarianceNumber = Double.parseDouble(fields[groupCntr]);
         covarianceResult.put(covarianceKey, new Double(covarianceNumber));
      }
      return covarianceResult;
   }

   /**
    * Same splitting, but the value stays text: "{5:3;2, 10:4;1}" gives {"5"="3;2", "10"="4;1"}.
    * Parentheses are not split characters, so "3(1);2(0)" is kept whole.
    */
   private Map calcFitnessList(String fitnessList) {
      Map fitnessResult = new HashMap();
      Pattern pattern = Pattern.compile("(?::|,\\s|\\{|\\})");
      String[] fields = pattern.split(fitnessList);

      for (int groupCntr = 1; groupCntr < fields.length; groupCntr++) {
         String fitnessKey = fields[groupCntr++];
         String fitnessNumbers = fields[groupCntr];
         fitnessResult.put(fitnessKey, fitnessNumbers);
      }
      return fitnessResult;
   }

   //-------Inner classes ---------

   public class RunDB {
      /**
       * One stored run; the outer class reads these private fields directly, which Java allows for
       * members of its nested classes.
       */
      private boolean isSuccess;
      private String finalChampion;
      private int evaluations;
      private int constraintChecks;
      private int conflictChecks;
      private int seedRun;
      private String fitnessList;
      private String cacheSizeList;
      private String coVarianceList;
      private int problemNumber;

      /**
       * Plain holder that copies every argument into its field.
       */
      public RunDB(boolean isSuccess, String finalChampion,
                  int evaluations, int constraintChecks, int conflictChecks,
                  int seedRun, String fitnessList, String cacheSizeList,
                  String coVarianceList, int problemNumber) {
         this.isSuccess = isSuccess;
         this.finalChampion = finalChampion;
         this.evaluations = evaluations;
         this.constraintChecks = constraintChecks;
         this.conflictChecks = conflictChecks;
         this.seedRun = seedRun;
         this.fitnessList = fitnessList;
         this.cacheSizeList = cacheSizeList;
         this.coVarianceList = coVarianceList;
         this.problemNumber = problemNumber;
      }
   }// class RunDB

   /**
    * One problem class, as keyed by AlgorithmDB, with the properties of the first run added to it
    * and a map of its runs.
    */
   public class ProblemDB {
      private String problemName;
      private boolean isSolvable;
      private char problemMethod;
      private int numberOfVariables;
      private int numberOfDomains;
      private boolean hasRandomDomain;
      private double problemTightness;
      private double problemDensity;
      private int seedProblem;
      /**
       * Run key "seedRun_problemNumber" to RunDB, e.g. "42_12".
       */
      private Map runDatabase;

      /**
       * Fields other than runDatabase are set once here from the first run seen for the class.
       */
      public ProblemDB(String problemName, boolean isSolvable,
                  char problemMethod, int numberOfVariables, int numberOfDomains,
                  boolean hasRandomDomain, double problemTightness,
                  double problemDensity, int seedProblem) {
         this.problemName = problemName;
         this.isSolvable = isSolvable;
         this.problemMethod = problemMethod;
         this.numberOfVariables = numberOfVariables;
         this.numberOfDomains = numberOfDomains;
         this.problemTightness = problemTightness;
         this.problemDensity = problemDensity;
         this.seedProblem = seedProblem;
         runDatabase = new HashMap();
      }// ProblemDB(.....)

      /**
       * Adds a run unless its key is already present; a duplicate keeps the first record and drops
       * the new one without notice.
       */
      public void addToProblemDB(boolean isSuccess, String finalChampion,
                  int evaluations, int constraintChecks, int conflictChecks,
                  int seedRun, String fitnessList, String cacheSizeList,
                  String coVarianceList, int problemNumber) {
         // For example seed 42 and problem number 12 give "42_12".
         String runKey = "" + seedRun + "_" + problemNumber;
         // runKey ---> (run seed + problem number)

         if (!runDatabase.containsKey(runKey)) {
            RunDB run = new RunDB(isSuccess, finalChampion, evaluations,
                  constraintChecks, conflictChecks, seedRun, fitnessList,
                  cacheSizeList, coVarianceList, problemNumber);
            runDatabase.put(runKey, run);
         }
      }// addToProblemDB(.....)

   }// class ProblemDB

   /**
    * One algorithm and its problem classes.
    */
   public class AlgorithmDB {
      private String algorithmName;
      /**
       * Problem key to ProblemDB; the key leaves out the problem number, problem seed, solvability
       * and the r/c flag, so all files sharing variables, domains, tightness, density and method
       * form one class.
       */
      private Map problemDatabase;

      public AlgorithmDB(String algorithmName) {
         this.algorithmName = algorithmName;
         problemDatabase = new HashMap();
      }// AlgorithmDB(.....)

      /**
       * Finds or creates the problem class for this run, then hands the run to it.
       */
      public void addToAlgorithmDB (boolean isSuccess, String finalChampion,
                  int evaluations, int constraintChecks, int conflictChecks,
                  int seedRun, String problemName, int problemNumber,
                  boolean isSolvable, char problemMethod, int numberOfVariables,
                  int numberOfDomains, boolean hasRandomDomain,
                  double problemTightness, double problemDensity, int seedProblem,
                  String fitnessList, String cacheSizeList, String coVarianceList) {

         // Built from Java's default double text, e.g. 15 variables, 15 domains, tightness 0.3,
         // density 0.5 and method 'b' give "15_15_0.3_0.5_b".
         String problemKey = "" + numberOfVariables + "_" +
                                          numberOfDomains + "_" +
                                          problemTightness + "_" +
                                          problemDensity + "_" +
                                          problemMethod;
         
         // For an existing class only the run is added; the class's stored name and properties are
         // not updated.
         if (problemDatabase.containsKey(problemKey)) {
            ProblemDB problem = (ProblemDB)problemDatabase.get(problemKey);
            problem.addToProblemDB(isSuccess, finalChampion, evaluations,
                  constraintChecks, conflictChecks, seedRun, fitnessList,
                  cacheSizeList, coVarianceList, problemNumber);
         }
         else {
            ProblemDB problem = new ProblemDB(problemName, isSolvable,
                  problemMethod, numberOfVariables, numberOfDomains,
                  hasRandomDomain, problemTightness, problemDensity, seedProblem);
            problem.addToProblemDB(isSuccess, finalChampion, evaluations,
                  constraintChecks, conflictChecks, seedRun, fitnessList,
                  cacheSizeList, coVarianceList, problemNumber);
            problemDatabase.put(problemKey, problem);
         }
      }// addToAlgorithmDB(.....)

   }// class AlgorithmDB

   /**
    * Top of the store: algorithm name to AlgorithmDB. Report methods read this map directly
    * through its public field.
    */
   public class Database {
      public Map database;

      public Database() {
         database = new HashMap();
      }// Database()

      /**
       * Finds or creates the entry for algorithmName and passes every other field down to it.
       */
      public void addToDatabase(String algorithmName, boolean isSuccess,
                  String finalChampion, int evaluations, int constraintChecks,
                  int conflictChecks, int seedRun, String problemName,
                  int problemNumber, boolean isSolvable, char problemMethod,
                  int numberOfVariables, int numberOfDomains, boolean hasRandomDomain,
                  double problemTightness, double problemDensity,
                  int seedProblem, String fitnessList, String cacheSizeList,
                  String coVarianceList) {

         // An existing algorithm entry is reused; a new one is put into the map only after its
         // first run is added.
         if (database.containsKey(algorithmName)) {
            AlgorithmDB algorithm = (AlgorithmDB)database.get(algorithmName);
            algorithm.addToAlgorithmDB(isSuccess, finalChampion, evaluations,
                  constraintChecks, conflictChecks, seedRun, problemName,
                  problemNumber, isSolvable, problemMethod, numberOfVariables,
                  numberOfDomains, hasRandomDomain, problemTightness,
                  problemDensity, seedProblem, fitnessList, cacheSizeList,
                  coVarianceList);
         }
         else {
            // first result for this algorithm
            AlgorithmDB algorithm = new AlgorithmDB(algorithmName);
            algorithm.addToAlgorithmDB(isSuccess, finalChampion, evaluations,
                  constraintChecks, conflictChecks, seedRun, problemName,
                  problemNumber, isSolvable, problemMethod, numberOfVariables,
                  numberOfDomains, hasRandomDomain, problemTightness,
                  problemDensity, seedProblem, fitnessList, cacheSizeList,
                  coVarianceList);
            database.put(algorithmName, algorithm);
         }
      } //addToDatabase

   }// class Database

}

package normelix;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import normelix.ea.EaAbstract;
import normelix.ea.EaAdjustable;
import normelix.ea.EaArc1;
import normelix.ea.EaArc2;
import normelix.ea.EaArc3;
import normelix.ea.EaCoe;
import normelix.ea.EaConstraintDirectedSearch;
import normelix.ea.EaEsp;
import normelix.ea.EaHanda;
import normelix.ea.EaHeuristic1;
import normelix.ea.EaHeuristic2;
import normelix.ea.EaHeuristic3;
import normelix.ea.EaLS;
import normelix.ea.EaMid;
import normelix.ea.EaSAW;
import normelix.ea.EaStandard;
import normelix.ea.RandomSearch;
import normelix.parse.ParseResult;

/**
 * NormeLix is responsible for executing the various algorithms for solving
 * constraint satisfaction problems that are implemented in the EA library.
 * Furthermore, NormeLix can also parse result files. NormeLix also has
 * serialisation functionality, allowing for 'resume later' capability for
 * large experiments.
 */
public class NormeLix implements Serializable {

	private static boolean doParsing = false;

	private static boolean hasOutputFile = false;

	private static int algorithm = 1;

	private static int maxRuns = 10;

	private static int randomSeed = 1;

	private static String collectionPath =
		"/home/user/projects/cvs3/NormeLix/csps/test/test.zip";

	private static String cspName =
		"25.solvable.mf_v10_d10_c_t0.6_c0.5_s26.csp";

	private static String iniPath = "";

	private static String listPath = "";

	private static String outputPath = "";

	private static String parsePath = "";

	private static String serPath = "";

	private static String parseString = "a";

	public static Logger log = Logger.getLogger("normelix.NormeLix");

	private boolean hasFinished = false;

	/**
	 * Set by the shutdown hook: the main thread then waits before it starts the next run.
	 */
	private volatile boolean stopping = false;

	private EaAbstract ea;

	private int run;

	private List instanceList;

	
	public NormeLix() {
		
		/*
		 * The parser object immediately kicks into action.
		 */
		if (doParsing) {
			ParseResult parser = new ParseResult(parsePath, outputPath);
			parser.parse(parseString);
			System.exit(1);
		}

		File outputFile = null;
		PrintWriter output = null;
		final File serFile;
		final Thread mainThread = Thread.currentThread();

		/*
		 * If the user wants to be able to stop midway and start again later, we
		 * add a shutdown hook so we can serialise and exit gracefully when the
		 * user wants to terminate JavaEa.
		 */
		if (!serPath.equals("")) {
			serFile = new File(serPath + ".ser");

			// The hook runs on any JVM exit, including the System.exit calls below, and does
			// nothing once hasFinished is set, so a completed job leaves no .ser file behind.
			Runtime.getRuntime().addShutdownHook(new Thread() {
				public void run() {
					// A run in progress is finished first, so that the state is not written
					// while it changes: the main thread prints its line and waits before the
					// next run, or ends the job, or is itself exiting.
					stopping = true;
					try {
						while (mainThread.getState() == Thread.State.RUNNABLE
							|| mainThread.getState() == Thread.State.BLOCKED) {
							Thread.sleep(100);
						}
					} catch (Exception e) {
						log.severe("Exception during serialisation sleep!");
						// System.exit would block for ever inside a shutdown hook.
						Runtime.getRuntime().halt(1);
					}
					// Without an ea the job ended on an error before its first run: nothing to
					// resume.
					if (!hasFinished && ea != null) {
						try {
							// The saved ea is the next run's, not yet executed, and run is not
							// advanced for it, so a resume executes it before moving on to
							// run + 1.
							serialise(serFile);
						} catch (IOException e) {
							log.severe("IOException during serialisation!");
							Runtime.getRuntime().halt(1);
						}
					}
				}
			});

		} else {
			serFile = null;
		}

		/*
		 * If the serialisedFile exists and is readable, we deSerialise and
		 * jump back into the run loop. This will be the case when the user has
		 * terminated JavaEa before.
		 */
		if (serFile != null && serFile.exists() && serFile.isFile()
			&& serFile.canRead()) {
			try {
				deSerialise(serFile);
			} catch (IOException e) {
				log.severe("IOException during deserialisation!");
				System.exit(1);
			} catch (ClassNotFoundException e) {
				log.severe("ClassNotFoundException during deserialisation!");
				System.exit(1);
			}

			// Resuming continues with the deserialised ea rather than building a new one, so the
			// algorithm and ini settings from the earlier session apply to this run even if
			// different options were given now.
			ea.executeEa();

			if (hasOutputFile) {
				// Only when the first output file is written do we actually create the object.
				if (outputFile == null) {
					outputFile = new File(outputPath);
					try {
						output = new PrintWriter(new FileOutputStream(outputFile, true), true);
					} catch (FileNotFoundException e) {
						log.severe("FileNotFoundException while writing to "
							+ "output file: " + e);
						System.exit(1);
					}
				}

				output.println(ea.getResult());
			} else {
				System.out.println(ea.getResult());
			}

			// After the resumed run, run may already equal maxRuns, in which case the loop below
			// removes the current instance straight away.
			run++;
		} else {
			/*
			 * If there was no serFile, and the user provided a list of
			 * instances, the path and filenames of the csp instances are read.
			 * Otherwise, only the instance specified on the command line is
			 * recorded as the to be solved instance.
			 */
			instanceList = new ArrayList();

			if (!listPath.equals("")) {
				try {
					BufferedReader in = new BufferedReader(new FileReader(
						listPath));

					// The first line of the list file replaces any collection path given with -c,
					// and only the lines after it are instance names. If the file is empty,
					// collectionPath becomes null and the list stays empty, so nothing runs.
					collectionPath = in.readLine();

					String s;
					while ((s = in.readLine()) != null) {
						// Blank lines are kept as instance names.
						instanceList.add(s);
					}
					in.close();

				} catch (FileNotFoundException e) {
					log.severe("FileNotFoundException trying to find list "
						+ "file!");
					System.exit(1);
				} catch (IOException e) {
					log.severe("IOException while reading list file!");
					System.exit(1);
				}
			} else {
				instanceList.add(cspName);
			}

			run = 0;
		}

		/*
		 * Solve the first remaining instance maxRuns times, then move on to
		 * the next one until the list is empty.
		 */
		while (instanceList.size() > 0) {
			while (run < maxRuns) {

				// Numbers 1 to 16 must stay in step with the list printed by printHelp.
				switch (algorithm) {
					case 1:
						// iniPath is filled in only once, so it stays fixed for every later
						// instance and run of this session.
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/EaStandard.ini";
						}
						// Each run of an instance is seeded with randomSeed + run, the run index
						// going from 0 to maxRuns - 1.
						ea = new EaStandard(iniPath,
							(String) instanceList.get(0), collectionPath, randomSeed + run);
						break;
					case 2:
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/EaArc1.ini";
						}
						ea = new EaArc1(iniPath, (String) instanceList.get(0),
							collectionPath, randomSeed + run);
						break;
					case 3:
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/EaArc2.ini";
						}
						ea = new EaArc2(iniPath, (String) instanceList.get(0),
							collectionPath, randomSeed + run);
						break;
					case 4:
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/EaArc3.ini";
						}
						ea = new EaArc3(iniPath, (String) instanceList.get(0),
							collectionPath, randomSeed + run);
						break;
					case 5:
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/EaCoe.ini";
						}
						ea = new EaCoe(iniPath, (String) instanceList.get(0),
							collectionPath, randomSeed + run);
						break;
					case 6:
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/EaEsp.ini";
						}
						ea = new EaEsp(iniPath, (String) instanceList.get(0),
							collectionPath, randomSeed + run);
						break;
					case 7:
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/EaHanda.ini";
						}
						ea = new EaHanda(iniPath, (String) instanceList.get(0),
							collectionPath, randomSeed + run);
						break;
					case 8:
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/EaHeuristic1.ini";
						}
						ea = new EaHeuristic1(iniPath,
							(String) instanceList.get(0), collectionPath, randomSeed + run);
						break;
					case 9:
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/EaHeuristic2.ini";
						}
						ea = new EaHeuristic2(iniPath,
							(String) instanceList.get(0), collectionPath, randomSeed + run);
						break;
					case 10:
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/EaHeuristic3.ini";
						}
						ea = new EaHeuristic3(iniPath,
							(String) instanceList.get(0), collectionPath, randomSeed + run);
						break;
					case 11:
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/EaLS.ini";
						}
						ea = new EaLS(iniPath, (String) instanceList.get(0),
							collectionPath, randomSeed + run);
						break;
					case 12:
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/EaMid.ini";
						}
						ea = new EaMid(iniPath, (String) instanceList.get(0),
							collectionPath, randomSeed + run);
						break;
					case 13:
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/EaSAW.ini";
						}
						ea = new EaSAW(iniPath, (String) instanceList.get(0),
							collectionPath, randomSeed + run);
						break;
					case 14:
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/EaAdjustable.ini";
						}
						ea = new EaAdjustable(iniPath,
							(String) instanceList.get(0), collectionPath, randomSeed + run);
						break;
					case 15:
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/EaConstraintDirectedSearch.ini";
						}
						ea = new EaConstraintDirectedSearch(iniPath,
							(String) instanceList.get(0), collectionPath, randomSeed + run);
						break;
					case 16:
						if (iniPath.equals("")) {
							iniPath = System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ "ini/RandomSearch.ini";
						}
						ea = new RandomSearch(iniPath,
							(String) instanceList.get(0), collectionPath, randomSeed + run);
						break;
					default:
						log.severe("Unrecognized algorithm number!");
						// System.exit does not return, so ea is never used uninitialised here.
						System.exit(1);
						break;
				}

				// A stopping job waits here for the shutdown hook to write its state.
				while (stopping) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}

				ea.executeEa();

				if (hasOutputFile) {
					if (outputFile == null) {
						outputFile = new File(outputPath);
						try {
							// The file is opened in append mode with autoflush, so each result
							// line is on disk before the next run starts, and an interrupted job
							// loses at most the run in progress.
							output = new PrintWriter(new FileOutputStream(outputFile, true), true);
						} catch (FileNotFoundException e) {
							log.severe("FileNotFoundException while writing to "
								+ "output file: " + e);
							System.exit(1);
						}
					}

					output.println(ea.getResult());
				} else {
					System.out.println(ea.getResult());
				}

				run++;

			}

			instanceList.remove(0);
			// run is reset here so the next instance starts again at 0, and also when the loop is
			// entered from a resume.
			run = 0;
		}

		// This must be set before the constructor returns, so the shutdown hook does not write a
		// .ser file for a finished job.
		hasFinished = true;

		// Delete serialisedFile.
		if (serFile != null) {
			// The .ser file is removed so that the next start with the same -s path begins from
			// scratch instead of resuming.
			serFile.delete();
		}
	}

	
	public static void main(String[] args) {

		String userDir = System.getProperty("user.dir");
		String fileSep = System.getProperty("file.separator");

		// Ask Getopt to parse the arguments with the given options.
		Getopt g = new Getopt("NormeLix", args, "hi:n:c:r:s:l:x:a:o:p:P:");

		int getopt;
		while ((getopt = g.getopt()) != -1) {
			switch (getopt) {
				case 'h':
					printHelp();
					// System.exit does not return, so this case never falls through into 'i'.
					System.exit(1);
				case 'i':
					iniPath = userDir + fileSep + g.getOptarg();
					break;
				case 'n':
					cspName = g.getOptarg();
					break;
				case 'c':
					collectionPath = userDir + fileSep + g.getOptarg();
					break;
				case 'r':
					// A value that is not an integer throws NumberFormatException and stops the
					// program, as with -x and -a.
					randomSeed = new Integer(g.getOptarg());
					break;
				case 's':
					serPath = userDir + fileSep + g.getOptarg();
					break;
				case 'l':
					listPath = userDir + fileSep + g.getOptarg();
					break;
				case 'x':
					maxRuns = new Integer(g.getOptarg());
					break;
				case 'a':
					algorithm = new Integer(g.getOptarg());
					break;
				case 'o':
					hasOutputFile = true;
					// -o is relative to user.dir like the other paths, so absolute paths given on
					// the command line get the user directory put in front of them.
					outputPath = userDir + fileSep + g.getOptarg();
					break;
				case 'p':
					// When -p is set, the constructor only parses results and exits, and no
					// algorithm runs.
					doParsing = true;
					parsePath = userDir + fileSep + g.getOptarg();
					break;
				case 'P':
					parseString = g.getOptarg();
					break;
				// This case is never reached, because the while condition already ends the loop on
				// -1.
				case -1:
					break;
				default:
					log.severe("Unrecognised argument, getopt() "
						+ "returned: " + getopt);
					System.exit(1);
			}
		}

		// All settings are stored in static fields, so the constructor reads the options parsed
		// above.
		new NormeLix();
	}

	
	public static void printHelp() {

		String helpMsg = "";

		helpMsg += "NormeLix, Copyright (c) A.N. Example.\n";
		helpMsg += "This program comes as is and with ABSOLUTELY NO "
			+ "WARRANTY.\n";

		helpMsg += "Options:\n";
		helpMsg += "\t-h\tPrint this help message.\n";
		helpMsg += "\t-is\tString indicating iniPath.\n";
		helpMsg += "\t-ns\tString indicating cspName.\n";
		helpMsg += "\t-cs\tString indicating collectionPath.\n";
		helpMsg += "\t-ls\tString indicating list path.\n";
		helpMsg += "\t\tFirst line in this file indicates collectionPath.\n";
		helpMsg += "\t\tOther lines indicate csp instances in the "
			+ "collection.\n";
		helpMsg += "\t-ri\tRandom seed to use.\n";
		helpMsg += "\t-ss\tString indicating serPath.\n";
		helpMsg += "\t-xi\tInteger indicating maximum number of runs.\n";
		helpMsg += "\t-os\tString indicating output file location\n";
		helpMsg += "\t\tIf output file exists, results will be "
			+ "appended\n";
		helpMsg += "\t-ps\tString indicating result file for parsing\n";
		helpMsg += "\t-Ps\tString indicating what parse results will be "
			+ "generated:\n";
		helpMsg += "\t\ta:\tlist algorithm names, text\n";
		helpMsg += "\t\tb:\tlist problems, text\n";
		helpMsg += "\t\tc:\tlist runs, text\n";
		helpMsg += "\t\td:\tsuccess rate table, latex\n";
		helpMsg += "\t\te:\tsuccess rate mushy region only, text\n";
		helpMsg += "\t\tf:\tlist success rate mushy region only, all "
			+ "runs, text\n";
		helpMsg += "\t\tg:\tAES table, latex\n";
		helpMsg += "\t\th:\tAES list mushy region only, text\n";
		helpMsg += "\t\ti:\tlist AES mushy region only, all runs, "
			+ "text\n";
		helpMsg += "\t\tj:\tconflict checks to solution table, latex\n";
		helpMsg += "\t\tk:\tconflict checks all table, latex\n";
		helpMsg += "\t\tl:\tconflict checks to solution mushy region "
			+ "list, text\n";
		helpMsg += "\t\tm:\tconflict checks mushy region list, text\n";
		helpMsg += "\t\tn:\tconflict checks mushy region all runs list, "
			+ "text\n";
		helpMsg += "\t\to:\tconstraint checks to solution table, latex\n";
		helpMsg += "\t\tp:\tconstraint checks all table, latex\n";
		helpMsg += "\t\tq:\tcache size gnuplot files\n";
		helpMsg += "\t\tr:\tcovariance gnuplot files\n";
		helpMsg += "\t\ts:\tchampion fitness gnuplot files\n";
		helpMsg += "\t\tt:\tAES Koza graph, gnuplot files\n";
		helpMsg += "\t\tu:\tconflict checks Koza graph, gnuplot files\n";
		helpMsg += "\t-ai\tInteger indicating algorithm:\n";
		helpMsg += "\t\t1:\tEaStandard\n";
		helpMsg += "\t\t2:\tEaArc1\n";
		helpMsg += "\t\t3:\tEaArc2\n";
		helpMsg += "\t\t4:\tEaArc3\n";
		helpMsg += "\t\t5:\tEaCoe\n";
		helpMsg += "\t\t6:\tEaEsp\n";
		helpMsg += "\t\t7:\tEaHanda\n";
		helpMsg += "\t\t8:\tEaHeuristic1\n";
		helpMsg += "\t\t9:\tEaHeuristic2\n";
		helpMsg += "\t\t10:\tEaHeuristic3\n";
		helpMsg += "\t\t11:\tEaLS\n";
		helpMsg += "\t\t12:\tEaMid\n";
		helpMsg += "\t\t13:\tEaSAW\n";
		helpMsg += "\t\t14:\tEaAdjustable\n";
		helpMsg += "\t\t15:\tEaConstraintDirectedSearch\n";
		helpMsg += "\t\t16:\tRandomSearch\n";

		System.out.println(helpMsg);
	}

	
	/**
	 * Writes state in a fixed order: hasFinished, run, maxRuns, ea, instanceList, collectionPath.
	 * deSerialise must read the fields back in the same order, and ea and the list contents must be
	 * Serializable. The other static option fields are not written, so a resume takes the
	 * algorithm, paths and output settings from the new command line.
	 */
	private void serialise(File f) throws IOException {
		log.fine("Serialising NormeLix");
		ObjectOutputStream oos = new ObjectOutputStream(new
			FileOutputStream(f));
		oos.writeBoolean(hasFinished);
		oos.writeInt(run);
		oos.writeInt(maxRuns);
		oos.writeObject(ea);
		oos.writeObject(instanceList);
		oos.writeObject(collectionPath);
		oos.flush();
		oos.close();
	}

	
	private void deSerialise(File f) throws IOException, ClassNotFoundException {
		log.fine("Deserialising NormeLix");
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(f));
		hasFinished = ois.readBoolean();
		run = ois.readInt();
		// maxRuns from the file overrides any -x given on the resuming command line.
		maxRuns = ois.readInt();
		ea = (EaAbstract) ois.readObject();
		instanceList = (List) ois.readObject();
		// The collection may come from a list file, which a resume does not read again.
		collectionPath = (String) ois.readObject();
		ois.close();
	}
}

package normelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import solbelix.csp.CspArray;

/**
 * Runs NormeLix as a user does, through main, and reads the result lines. NormeLix keeps its
 * options in static fields, and -o and -l cannot be undone from the command line, so every call
 * passes -i, -r and -x, and the tests of -o and -l sort last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NormeLixTest {

	/**
	 * Relative to the working directory.
	 */
	public static final String DIR = "target/normelix-test";
	public static final String COLLECTION = DIR + "/tests.zip";
	/** n=5, d=3, a chain of not-equal constraints: easy. */
	public static final String EASY = "00.solvable.mf_v5_d3_c_t0.3_c0.4_s1.csp";
	/** n=5, d=3, not-equal on a clique of four variables: no solution. */
	public static final String UNSOLVABLE = "01.unsolvable.mf_v5_d3_c_t0.3_c0.6_s2.csp";
	/** n=10, d=5, random constraints around a planted solution. */
	public static final String PLANTED = "02.solvable.mf_v10_d5_c_t0.3_c0.5_s3.csp";
	public static final int BUDGET = 2000;

	private static boolean written = false;

	/**
	 * Indexed by algorithm - 1; the order follows the -a numbers.
	 */
	private static final String[] NAMES = {"EaStandard", "EaArc1", "EaArc2", "EaArc3", "EaCoe",
		"EaEsp", "EaHanda", "EaHeuristic1", "EaHeuristic2", "EaHeuristic3", "EaLS", "EaMid",
		"EaSAW", "EaAdjustable", "EaConstraintDirectedSearch", "RandomSearch"};

	/**
	 * Writes the test collection once, with CspArray as SolbeLix does, and returns its path
	 * relative to the working directory.
	 */
	public static synchronized String collection() throws IOException {
		if (!written) {
			// Set before the files are written, so a failed write is not tried again in this
			// process.
			written = true;
			new File(DIR).mkdirs();
			// Removes a collection left by an earlier process before the three entries are
			// written.
			new File(COLLECTION).delete();
			CspArray easy = new CspArray(new int[] {3, 3, 3, 3, 3});
			CspArray unsolvable = new CspArray(new int[] {3, 3, 3, 3, 3});
			for (int i = 0; i < 4; i++) {
				for (int v = 0; v < 3; v++) {
					// Neighbours in the chain may not share a value, so three values are enough.
					easy.addConflict(i, i + 1, v, v);
					unsolvable.addConflict(i, 4, v, v);
					for (int j = i + 1; j < 4; j++) {
						// Variables 0..3 must all differ, which needs four values out of three, so
						// there is no solution.
						unsolvable.addConflict(i, j, v, v);
					}
				}
			}
			// A fixed seed, so the planted instance is the same in every run.
			Random random = new Random(3);
			int[] solution = new int[10];
			int[] sizes = new int[10];
			for (int i = 0; i < 10; i++) {
				sizes[i] = 5;
				solution[i] = random.nextInt(5);
			}
			CspArray planted = new CspArray(sizes);
			for (int i = 0; i < 10; i++) {
				for (int j = i + 1; j < 10; j++) {
					boolean constrained = random.nextDouble() < 0.5;
					for (int a = 0; constrained && a < 5; a++) {
						for (int b = 0; b < 5; b++) {
							// The planted solution's own value pair never conflicts, so it
							// satisfies every constraint.
							if ((a != solution[i] || b != solution[j]) && random.nextDouble() < 0.3) {
								planted.addConflict(i, j, a, b);
							}
						}
					}
				}
			}
			easy.saveZipCollectionMatrix(EASY, COLLECTION);
			unsolvable.saveZipCollectionMatrix(UNSOLVABLE, COLLECTION);
			planted.saveZipCollectionMatrix(PLANTED, COLLECTION);
		}
		return COLLECTION;
	}

	/**
	 * Copies the shipped ini/NAME.ini with a smaller budget and returns the copy's path.
	 */
	public static String ini(String name, int budget) throws IOException {
		Properties properties = new Properties();
		FileInputStream in = new FileInputStream("ini/" + name + ".ini");
		properties.load(in);
		in.close();
		// A small budget keeps runs short; the evaluation check in checkAlgorithm depends on it.
		properties.setProperty("statistics.evaluations.maximum", "" + budget);
		// The budget is in the file name, so copies with different budgets stay apart.
		String path = DIR + "/" + name + "_" + budget + ".ini";
		new File(DIR).mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		properties.store(out, name + " with a test budget");
		out.close();
		return path;
	}

	public static CspArray csp(String entry) throws Exception {
		CspArray csp = new CspArray();
		csp.loadZipCollection(entry, collection());
		return csp;
	}

	/**
	 * Runs main and returns the lines it printed.
	 */
	private static List run(String... args) {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush, so all printed lines are in bytes once main returns.
		System.setOut(new PrintStream(bytes, true));
		try {
			NormeLix.main(args);
		} finally {
			// Restored even when main throws, so later output is not captured.
			System.setOut(old);
		}
		List lines = new ArrayList();
		for (String line : bytes.toString().split("\n")) {
			if (line.length() > 0) {
				lines.add(line);
			}
		}
		return lines;
	}

	private static String[] args(int algorithm, String entry, String... more) throws IOException {
		// -x and -r go into every call because the options are static and would carry over from
		// the last test.
		List list = new ArrayList(List.of("-a", "" + algorithm, "-i", ini(NAMES[algorithm - 1], BUDGET),
			"-c", collection(), "-n", entry, "-x", "1", "-r", "1"));
		// Options added here come after the defaults; the seed and run tests rely on them taking
		// effect.
		list.addAll(List.of(more));
		return (String[]) list.toArray(new String[0]);
	}

	/**
	 * Splits a result line into name, solved flag, champion, evaluations, constraint checks,
	 * conflict checks, seed and problem path.
	 */
	public static String[] fields(String line) {
		int colon = line.indexOf(": ");
		int open = line.indexOf('{', colon);
		int depth = 0;
		int close = open;
		do {
			// Nested braces raise the depth, so a champion such as {{0}} stays whole.
			depth += line.charAt(close) == '{' ? 1 : line.charAt(close) == '}' ? -1 : 0;
			close++;
		} while (depth > 0);
		// close is one past the matching brace; the next two characters are skipped. "n: 1 {{0}},
		// 12, 3, 4, 1, p.csp" gives rest [12, 3, 4, 1, p.csp].
		String[] rest = line.substring(close + 2).split(", ");
		return new String[] {line.substring(0, colon), line.substring(colon + 2, colon + 3),
			line.substring(open, close), rest[0], rest[1], rest[2], rest[3], rest[4]};
	}

	/**
	 * The first array of n values in the domain within the champion; a list of lists (EaLS)
	 * gives the first value of each list.
	 */
	private static int[] assignment(String champion, int n, int d) {
		if (champion.contains("{{")) {
			// Each inner list becomes its first value: "{{1, 2}, {0}}" turns into "{1, 0}".
			champion = champion.replaceAll("\\{(\\d+)[^{}]*\\}", "$1");
		}
		Matcher matcher = Pattern.compile("\\{([\\d, ]*)\\}").matcher(champion);
		while (matcher.find()) {
			String[] values = matcher.group(1).split(", ");
			int[] assignment = new int[values.length];
			boolean inDomain = values.length == n;
			for (int i = 0; inDomain && i < n; i++) {
				assignment[i] = Integer.parseInt(values[i].trim());
				// The pattern has no minus sign, so checking the upper bound is enough.
				inDomain = assignment[i] < d;
			}
			if (inDomain) {
				return assignment;
			}
		}
		// null makes assertNotNull fail with the champion as the message.
		return null;
	}

	/**
	 * Solves the easy problem, then runs the unsolvable one to the budget.
	 */
	private void checkAlgorithm(int algorithm) throws Exception {
		List lines = run(args(algorithm, EASY));
		assertEquals(lines.toString(), 1, lines.size());
		String[] easy = fields((String) lines.get(0));
		assertEquals("normelix.ea." + NAMES[algorithm - 1], easy[0]);
		assertEquals(lines.toString(), "1", easy[1]);
		int[] solution = assignment(easy[2], 5, 3);
		assertNotNull(easy[2], solution);
		// The assignment is checked against the loaded problem, not only against the solved flag.
		assertTrue(easy[2], csp(EASY).isSolution(solution));
		assertEquals(EASY, easy[7]);

		lines = run(args(algorithm, UNSOLVABLE));
		assertEquals(lines.toString(), 1, lines.size());
		String[] unsolvable = fields((String) lines.get(0));
		assertEquals("normelix.ea." + NAMES[algorithm - 1], unsolvable[0]);
		assertEquals("0", unsolvable[1]);
		// EaHanda counts the superpositions of its last parasite too, so it may end a few past.
		int evaluations = Integer.parseInt(unsolvable[3]);
		// The window is [BUDGET, BUDGET + 10).
		assertTrue(lines.toString(), evaluations >= BUDGET && evaluations < BUDGET + 10);
		assertEquals(UNSOLVABLE, unsolvable[7]);
	}

	@Test public void a01EaStandard() throws Exception { checkAlgorithm(1); }
	@Test public void a02EaArc1() throws Exception { checkAlgorithm(2); }
	@Test public void a03EaArc2() throws Exception { checkAlgorithm(3); }
	@Test public void a04EaArc3() throws Exception { checkAlgorithm(4); }
	@Test public void a05EaCoe() throws Exception { checkAlgorithm(5); }
	@Test public void a06EaEsp() throws Exception { checkAlgorithm(6); }
	@Test public void a07EaHanda() throws Exception { checkAlgorithm(7); }
	@Test public void a08EaHeuristic1() throws Exception { checkAlgorithm(8); }
	@Test public void a09EaHeuristic2() throws Exception { checkAlgorithm(9); }
	@Test public void a10EaHeuristic3() throws Exception { checkAlgorithm(10); }
	@Test public void a11EaLS() throws Exception { checkAlgorithm(11); }
	@Test public void a12EaMid() throws Exception { checkAlgorithm(12); }
	@Test public void a13EaSAW() throws Exception { checkAlgorithm(13); }
	@Test public void a14EaAdjustable() throws Exception { checkAlgorithm(14); }
	@Test public void a15EaConstraintDirectedSearch() throws Exception { checkAlgorithm(15); }
	@Test public void a16RandomSearch() throws Exception { checkAlgorithm(16); }

	/**
	 * Without the id numbers, which count on across runs in one process.
	 */
	private static String withoutIds(String line) {
		// Removes tokens such as 17(-1).
		return line.replaceAll("\\d+\\(-?\\d+\\)", "");
	}

	/**
	 * Each run's seed is -r plus the run index, so -r 1 and -r 2 share one run.
	 */
	@Test
	public void randomSeedChangesTheRuns() throws Exception {
		List one = run(args(1, UNSOLVABLE, "-x", "2", "-r", "1"));
		List two = run(args(1, UNSOLVABLE, "-x", "2", "-r", "2"));
		assertEquals(2, one.size());
		assertEquals(2, two.size());
		// With -r 1 and -x 2 the seeds are 1 and 2; with -r 2 they are 2 and 3.
		assertEquals("1", fields((String) one.get(0))[6]);
		assertEquals("2", fields((String) one.get(1))[6]);
		assertEquals("3", fields((String) two.get(1))[6]);
		// Both lines come from the run with seed 2, so they must match without the ids.
		assertEquals(withoutIds((String) one.get(1)), withoutIds((String) two.get(0)));
		assertNotEquals(withoutIds((String) one.get(0)), withoutIds((String) one.get(1)));
	}

	/**
	 * An instance that is not in the collection ends the job with an error and no result line.
	 */
	@Test
	public void missingInstanceEndsTheJob() throws Exception {
		// A child JVM is used because the job must end with a non-zero exit status.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), "normelix.NormeLix", "-a", "1", "-i",
			ini("EaStandard", BUDGET), "-c", collection(), "-n", "none.csp", "-x", "1")
			.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// stdout is read before waitFor, so the child cannot block on a full pipe.
		String out = new String(process.getInputStream().readAllBytes());
		assertNotEquals(0, process.waitFor());
		assertEquals("", out);
	}

	/**
	 * -o appends to the file, and nothing goes to standard output.
	 */
	@Test
	public void y_outputFileIsAppendedTo() throws Exception {
		File file = new File(DIR + "/appended.txt");
		file.delete();
		// With -o, nothing reaches standard output.
		assertEquals(0, run(args(16, EASY, "-o", DIR + "/appended.txt")).size());
		List first = Files.readAllLines(file.toPath());
		assertEquals(1, first.size());
		assertEquals(0, run(args(16, UNSOLVABLE, "-o", DIR + "/appended.txt", "-x", "2")).size());
		List all = Files.readAllLines(file.toPath());
		// The one earlier line plus two runs from -x 2.
		assertEquals(3, all.size());
		assertEquals(first.get(0), all.get(0));
		assertEquals(UNSOLVABLE, fields((String) all.get(2))[7]);
	}

	/**
	 * -l takes the collection from the list's first line and runs each instance after it.
	 */
	@Test
	public void z_listRunsEachInstance() throws Exception {
		FileWriter list = new FileWriter(DIR + "/list.txt");
		// The path is absolute because the list's first line names the collection.
		list.write(new File(collection()).getAbsolutePath() + "\n" + EASY + "\n" + UNSOLVABLE + "\n");
		list.close();
		new File(DIR + "/listed.txt").delete();
		// none.csp is never read; the list supplies the instances. Two runs for each of the two
		// instances give four lines.
		run(args(1, "none.csp", "-l", DIR + "/list.txt", "-o", DIR + "/listed.txt", "-x", "2"));
		List lines = Files.readAllLines(new File(DIR + "/listed.txt").toPath());
		assertEquals(4, lines.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(i < 2 ? EASY : UNSOLVABLE, fields((String) lines.get(i))[7]);
			// The seeds start again at 1 for each instance: 1, 2, 1, 2.
			assertEquals("" + (1 + i % 2), fields((String) lines.get(i))[6]);
		}
	}
}

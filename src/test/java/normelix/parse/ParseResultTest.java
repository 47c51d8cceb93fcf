/*
 * Tests the result-file parser by running it over a stored results file with a string of report
 * letters, then reading back the one report file it writes and splitting it at blank lines into
 * one report per letter. Helpers pick one algorithm's section of a report, a row or cell of a
 * LaTeX table, or a side file written next to the report under the output path plus an underscore
 * and a suffix. Several tests copy one line of the results file, alter it, and feed it as a fresh
 * input to drive a single case. The default locale is set to US before each test and restored
 * after, because the expected numbers use comma grouping and a decimal point.
 */
package normelix.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs ParseResult the way NormeLix joins it, new ParseResult(input, output).parse(letters), over
 * results.txt: real result lines of EaStandard, RandomSearch and EaLS, two runs each (seeds 0 and
 * 1), on a collection with one problem class in each of the nine mushy-region cells, a second
 * class (8 variables) in the cell tightness 0.6 / density 0.5, and one class at 0.3 / 0.3. The
 * runs used population 10, selection 2, a budget of 500 evaluations and a sample every 50.
 */
public class ParseResultTest {

	/**
	 * A fresh folder per test, so side files left by one test can never satisfy the assertions of
	 * another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The default locale is JVM-wide, so it is saved here and put back in tearDown; without that,
	 * later tests in the same JVM would run under US.
	 */
	private Locale locale;

	/**
	 * Base path of the report; every side file is named from it as path + "_" + suffix, which
	 * file() relies on.
	 */
	private File output;

	@Before
	public void setUp() {
		// The tables use the default locale's number format.
		locale = Locale.getDefault();
		// With US, a value such as 72130 is printed as "72,130.00", as the assertions expect.
		Locale.setDefault(Locale.US);
		output = new File(folder.getRoot(), "report.txt");
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	// ---- a, b, c ----

	@Test
	public void namesListAlgorithmsProblemsAndRuns() throws Exception {
		// Three letters give three reports, since parse splits at the blank line written between
		// letters.
		List<List<String>> reports = parse(results(), "abc");
		assertEquals(3, reports.size());

		List<String> algorithms = reports.get(0);
		assertEquals("Algorithms in database: ", algorithms.get(0));
		// Algorithm order is not fixed by the test, so the lines after the title are compared as a
		// set.
		assertEquals(set("\tEaStandard", "\tRandomSearch", "\tEaLS"),
				new HashSet<>(algorithms.subList(1, algorithms.size())));

		// The eleven problem classes of the results file; the tightness and density of each are
		// read from its name.
		Set<String> names = set("00.solvable.mf_v10_d5_c_t0.9_c0.1_s1.csp",
				"01.solvable.mf_v10_d5_c_t0.9_c0.2_s2.csp", "02.solvable.mf_v10_d5_c_t0.8_c0.3_s3.csp",
				"03.solvable.mf_v10_d5_c_t0.7_c0.4_s4.csp", "04.solvable.mf_v10_d5_c_t0.6_c0.5_s5.csp",
				"05.solvable.mf_v10_d5_c_t0.6_c0.6_s6.csp", "06.solvable.mf_v10_d5_c_t0.5_c0.7_s7.csp",
				"07.solvable.mf_v10_d5_c_t0.5_c0.8_s8.csp", "08.unsolvable.mf_v10_d5_c_t0.4_c0.9_s9.csp",
				"09.solvable.mf_v8_d5_c_t0.6_c0.5_s10.csp", "10.solvable.mf_v10_d5_c_t0.3_c0.3_s11.csp");
		for (String algorithm : new String[] {"EaStandard", "RandomSearch", "EaLS"}) {
			Set<String> problems = new HashSet<>();
			// substring(2) drops the two leading tabs of a problem line, e.g.
			// "\t\t00.solvable...csp" gives the bare name.
			for (String line : section(reports.get(1), algorithm)) {
				problems.add(line.substring(2));
			}
			assertEquals(names, problems);

			// Each problem is followed by its two run seeds.
			List<String> runs = section(reports.get(2), algorithm);
			// 11 problems, each one name line plus two seed lines: 11 × 3 = 33.
			assertEquals(33, runs.size());
			for (int i = 0; i < runs.size(); i += 3) {
				assertTrue(names.contains(runs.get(i).substring(2)));
				// Seed lines carry three tabs; a set is used because the seeds may come in either
				// order.
				assertEquals(set("\t\t\t0", "\t\t\t1"), set(runs.get(i + 1), runs.get(i + 2)));
			}
		}
	}

	// ---- d, g, j, k, o, p ----

	@Test
	public void tablesHoldMeanAndDeviationPerCell() throws Exception {
		List<List<String>> reports = parse(results(), "dgjkop");
		assertEquals(6, reports.size());
		String[] titles = {"Success rate", "Average evaluations to Solution",
				"Average conflict checks to solution", "Average conflict checks",
				"Average constraint checks to solution", "Average constraint checks"};
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], reports.get(i).get(0));
			List<String> table = section(reports.get(i), "EaStandard");
			// Every table has 15 lines: the header row sits at index 2 and the closing line is
			// last.
			assertEquals("\\begin{tabular}{llllllllll}", table.get(0));
			assertEquals("$d$ / $t$ & 0.1 & 0.2 & 0.3 & 0.4 & 0.5 & 0.6 & 0.7 & 0.8 & 0.9\\\\", table.get(2));
			assertEquals("\\end{tabular}", table.get(table.size() - 1));
			assertEquals(15, table.size());
		}

		// d: success rate; 0.6 / 0.5 holds four runs of two problem classes, two solved.
		List<String> d = section(reports.get(0), "EaStandard");
		// Only densities 0.1 and 0.2 have a problem at tightness 0.9; a cell with no runs prints
		// "-(-)".
		assertEquals("0.9 & 1.00(0.00) & 0.00(0.00) & -(-) & -(-) & -(-) & -(-) & -(-) & -(-) & -(-) \\\\",
				row(d, "0.9"));
		// Four runs, two solved: {1, 1, 0, 0} has mean 0.5 and sample variance (4 × 0.25) / 3 =
		// 1/3, so deviation 0.5774.
		assertEquals("0.50(0.5774)", cell(d, "0.6", 0.5));
		assertEquals("0.00(0.00)", cell(d, "0.6", 0.6));
		// Two runs, one solved: {1, 0} gives mean 0.5 and deviation sqrt(0.5 / 1) = 0.7071.
		assertEquals("0.50(0.7071)", cell(d, "0.7", 0.4));
		assertEquals("1.00(0.00)", cell(d, "0.3", 0.3));
		assertEquals("-(-)", cell(d, "0.1", 0.1));
		assertEquals("0.00(0.00)", cell(section(reports.get(0), "RandomSearch"), "0.9", 0.1));

		// g: evaluations of solved runs only (156 and 76; 50 and 60).
		List<String> g = section(reports.get(1), "EaStandard");
		// 156 and 76: mean 116, deviation 80 / sqrt(2) = 56.5685.
		assertEquals("116.00(56.5685)", cell(g, "0.9", 0.1));
		assertEquals("-(-)", cell(g, "0.9", 0.2));
		// 50 and 60: mean 55, deviation 10 / sqrt(2) = 7.0711.
		assertEquals("55.00(7.0711)", cell(g, "0.6", 0.5));
		assertEquals("13.00(1.4142)", cell(g, "0.3", 0.3));
		assertEquals("30.00(0.00)", cell(section(reports.get(1), "RandomSearch"), "0.3", 0.3));

		// j: conflict checks of solved runs; k: of all runs.
		List<String> j = section(reports.get(2), "EaStandard");
		assertEquals("72,130.00(38,466.6089)", cell(j, "0.9", 0.1));
		assertEquals("24,995.00(4,461.8438)", cell(j, "0.6", 0.5));
		// The unsolvable class has no solved run, so the to-solution table shows "-(-)" while
		// table k below still counts both runs.
		assertEquals("-(-)", cell(j, "0.4", 0.9));
		List<String> k = section(reports.get(3), "EaStandard");
		assertEquals("151,260.00(155,102.0741)", cell(k, "0.6", 0.5));
		assertEquals("307,872.00(45,082.2999)", cell(k, "0.7", 0.4));
		// Both runs on the unsolvable class used the same 351,250 checks, so the deviation is 0.
		assertEquals("351,250.00(0.00)", cell(k, "0.4", 0.9));

		// o: constraint checks of solved runs (45 and 28); p: of all runs.
		List<String> o = section(reports.get(4), "EaStandard");
		// 45 and 28: mean 36.5, deviation 17 / sqrt(2) = 12.0208.
		assertEquals("36.50(12.0208)", cell(o, "0.6", 0.5));
		assertEquals("-(-)", cell(o, "0.9", 0.2));
		List<String> p = section(reports.get(5), "EaStandard");
		assertEquals("36.50(9.815)", cell(p, "0.6", 0.5));
		assertEquals("45.00(0.00)", cell(p, "0.9", 0.2));
		// EaLS reports zero constraint checks on the unsolvable class.
		assertEquals("0.00(0.00)", cell(section(reports.get(5), "EaLS"), "0.4", 0.9));
	}

	// ---- e, f, h, i, l, m, n ----

	@Test
	public void mushyListsCoverTheNineCells() throws Exception {
		List<List<String>> reports = parse(results(), "efhilmn");
		assertEquals(7, reports.size());

		// Report e lists each mushy cell as tightness, density, run count, mean and deviation of
		// success; 0.6 / 0.5 counts the runs of both its classes.
		assertEquals(Arrays.asList("0.9\t0.1\t2\t1.00\t0.00", "0.9\t0.2\t2\t0.00\t0.00",
				"0.8\t0.3\t2\t0.00\t0.00", "0.7\t0.4\t2\t0.50\t0.7071", "0.6\t0.5\t4\t0.50\t0.5774",
				"0.6\t0.6\t2\t0.00\t0.00", "0.5\t0.7\t2\t0.50\t0.7071", "0.5\t0.8\t2\t0.00\t0.00",
				"0.4\t0.9\t2\t0.00\t0.00"), section(reports.get(0), "EaStandard"));

		// Report f puts each cell line before one line per run value; lists() groups them by cell.
		Map<String, List<String>> f = lists(section(reports.get(1), "EaStandard"));
		assertEquals(9, f.size());
		// Success values print as doubles; lists() sorts them, so run order does not matter.
		assertEquals(Arrays.asList("\t0.0", "\t0.0", "\t1.0", "\t1.0"), f.get("0.6\t0.5\t0.50\t0.5774"));
		assertEquals(Arrays.asList("\t1.0", "\t1.0"), f.get("0.9\t0.1\t1.00\t0.00"));

		// Report h lists only cells with a solved run, and counts solved runs only, e.g. one at
		// 0.7 / 0.4.
		assertEquals(Arrays.asList("0.9\t0.1\t2\t116.00\t56.5685", "0.7\t0.4\t1\t408.00\t0.00",
				"0.6\t0.5\t2\t55.00\t7.0711", "0.5\t0.7\t1\t242.00\t0.00"),
				section(reports.get(2), "EaStandard"));

		Map<String, List<String>> i = lists(section(reports.get(3), "EaStandard"));
		// lists() keeps insertion order, so the keys are compared in report order; copying both
		// into ArrayLists makes the comparison list equality.
		assertEquals(new ArrayList<>(Arrays.asList("0.9\t0.1\t116.00\t56.5685", "0.7\t0.4\t408.00\t0.00",
				"0.6\t0.5\t55.00\t7.0711", "0.5\t0.7\t242.00\t0.00")), new ArrayList<>(i.keySet()));
		assertEquals(Arrays.asList("\t156.0", "\t76.0"), i.get("0.9\t0.1\t116.00\t56.5685"));
		assertEquals(Arrays.asList("\t50.0", "\t60.0"), i.get("0.6\t0.5\t55.00\t7.0711"));

		assertEquals(Arrays.asList("0.9\t0.1\t2\t72,130.00\t38,466.6089", "0.7\t0.4\t1\t275,994.00\t0.00",
				"0.6\t0.5\t2\t24,995.00\t4,461.8438", "0.5\t0.7\t1\t164,102.00\t0.00"),
				section(reports.get(4), "EaStandard"));

		List<String> m = section(reports.get(5), "EaStandard");
		assertEquals(9, m.size());
		// Index 4 is the fifth of the nine cells in report order, 0.6 / 0.5.
		assertEquals("0.6\t0.5\t4\t151,260.00\t155,102.0741", m.get(4));
		assertEquals("0.4\t0.9\t2\t351,250.00\t0.00", m.get(8));

		// n: one column per mushy cell, as many rows as the first cell has runs.
		List<String> n = section(reports.get(6), "EaStandard");
		assertEquals(2, n.size());
		Set<String> first = new HashSet<>();
		for (String line : n) {
			// Each line ends in a tab; split drops the trailing empty string, leaving 9 columns.
			assertTrue(line.endsWith("\t"));
			String[] columns = line.split("\t");
			assertEquals(9, columns.length);
			first.add(columns[0]);
			assertEquals("335250.0", columns[1]);
			assertEquals("351250.0", columns[8]);
			// These four values are the runs of 0.6 / 0.5, whose mean (342250 + 28150 + 21840 +
			// 212800) / 4 = 151,260 matches table k; with only two rows, any of them may appear.
			assertTrue(set("342250.0", "28150.0", "21840.0", "212800.0").contains(columns[4]));
		}
		// The first column holds the conflict checks of the 0.9 / 0.1 runs: (99330 + 44930) / 2 =
		// 72,130, the mean in table j.
		assertEquals(set("99330.0", "44930.0"), first);
		assertEquals(2, section(reports.get(6), "EaLS").size());
	}

	// ---- q, r, s ----

	@Test
	public void gnuplotFilesHoldEachRunsSamples() throws Exception {
		List<List<String>> reports = parse(results(), "qrs");
		// The titles are asserted exactly as the parser writes them.
		assertEquals("ChacheSizeGnuPlot", reports.get(0).get(0));
		assertEquals("CovarianceGnuPlot", reports.get(1).get(0));
		assertEquals("FitnessListGnuPlot", reports.get(2).get(0));

		// Cell tightness 0.9 / density 0.1 has the runs with seeds 0 and 1.
		assertEquals(set(Arrays.asList("0 0", "50 39", "100 65", "150 88"), Arrays.asList("0 0", "50 43")),
				bodies("EaStandard_9_1", "cachesize", 2));
		assertEquals(set(Arrays.asList("0 0", "50 -0.15789473684210525", "100 0.0", "150 0.0"),
				Arrays.asList("0 0", "50 0.02631578947368421")), bodies("EaStandard_9_1", "covariance", 2));
		assertEquals(set(Arrays.asList("50 1 1", "100 1 1", "150 1 1"), Arrays.asList("50 1 2")),
				bodies("EaStandard_9_1", "fitnesslist", 2));
		List<String> random = file("RandomSearch_9_1_0_covariance.data");
		// Header plus sample points 0, 50, …, 500 under the 500-evaluation budget: 1 + 11 = 12
		// lines.
		assertEquals(12, random.size());
		assertEquals("50 NaN", random.get(2));

		List<String> script = file("EaStandard_9_1_fitnesslist.gnuplot");
		assertEquals("set term postscript", script.get(0));
		assertEquals("set output \"" + output.getPath() + "_EaStandard_9_1_fitnesslist.ps\"", script.get(1));
		// The last script line plots run file 1 using columns 1 and 3.
		assertEquals("\"" + output.getPath() + "_EaStandard_9_1_1_fitnesslist.data\" using 1:3 notitle "
				+ "with linespoints lt 2 pt 1 ps 1", script.get(script.size() - 1));
		// A script has six fixed lines plus one per run plotted.
		assertEquals(2, file("EaStandard_9_1_cachesize.gnuplot").size() - 6);

		// All four runs of the shared cell 0.6 / 0.5 are plotted; 0.3 / 0.3 has no samples.
		assertEquals(4, bodies("EaStandard_6_5", "cachesize", 4).size());
		// A cell with no samples gets no script at all.
		assertFalse(new File(output.getPath() + "_EaStandard_3_3_cachesize.gnuplot").exists());
	}

	// ---- t, u ----

	@Test
	public void kozaGraphsCountSuccesses() throws Exception {
		List<List<String>> reports = parse(results(), "tu");
		assertEquals(2, reports.size());
		// After the header and "0 0", the solved runs' evaluations are sorted and each step raises
		// the count by one: 76 gives 1, 156 gives 2.
		assertEquals(Arrays.asList("# EaStandard_9_1_kozagraph.data", "0 0", "76.0 1", "156.0 2"),
				file("EaStandard_9_1_kozagraph.data"));
		assertEquals(Arrays.asList("# EaStandard_6_5_kozagraph.data", "0 0", "50.0 1", "60.0 2"),
				file("EaStandard_6_5_kozagraph.data"));
		// Both RandomSearch runs solved at 30 evaluations, so two steps share one x.
		assertEquals(Arrays.asList("# RandomSearch_3_3_kozagraph.data", "0 0", "30.0 1", "30.0 2"),
				file("RandomSearch_3_3_kozagraph.data"));
		// The check-based graph uses the same runs' conflict checks, the values seen in report n.
		assertEquals(Arrays.asList("# EaStandard_9_1_cckozagraph.data", "0 0", "44930.0 1", "99330.0 2"),
				file("EaStandard_9_1_cckozagraph.data"));
		assertEquals(Arrays.asList("# EaStandard_6_5_cckozagraph.data", "0 0", "21840.0 1", "28150.0 2"),
				file("EaStandard_6_5_cckozagraph.data"));
		// 0.9 / 0.2 had no success, so no graph file is written.
		assertFalse(new File(output.getPath() + "_EaStandard_9_2_kozagraph.data").exists());

		List<String> aes = file("EaStandard_9_1_kozagraph.gnuplot");
		assertEquals("set xlabel \"evaluations\"", aes.get(3));
		assertEquals("\"" + output.getPath() + "_EaStandard_9_1_kozagraph.data\" using 1:2 notitle with lines,\\",
				aes.get(6));
		List<String> checks = file("EaStandard_9_1_cckozagraph.gnuplot");
		assertEquals("set output \"" + output.getPath() + "_EaStandard_9_1_cckozagraph.ps\"", checks.get(1));
		assertEquals("set xlabel \"conflict checks\"", checks.get(3));
		assertEquals("\"" + output.getPath() + "_EaStandard_9_1_cckozagraph.data\" using 1:2 smooth bezier "
				+ "notitle with lines", checks.get(7));
	}

	// ---- the faults ----

	/**
	 * The default interval and budget give 1000 samples per list; the first real line gets its
	 * first sample of each list repeated that often.
	 */
	@Test
	public void thousandSamplesPerListDoNotOverflowTheStack() throws Exception {
		String line = lines(results()).get(0);
		// start points just past ".csp, ", where the three sample lists begin.
		int start = line.indexOf(".csp, ") + ".csp, ".length();
		// Dropping the outer braces and splitting at "}, {" gives the three lists, e.g. "50:39,
		// 100:65, 150:88".
		String[] lists = line.substring(start + 1, line.length() - 1).split("\\}, \\{");
		assertEquals(3, lists.length);
		String longLine = line.substring(0, start);
		for (int cntr = 0; cntr < lists.length; cntr++) {
			String sample = lists[cntr].split(", ")[0];
			// The value keeps its colon, e.g. ":39", so it can be appended straight after each
			// evaluation count.
			String value = sample.substring(sample.indexOf(':'));
			StringBuilder list = new StringBuilder("{");
			// 50 to 50000 in steps of 50 is 1000 samples per list.
			for (int evaluations = 50; evaluations <= 50000; evaluations += 50) {
				list.append(evaluations == 50 ? "" : ", ").append(evaluations).append(value);
			}
			longLine += list + (cntr < lists.length - 1 ? "}, " : "}");
		}
		List<String> report = parse(write(longLine), "aq").get(0);
		assertEquals(Arrays.asList("Algorithms in database: ", "\tEaStandard"), report);
		List<String> data = file("EaStandard_9_1_0_cachesize.data");
		// Header, "0 0" and 1000 samples make 1002 lines; the last carries the repeated first
		// value.
		assertEquals(1002, data.size());
		assertEquals("50000 39", data.get(1001));
	}

	/**
	 * EaLS individuals print a list of value lists; an inner list may hold several values.
	 */
	@Test
	public void easLsChampionWithSeveralValuesPerVariableMatches() throws Exception {
		String line = null;
		for (String candidate : lines(results())) {
			// Takes the first EaLS line only; later matches are skipped because line is no longer
			// null.
			if (line == null && candidate.startsWith("normelix.ea.EaLS: ")) {
				line = candidate;
			}
		}
		assertTrue(line.contains("{{1}, {3}, {1}, "));
		// The first three variables now hold two, one and three values.
		line = line.replace("{{1}, {3}, {1}, ", "{{0, 3}, {1}, {1, 2, 4}, ");
		List<List<String>> reports = parse(write(line), "ac");
		assertEquals(Arrays.asList("Algorithms in database: ", "\tEaLS"), reports.get(0));
		// The altered line still parses: its problem and seed 0 are listed.
		assertEquals(Arrays.asList("\t\t00.solvable.mf_v10_d5_c_t0.9_c0.1_s1.csp", "\t\t\t0"),
				section(reports.get(1), "EaLS"));
	}

	/**
	 * Double.toString writes large values as "1.2E7", without a sign after the E.
	 */
	@Test
	public void exponentWithoutSignMatches() throws Exception {
		String line = lines(results()).get(0);
		assertTrue(line.endsWith("{50:-0.15789473684210525, 100:0.0, 150:0.0}"));
		// Concatenating the double 1.2E7 yields the text "1.2E7".
		line = line.replace("100:0.0, 150:0.0}", "100:" + 1.2E7 + ", 150:0.0}");
		List<List<String>> reports = parse(write(line), "ar");
		assertEquals(Arrays.asList("Algorithms in database: ", "\tEaStandard"), reports.get(0));
		assertEquals(Arrays.asList("# EaStandard_9_1_0_covariance.data", "0 0", "50 -0.15789473684210525",
				"100 1.2E7", "150 0.0"), file("EaStandard_9_1_0_covariance.data"));
	}

	/**
	 * The classes of 10 and of 8 variables share the cell 0.6 / 0.5; both must count.
	 */
	@Test
	public void problemClassesSharingACellAllCount() throws Exception {
		// Reports 0, 1 and 2 are d, e and g; the q and t output is checked through side files.
		List<List<String>> reports = parse(results(), "degqt");
		assertEquals("0.50(0.5774)", cell(section(reports.get(0), "EaStandard"), "0.6", 0.5));
		assertTrue(section(reports.get(1), "EaStandard").contains("0.6\t0.5\t4\t0.50\t0.5774"));
		// EaLS solved three of four: {1, 1, 1, 0} has mean 0.75 and deviation sqrt((3 × 0.0625 +
		// 0.5625) / 3) = 0.5.
		assertTrue(section(reports.get(1), "EaLS").contains("0.6\t0.5\t4\t0.75\t0.50"));
		assertEquals("55.00(7.0711)", cell(section(reports.get(2), "EaStandard"), "0.6", 0.5));
		assertEquals(4, bodies("EaStandard_6_5", "cachesize", 4).size());
		assertEquals(Arrays.asList("# EaStandard_6_5_kozagraph.data", "0 0", "50.0 1", "60.0 2"),
				file("EaStandard_6_5_kozagraph.data"));
	}

	/**
	 * After k sorted successes the curve stands at k, ending at the number of successes.
	 */
	@Test
	public void kozaGraphEndsAtTheNumberOfSuccesses() throws Exception {
		parse(results(), "t");
		// EaLS solved 0.9 / 0.1 at 10 and 22 evaluations.
		assertEquals(Arrays.asList("# EaLS_9_1_kozagraph.data", "0 0", "10.0 1", "22.0 2"),
				file("EaLS_9_1_kozagraph.data"));
		assertEquals("30.0 2", file("RandomSearch_3_3_kozagraph.data").get(3));
	}

	@Test
	public void kozaGraphsOfBothLettersAreKept() throws Exception {
		parse(results(), "tu");
		assertEquals("156.0 2", file("EaStandard_9_1_kozagraph.data").get(3));
		assertEquals("set xlabel \"evaluations\"", file("EaStandard_9_1_kozagraph.gnuplot").get(3));
		assertEquals("99330.0 2", file("EaStandard_9_1_cckozagraph.data").get(3));
		assertEquals("set xlabel \"conflict checks\"", file("EaStandard_9_1_cckozagraph.gnuplot").get(3));
	}

	/**
	 * A second call on the same parser reads the file again: both reports list the algorithms.
	 */
	@Test
	public void secondParseRebuildsTheDatabase() throws Exception {
		ParseResult parser = new ParseResult(results(), output.getPath());
		parser.parse("a");
		parser.parse("a");
		// Two occurrences in the one output file mean both calls wrote an algorithm list that
		// found EaLS again.
		assertEquals(2, Collections.frequency(lines(output.getPath()), "\tEaLS"));
	}

	// ---- helpers ----

	private String results() throws URISyntaxException {
		// results.txt is resolved from the classpath beside this class's package.
		return new File(getClass().getResource("results.txt").toURI()).getPath();
	}

	private String write(String line) throws IOException {
		// newFile fails if the file exists, so each test calls write at most once.
		File input = folder.newFile("input.txt");
		Files.write(input.toPath(), Collections.singletonList(line));
		return input.getPath();
	}

	private static List<String> lines(String path) throws IOException {
		return Files.readAllLines(new File(path).toPath());
	}

	/**
	 * Parses and splits the report at the blank lines that parse puts between letters; no line
	 * may be one that failed to match.
	 */
	private List<List<String>> parse(String input, String letters) throws IOException {
		// A new parser per call, so no state carries over between parses.
		new ParseResult(input, output.getPath()).parse(letters);
		List<List<String>> reports = new ArrayList<>();
		// The first report list is created before reading so the first letter's lines have a home;
		// each blank line opens the next.
		reports.add(new ArrayList<>());
		for (String line : lines(output.getPath())) {
			// A line that failed to match would carry this text; the line itself is the failure
			// message.
			assertFalse(line, line.contains("doesn't match"));
			if (line.isEmpty()) {
				reports.add(new ArrayList<>());
			} else {
				reports.get(reports.size() - 1).add(line);
			}
		}
		return reports;
	}

	/**
	 * The lines under "\t" + algorithm up to the next algorithm.
	 */
	private static List<String> section(List<String> report, String algorithm) {
		int start = report.indexOf("\t" + algorithm);
		assertTrue(algorithm + " missing in " + report, start >= 0);
		List<String> lines = new ArrayList<>();
		// Stops at the next line of one tab followed by a word starting with a letter, the next
		// algorithm heading; lines such as "\t0.0" or "\t\t\t0" do not match.
		for (int cntr = start + 1; cntr < report.size() && !report.get(cntr).matches("\t[A-Za-z]\\w*"); cntr++) {
			lines.add(report.get(cntr));
		}
		return lines;
	}

	private static String row(List<String> table, String tightness) {
		for (String line : table) {
			// The trailing " & " keeps "0.6" from matching some longer label that begins with it.
			if (line.startsWith(tightness + " & ")) {
				return line;
			}
		}
		throw new AssertionError("no row " + tightness);
	}

	private static String cell(List<String> table, String tightness, double density) {
		String line = row(table, tightness);
		// Drops the closing " \\" so the last cell has no row terminator.
		line = line.substring(0, line.length() - " \\\\".length());
		// Column 0 is the tightness label, so density 0.5 selects index 5; rounding absorbs
		// products such as 0.3 × 10 = 3.0000000000000004.
		return line.split(" & ")[(int) Math.round(density * 10)];
	}

	/**
	 * Cell lines with their value lines ("\t..."), values sorted.
	 */
	private static Map<String, List<String>> lists(List<String> section) {
		Map<String, List<String>> lists = new LinkedHashMap<>();
		// The section must open with a cell line; a value line first would hit the null list.
		List<String> values = null;
		for (String line : section) {
			if (line.startsWith("\t")) {
				values.add(line);
			} else {
				values = new ArrayList<>();
				lists.put(line, values);
			}
		}
		for (List<String> list : lists.values()) {
			// Sorting as strings makes the comparisons independent of run order.
			Collections.sort(list);
		}
		return lists;
	}

	private List<String> file(String suffix) throws IOException {
		return lines(output.getPath() + "_" + suffix);
	}

	/**
	 * The data files of one cell and kind, without their header line; exactly count of them.
	 */
	private Set<List<String>> bodies(String cell, String kind, int count) throws IOException {
		Set<List<String>> bodies = new HashSet<>();
		for (int cntr = 0; cntr < count; cntr++) {
			// Run files are numbered 0 to count - 1, and each opens with a header naming itself.
			List<String> data = file(cell + "_" + cntr + "_" + kind + ".data");
			assertEquals("# " + cell + "_" + cntr + "_" + kind + ".data", data.get(0));
			bodies.add(data.subList(1, data.size()));
		}
		// A file at index count would mean more runs than expected in this cell.
		assertFalse(new File(output.getPath() + "_" + cell + "_" + count + "_" + kind + ".data").exists());
		return bodies;
	}

	@SafeVarargs
	private static <T> Set<T> set(T... items) {
		return new HashSet<>(Arrays.asList(items));
	}
}

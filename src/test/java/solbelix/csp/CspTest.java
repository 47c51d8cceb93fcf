/*
 * Builds one small problem in both the CspArray and CspHash stores, writes it in each format
 * (matrix, list, gzip of each, and entries of a zip collection), reads each back into a CspArray
 * and compares it cell by cell through assertSame. Other tests check that malformed or absent
 * input raises the project's exceptions, that index checks reject out-of-order and out-of-range
 * arguments, and the derived counts, density, tightness and solution test.
 */
package solbelix.csp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.zip.ZipFile;

import org.junit.Test;

import normelix.ea.problem.ProblemCsp;
import normelix.statistics.Statistics;
import solbelix.exception.ArgumentOutOfBoundsException;
import solbelix.exception.CspFileNotInCollectionException;
import solbelix.exception.InvalidArgumentOrderException;
import solbelix.exception.NotACspFileException;

/**
 * Saving, loading and the statistics of the csp store.
 */
public class CspTest
{

	private static final String DIR = "target/csptest/";

	/**
	 * Three variables of sizes 2, 3, 2: constraint 0-1 with conflicts (0,0) and (1,2),
	 * constraint 1-2 without conflicts.
	 */
	private CspAbstract build(boolean array)
	{
		int[] sizes = {2, 3, 2};
		CspAbstract csp = array ? (CspAbstract) new CspArray(sizes) : new CspHash(sizes);
		// No addConstraint precedes these conflicts, yet two constraints are counted later, so
		// adding a conflict also creates the 0-1 constraint.
		csp.addConflict(0, 1, 0, 0);
		csp.addConflict(0, 1, 1, 2);
		csp.addConstraint(1, 2);
		return csp;
	}

	private void assertSame(CspAbstract expected, CspAbstract actual) throws Exception
	{
		assertEquals(expected.getNumberOfVariables(), actual.getNumberOfVariables());
		for (int i = 0; i < expected.getNumberOfVariables(); i++)
		{
			assertEquals(expected.getDomainSize(i), actual.getDomainSize(i));
			// j starts at i, so isConstraint(i, i) is called; equal indexes must not raise the
			// order exception.
			for (int j = i; j < expected.getNumberOfVariables(); j++)
			{
				assertEquals(expected.isConstraint(i, j), actual.isConstraint(i, j));
				for (int a = 0; a < expected.getDomainSize(i); a++)
				{
					for (int b = 0; b < expected.getDomainSize(j); b++)
					{
						assertEquals(expected.isConflict(i, j, a, b), actual.isConflict(i, j, a, b));
					}
				}
			}
		}
		// Counts are compared as well, so a loader that fills cells right but keeps wrong totals
		// still fails.
		assertEquals(expected.getNumberOfConstraints(), actual.getNumberOfConstraints());
		assertEquals(expected.getNumberOfConflicts(), actual.getNumberOfConflicts());
	}

	@Test
	public void savesAndLoadsEveryFormat() throws Exception
	{
		new File(DIR).mkdirs();
		// Collection saves add to an existing zip, so a c.zip left from an earlier run would
		// change the entry count checked below.
		new File(DIR + "c.zip").delete();
		for (int k = 0; k < 2; k++)
		{
			CspAbstract csp = build(k == 0);
			String name = DIR + k;
			csp.saveMatrix(name + ".m");
			csp.saveList(name + ".l");
			csp.saveZipMatrix(name + ".m.gz");
			csp.saveZipList(name + ".l.gz");
			// Each pass adds two entries, so the zip ends with 0.m, 0.l, 1.m and 1.l.
			csp.saveZipCollectionMatrix(k + ".m", DIR + "c.zip");
			csp.saveZipCollectionList(k + ".l", DIR + "c.zip");
			String[] plain = {".m", ".l"};
			for (int f = 0; f < 2; f++)
			{
				CspArray loaded = new CspArray();
				loaded.load(name + plain[f]);
				assertSame(csp, loaded);
				loaded = new CspArray();
				loaded.loadZip(name + plain[f] + ".gz");
				assertSame(csp, loaded);
				loaded = new CspArray();
				loaded.loadZipCollection(k + plain[f], DIR + "c.zip");
				assertSame(csp, loaded);
			}
		}
		// Adding to an existing collection keeps the other entries and replaces its namesake
		build(true).saveZipCollectionList("0.m", DIR + "c.zip");
		ZipFile zip = new ZipFile(DIR + "c.zip");
		assertEquals(4, zip.size());
		zip.close();
		CspArray loaded = new CspArray();
		// The hash-built entry 1.l must survive the rewrite of 0.m unchanged.
		loaded.loadZipCollection("1.l", DIR + "c.zip");
		assertSame(build(false), loaded);
		// The collection loads through NormeLix's problem with the same counts
		ProblemCsp problem = new ProblemCsp("0.m", DIR + "c.zip", new Statistics(null));
		assertEquals(3, problem.getNumberOfVariables());
		assertEquals(2, problem.getNumberOfConstraints());
		assertEquals(2, problem.getNumberOfConflicts());
		// Arguments run variable 1, variable 0, value 2, value 1, the reverse of addConflict(0, 1,
		// 1, 2); ProblemCsp accepts this order, which CspAbstract.isConflict rejects with i > j.
		assertTrue(problem.isConflict(1, 0, 2, 1));
	}

	@Test
	public void rejectsWhatIsNoCspOrNotThere() throws Exception
	{
		new File(DIR).mkdirs();
		FileWriter out = new FileWriter(DIR + "text.txt");
		out.write("no csp\n1\n2\n");
		out.close();
		try
		{
			new CspArray().load(DIR + "text.txt");
			fail();
		} catch (NotACspFileException e) {
		}
		out = new FileWriter(DIR + "short.csp");
		// A valid header alone is not enough: this body is cut short after two numbers and must
		// still be rejected.
		out.write(CspAbstract.LIST_HEADER + "\n3\n2 3\n");
		out.close();
		try
		{
			new CspArray().load(DIR + "short.csp");
			fail();
		} catch (NotACspFileException e) {
		}
		// Deleting first leaves a.csp as the zip's only entry, so b.csp is surely absent.
		new File(DIR + "one.zip").delete();
		build(true).saveZipCollectionMatrix("a.csp", DIR + "one.zip");
		try
		{
			new CspArray().loadZipCollection("b.csp", DIR + "one.zip");
			fail();
		} catch (CspFileNotInCollectionException e) {
		}
	}

	@Test
	public void checksItsArguments() throws Exception
	{
		CspAbstract csp = build(false);
		// Rows of two indexes go to isConstraint, four to isConflict; value 2 is outside variable
		// 0's size 2, value 3 outside variable 1's size 3, and order is checked even when values
		// are in range.
		Object[][] calls = {
			{new int[] {1, 0}, InvalidArgumentOrderException.class},
			{new int[] {0, 3}, ArgumentOutOfBoundsException.class},
			{new int[] {-1, 0}, ArgumentOutOfBoundsException.class},
			{new int[] {0, 1, 2, 0}, ArgumentOutOfBoundsException.class},
			{new int[] {0, 1, 0, 3}, ArgumentOutOfBoundsException.class},
			{new int[] {1, 0, 0, 0}, InvalidArgumentOrderException.class}};
		for (int c = 0; c < calls.length; c++)
		{
			int[] a = (int[]) calls[c][0];
			try
			{
				if (a.length == 2)
				{
					csp.isConstraint(a[0], a[1]);
				} else {
					csp.isConflict(a[0], a[1], a[2], a[3]);
				}
				// fail throws an AssertionError, which is no Exception, so the catch below cannot
				// swallow a missing throw.
				fail("call " + c);
			} catch (Exception e) {
				assertEquals("call " + c, calls[c][1], e.getClass());
			}
		}
		try
		{
			csp.getDomainSize(3);
			fail();
		} catch (ArgumentOutOfBoundsException e) {
		}
	}

	@Test
	public void countsDensityTightnessAndSolutions() throws Exception
	{
		for (int k = 0; k < 2; k++)
		{
			CspAbstract csp = build(k == 0);
			assertFalse(csp.isConstraint(0, 2));
			assertFalse(csp.isConstraint(1, 1));
			assertFalse(csp.isConflict(0, 2, 0, 0));
			assertTrue(csp.isConflict(0, 1, 1, 2));
			assertEquals(2, csp.getNumberOfConstraints());
			assertEquals(2, csp.getNumberOfConflicts());
			// Two constraints over the three variable pairs give 2/3.
			assertEquals(2 / 3.0, csp.getDensity(), 1e-9);
			// 2 conflicts over 2*3 + 3*2 value pairs
			assertEquals(2 / 12.0, csp.getTightness(), 1e-9);
			// Variable 0 at 1 and variable 1 at 2 hit the conflict (1,2); {0,1,0} touches none.
			assertFalse(csp.isSolution(new int[] {1, 2, 0}));
			assertTrue(csp.isSolution(new int[] {0, 1, 0}));
		}
		// With one variable there are no pairs, and the density is expected as 0, not NaN.
		assertEquals(0, new CspArray(new int[] {3}).getDensity(), 0);
		assertEquals(0, new CspArray(new int[] {3, 3}).getTightness(), 0);
	}

}

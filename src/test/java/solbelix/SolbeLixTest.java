/*
 * Runs SolbeLix.main with command-line arrays and checks the files it writes: the save variants
 * load back through CspArray with equal constraint and conflict counts, the name pattern expands
 * its codes, and a requested tightness is met. Each test empties its own subdirectory through dir
 * first, so names sees only that run's files.
 */
package solbelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipFile;

import org.junit.Test;

import solbelix.csp.CspArray;

/**
 * SolbeLix as a user calls it, writing into target/solbelix-test.
 */
public class SolbeLixTest
{

	private static final String DIR = "target/solbelix-test/";

	/**
	 * Creates the directory and deletes the files directly inside it; a non-empty subdirectory
	 * would not be removed by File.delete.
	 */
	private static File dir(String name)
	{
		File dir = new File(DIR + name);
		dir.mkdirs();
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++)
		{
			files[i].delete();
		}
		return dir;
	}

	/**
	 * File.list gives no fixed order, so sorting lets tests assert names by index.
	 */
	private static String[] names(File dir)
	{
		String[] names = dir.list();
		Arrays.sort(names);
		return names;
	}

	@Test
	public void savesEveryWay() throws Exception
	{
		String d = dir("save").getPath() + "/";
		String[] common = {"-q", "-m", "b", "-v", "8", "-d", "4", "-s", "3"};
		SolbeLix.main(concat(common, "-f", d + "m.csp"));
		SolbeLix.main(concat(common, "-f", d + "h.csp", "-o", "h"));
		SolbeLix.main(concat(common, "-f", d + "l.csp", "-O", "l"));
		// With -z the file is written with ".gz" appended, which is why the load below reads
		// z.csp.gz.
		SolbeLix.main(concat(common, "-f", d + "z.csp", "-z"));
		// With -C the -f pattern names an entry inside the zip; -p 2 with %x gives the entries
		// 00.csp and 01.csp.
		SolbeLix.main(concat(common, "-f", "%x.csp", "-p", "2", "-C", d + "c.zip"));
		SolbeLix.main(concat(common, "-f", "x%x.csp", "-O", "l", "-C", d + "c.zip"));
		// The same seed gives the same problem in array and hash storage
		assertArrayEquals(Files.readAllBytes(new File(d + "m.csp").toPath()),
			Files.readAllBytes(new File(d + "h.csp").toPath()));
		// The five loads cover matrix, -O l, gzip and both collection entries; each must match
		// m.csp.
		CspArray[] csps = new CspArray[5];
		for (int i = 0; i < csps.length; i++)
		{
			csps[i] = new CspArray();
		}
		csps[0].load(d + "m.csp");
		csps[1].load(d + "l.csp");
		csps[2].loadZip(d + "z.csp.gz");
		csps[3].loadZipCollection("00.csp", d + "c.zip");
		csps[4].loadZipCollection("x00.csp", d + "c.zip");
		for (int i = 0; i < csps.length; i++)
		{
			assertEquals(14, csps[i].getNumberOfConstraints());
			assertEquals(csps[0].getNumberOfConflicts(), csps[i].getNumberOfConflicts());
		}
		ZipFile zip = new ZipFile(d + "c.zip");
		// The zip holds 00.csp and 01.csp from the first -C run plus x00.csp from the second, so
		// later writes keep earlier entries.
		assertEquals(3, zip.size());
		zip.close();
	}

	/**
	 * -S n gives each problem n tries; the second problem must not start where the first ended.
	 */
	@Test(timeout = 20000)
	public void namesSolvableAndUnsolvable() throws Exception
	{
		File dir = dir("solve");
		String f = dir.getPath() + "/%x.%S.csp";
		SolbeLix.main(new String[] {"-q", "-m", "b", "-v", "8", "-d", "3", "-c", "1", "-t", "0.5",
			"-p", "2", "-S", "1", "-R", "a", "-f", f});
		SolbeLix.main(new String[] {"-q", "-m", "b", "-v", "8", "-d", "3", "-c", "0.2", "-t", "0.1",
			"-p", "1", "-T", "-s", "9", "-f", f});
		// %S carries its own trailing dot, so index 0 of a solvable problem under "%x.%S.csp"
		// becomes "00.solvable..csp".
		assertArrayEquals(new String[] {"00.solvable..csp", "00.unsolvable..csp",
			"01.unsolvable..csp"}, names(dir));
	}

	@Test
	public void modelFMeetsTheAccuracy() throws Exception
	{
		String file = dir("accuracy").getPath() + "/f.csp";
		SolbeLix.main(new String[] {"-q", "-m", "f", "-v", "15", "-d", "6", "-t", "0.4",
			"-a", "0.01", "-f", file});
		CspArray csp = new CspArray();
		csp.load(file);
		// The -a value gives the tolerance for the requested tightness, which the loaded problem
		// must meet within 0.01.
		assertEquals(0.4, csp.getTightness(), 0.01);
	}

	@Test
	public void expandsEveryCodeOfThePattern() throws Exception
	{
		File dir = dir("pattern");
		SolbeLix.main(new String[] {"-q", "-m", "c", "-v", "6", "-d", "5", "-c", "0.2", "-t", "0.1",
			"-r", "-T", "-s", "4", "-p", "11", "-f", dir.getPath() + "/%x_%S%r_%m_%n_%d_%t_%c_%s%q.csp"});
		String[] names = names(dir);
		assertEquals(11, names.length);
		// Traced codes: %m gives c, %n gives 6 from -v, %d 5, %t 0.1, %c 0.2, %s the seed 4; %q is
		// no code and stays literal.
		assertEquals("00_solvable.r_c_6_5_0.1_0.2_4%q.csp", names[0]);
		// The eleventh problem shows seed 14, the start seed 4 plus index 10, and %x still uses
		// two digits.
		assertEquals("10_solvable.r_c_6_5_0.1_0.2_14%q.csp", names[10]);
		SolbeLix.main(new String[] {"-q", "-f", dir.getPath() + "/%S%r%x.csp"});
		assertTrue(new File(dir, "c00.csp").exists());
	}

	private static String[] concat(String[] first, String... second)
	{
		// Arrays.copyOf pads the extra slots with null, which arraycopy then fills with the second
		// array.
		String[] all = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, all, first.length, second.length);
		return all;
	}

}

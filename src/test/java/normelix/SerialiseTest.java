package normelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import normelix.ea.EaAbstract;
import normelix.ea.EaCoe;
import normelix.ea.EaHanda;
import normelix.ea.EaLS;
import normelix.ea.EaSAW;
import normelix.ea.EaStandard;

/**
 * The state that -s writes: a run algorithm of each kind of population, through the stream
 * NormeLix.serialise writes and deSerialise reads.
 */
public class SerialiseTest {

	@Test
	public void runAlgorithmsSurviveSerialisation() throws Exception {
		String collection = NormeLixTest.collection();
		String entry = NormeLixTest.UNSOLVABLE;
		EaAbstract[] eas = {
			new EaStandard(NormeLixTest.ini("EaStandard", 300), entry, collection, 1),
			new EaCoe(NormeLixTest.ini("EaCoe", 300), entry, collection, 1),
			new EaLS(NormeLixTest.ini("EaLS", 300), entry, collection, 1),
			new EaHanda(NormeLixTest.ini("EaHanda", 300), entry, collection, 1),
			new EaSAW(NormeLixTest.ini("EaSAW", 300), entry, collection, 1)};
		for (int i = 0; i < eas.length; i++) {
			eas[i].executeEa();
			List instances = new ArrayList(List.of(entry));
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bytes);
			// Written in the order deSerialise reads back: a flag, two ints, the algorithm, then
			// the instance list; a change on one side must be matched on the other.
			oos.writeBoolean(false);
			oos.writeInt(0);
			oos.writeInt(1);
			oos.writeObject(eas[i]);
			oos.writeObject(instances);
			oos.close();
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			// The flag is read only to move past it; its value is not checked here.
			ois.readBoolean();
			assertEquals(0, ois.readInt());
			assertEquals(1, ois.readInt());
			EaAbstract ea = (EaAbstract) ois.readObject();
			assertEquals(instances, ois.readObject());
			// The run already happened before writing, so equal result strings show the state came
			// back whole.
			assertEquals(eas[i].getResult(), ea.getResult());
		}
	}

	/**
	 * A job stopped after its first result line (SIGTERM runs the same hook as Ctrl-C) finishes
	 * the run in progress and writes state.ser; the same command then prints the remaining line
	 * and removes it.
	 */
	@Test(timeout = 120000)
	public void stoppedJobResumes() throws Exception {
		// Three runs by default: one before the stop, the rest after the resume.
		stopAndResume(3, "-c", NormeLixTest.collection(), "-n", NormeLixTest.UNSOLVABLE);
	}

	/**
	 * The collection named in a list file is kept in the state: the runs after the resumed one
	 * load their instance from it, and so find no solution.
	 */
	@Test(timeout = 120000)
	public void stoppedListJobResumesFromItsCollection() throws Exception {
		File list = new File(NormeLixTest.DIR + "/serialise-list.txt");
		Files.write(list.toPath(), List.of(NormeLixTest.collection(), NormeLixTest.UNSOLVABLE));
		List lines = stopAndResume(5, "-l", list.getPath(), "-x", "5");
		for (int i = 0; i < 5; i++) {
			// Field 1 of every line is 0: the runs after the resume loaded UNSOLVABLE from the
			// collection in the list file.
			assertEquals("0", NormeLixTest.fields((String) lines.get(i))[1]);
		}
	}

	/**
	 * A job that fails before its first run writes no state, and one whose state cannot be
	 * written still ends.
	 */
	@Test(timeout = 120000)
	public void failingJobsEnd() throws Exception {
		File state = new File(NormeLixTest.DIR + "/failing.ser");
		state.delete();
		// With -a 99 the job fails before its first run, so it must exit with 1 and leave no
		// failing.ser behind.
		Process process = new ProcessBuilder(command("-a", "99", "-c", NormeLixTest.collection(), "-n",
			NormeLixTest.UNSOLVABLE, "-s", NormeLixTest.DIR + "/failing")).start();
		assertEquals(1, process.waitFor());
		assertFalse(state.exists());
		process = new ProcessBuilder(command("-c", NormeLixTest.collection(), "-n", NormeLixTest.UNSOLVABLE,
			"-s", NormeLixTest.DIR + "/missing/state")).start();
		// Wait for the first line, so the stop lands while a run is going.
		new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
		process.toHandle().destroy();
		boolean ended = process.waitFor(30, TimeUnit.SECONDS);
		// Kill the process in case it is still alive, so it does not outlive the test; the
		// assertion comes after this.
		process.destroyForcibly();
		assertTrue(ended);
	}

	/**
	 * The fixed options come first and the given ones are appended after them; the budget of
	 * 150000 keeps a run going long enough to be stopped.
	 */
	private static String[] command(String... options) throws Exception {
		List command = new ArrayList(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), "normelix.NormeLix", "-a", "1",
			"-i", NormeLixTest.ini("EaStandard", 150000), "-x", "3"));
		command.addAll(List.of(options));
		return (String[]) command.toArray(new String[0]);
	}

	/**
	 * Stops the job after its first line, checks that state.ser is written, resumes it and returns
	 * the result lines of all runs, seeded from 1.
	 */
	private static List stopAndResume(int runs, String... source) throws Exception {
		List options = new ArrayList(List.of(source));
		options.addAll(List.of("-s", NormeLixTest.DIR + "/state"));
		String[] command = command((String[]) options.toArray(new String[0]));
		File state = new File(NormeLixTest.DIR + "/state.ser");
		state.delete();
		Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		List lines = new ArrayList();
		// Read the first result line before stopping, so state.ser holds a job that has already
		// made progress.
		lines.add(out.readLine());
		// Process.destroy sends SIGTERM, which runs the same hook as Ctrl-C.
		process.toHandle().destroy();
		// Lines printed while the hook finishes the run in progress also count.
		for (String line; (line = out.readLine()) != null;) {
			lines.add(line);
		}
		process.waitFor();
		// The lines read so far go into the failure message.
		assertTrue(lines.toString(), state.exists());
		// The same command again: it finds state.ser and resumes instead of starting over.
		process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		for (String line; (line = out.readLine()) != null;) {
			lines.add(line);
		}
		process.waitFor();
		// A finished job removes its state file.
		assertFalse(state.exists());
		assertEquals(runs, lines.size());
		// Field 6 is the seed: line i must carry i + 1, so across the stop no run is repeated or
		// skipped.
		for (int i = 0; i < runs; i++) {
			assertEquals("" + (i + 1), NormeLixTest.fields((String) lines.get(i))[6]);
		}
		return lines;
	}

}

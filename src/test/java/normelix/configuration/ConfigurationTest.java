package normelix.configuration;

import static org.junit.Assert.assertNotEquals;

import java.io.File;

import normelix.NormeLixTest;

import org.junit.Test;

/**
 * The ini files that the algorithms read their settings from.
 */
public class ConfigurationTest {

	/**
	 * Loading and saving leave no file open: no descriptor of this process points at either.
	 */
	@Test
	public void loadAndSaveCloseTheirFiles() throws Exception {
		String ini = NormeLixTest.ini("EaStandard", NormeLixTest.BUDGET);
		String copy = NormeLixTest.DIR + "/saved.ini";
		new Configuration(ini).save(copy);
		// /proc/self/fd holds one link per open descriptor of this process, so this test needs
		// Linux; getCanonicalPath resolves each link to the file it names.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertNotEquals(new File(ini).getCanonicalPath(), fd.getCanonicalPath());
			assertNotEquals(new File(copy).getCanonicalPath(), fd.getCanonicalPath());
		}
	}
}

/*
 * Checks that a configuration saved to a file loads back equal, field by field, and that its
 * needs-saving flag follows save, load and later edits. It also checks that a line with too many
 * fields makes load throw AnneException with a message naming the file. Both tests write their
 * inputs to a JUnit temporary folder through TestResources.
 */
package fr.lorrafen.distagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AnneConfigurationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savedConfigurationLoadsBackAndFollowsItsChanges() throws Exception {
		AnneConfiguration config = TestResources.configuration(folder);
		config.setOutDir(folder.newFolder("out"));
		config.add(new File("a.txt"));
		config.add(new File("b.txt"));
		// Setting the output folder and adding texts leaves the configuration marked as needing a
		// save, and saving clears that mark.
		assertTrue(config.isToBeSaved());
		String path = new File(folder.getRoot(), "saved.cfg").getPath();
		config.save(path);
		assertFalse(config.isToBeSaved());

		AnneConfiguration loaded = new AnneConfiguration();
		loaded.load(path);
		assertFalse(loaded.isToBeSaved());
		assertEquals(config.getEuh(), loaded.getEuh());
		assertEquals(config.getClasses(), loaded.getClasses());
		assertEquals(config.getInserts(), loaded.getInserts());
		assertEquals(config.getMeta(), loaded.getMeta());
		assertEquals(config.getOutDir(), loaded.getOutDir());
		assertEquals(config.getTexts(), loaded.getTexts());
		// getConfig reports the file the configuration was loaded from.
		assertEquals(new File(path), loaded.getConfig());
		// Removing the first text counts as an edit, so the loaded configuration needs saving
		// again.
		loaded.remove(0);
		assertTrue(loaded.isToBeSaved());
	}

	@Test
	public void lineWithWrongNumberOfFieldsIsRefused() throws Exception {
		// The EUH key gets two files, one more field than load accepts, so load must refuse the
		// line.
		File file = TestResources.write(folder, "bad.cfg", "EUH;euh.txt;other.txt\n");
		try {
			new AnneConfiguration().load(file.getPath());
			fail();
		} catch (AnneException e) {
			assertEquals("Configuration in " + file.getPath() + " is not in good format.", e.getMessage());
		}
	}
}

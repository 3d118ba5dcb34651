/*
 * Checks that Preprocessor refuses text whose lines break the deb/fin transcription structure.
 * Each case is written to the same file and must throw AnneException with the given message.
 */
package fr.lorrafen.distagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreprocessorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void linesMustStandInOneTranscriptionAtATime() throws Exception {
		Preprocessor processor = new Preprocessor(TestResources.configuration(folder));
		// The cases are a speaker line before any deb tag, a speaker line after fin, a deb inside
		// an open transcription, and an empty line where a speaker is expected.
		String[][] cases = {
				{ "L1 bonjour\n<deb id=\"a\">\n", "The transcription did not start with appropriate tag" },
				{ "<deb id=\"a\">\nL1 bonjour\n<fin id=\"a\">\nL1 bonjour\n", "The transcription did not start with appropriate tag" },
				{ "<deb id=\"a\">\n<deb id=\"b\">\n", "A transcription cannot start before another one stops" },
				{ "<deb id=\"a\">\nL1 bonjour\n\n", "A line must start with a speaker name\n" } };
		for (String[] text : cases) {
			try {
				// Each case overwrites text.txt, so one preprocessor is reused with one input at a
				// time.
				processor.preprocess(TestResources.write(folder, "text.txt", text[0]));
				fail(text[0]);
			} catch (AnneException e) {
				assertEquals(text[1], e.getMessage());
			}
		}
	}
}

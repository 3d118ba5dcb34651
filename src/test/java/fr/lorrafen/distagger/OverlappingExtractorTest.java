/*
 * Feeds lines to OverlappingExtractor against one Transcription and checks the rewritten segments
 * and the slots it adds, then checks that malformed overlap marking throws AnneException. The
 * extractor keeps state across calls: an overlap opened by "|-" and left open on one line has to
 * be closed by "-|" on a later one.
 */
package fr.lorrafen.distagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class OverlappingExtractorTest {

	@Test
	public void overlapsReferToTheSlotsOfTheirTranscription() throws Exception {
		Transcription transcription = new Transcription("t");
		OverlappingExtractor extractor = new OverlappingExtractor();
		// One line with two speaker changes yields three segments, and markers such as "@000#1#2@"
		// refer to the slots that overlap it.
		assertEquals(Arrays.asList("a @000#1#2@ b @1-|@ e", " @01#0@  c @1@", " @01#0@  d @1@"),
				extractor.extract("L1 a |- b <L2> c <L3> d -| e", transcription));
		// A "|-" with no closing marker leaves a multiline overlap open, and the third line closes
		// it with "-|".
		assertEquals(Arrays.asList("je  @001#4@  pense@1@"), extractor.extract("L2 je |- pense", transcription));
		assertEquals(Arrays.asList(" @01#3@ non @1-|@ bon"), extractor.extract("L3 non -| bon", transcription));
		// The transcription holds five slots: three from the first line, one for L2 and one for
		// L3.
		assertEquals(5, transcription.size());
		assertEquals("L3", transcription.getSlot(2).getSpeaker());
	}

	@Test
	public void malformedOverlapsAreRefused() {
		// Each case: the line before, the refused line and the start of the message.
		String[][] cases = {
				{ "L1 x", "L2 a |- b <L2> c |- d <L3> e -|", "Overlapping segment in middle should be terminated" },
				{ "L1 x", "L2 a -| b", "Incoherent overlapping fragment segmentation: not in a multiline overlapping" },
				{ "L1 x", "L2 a |- b <L1> c -| d -| e", "Too many terminating overlapping segment markers" },
				{ "L1 x |- y", "L2 a |- b", "Incoherent overlapping fragment segmentation: already in a multiline overlapping" } };
		for (String[] lines : cases) {
			Transcription transcription = new Transcription("t");
			OverlappingExtractor extractor = new OverlappingExtractor();
			try {
				extractor.extract(lines[0], transcription);
				extractor.extract(lines[1], transcription);
				fail(lines[1]);
			} catch (AnneException e) {
				// The expected message is the start given in the case, a newline, and the refused
				// line without its three-character speaker prefix.
				assertEquals(lines[2] + "\n" + lines[1].substring(3), e.getMessage());
			}
		}
	}
}

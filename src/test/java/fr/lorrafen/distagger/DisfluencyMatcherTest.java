/*
 * Runs single lines through the tokenizer and then the disfluency matcher, and compares the
 * printed disfluency sequences of the slot. The tokenizer is built from the shared meta file and
 * the matcher from the shared inserts, word classes and euh lists. The test lines use words from
 * those lists: "le la" is a class, "enfin" is an insert and "euh" is an euh word.
 */
package fr.lorrafen.distagger;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DisfluencyMatcherTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private SlotTokenizer tokenizer;
	private DisfluencyMatcher matcher;

	@Before
	public void setUp() throws Exception {
		AnneConfiguration config = TestResources.configuration(folder);
		tokenizer = new SlotTokenizer(new MetaAnnotation(config.getMeta().getPath()));
		matcher = new DisfluencyMatcher(new StopWords(config.getInserts().getPath()),
				new WordClasses(config.getClasses().getPath()), new EuhClass(config.getEuh().getPath()));
	}

	/**
	 * Each call uses a fresh slot, so no result carries over between assertions. The printed form
	 * lists sequences, and each holds disfluencies with their start index, operation, reparandum
	 * (rm) word indices and repair (rr) word indices.
	 */
	private String annotate(String line) {
		Slot slot = new Slot("L1", new Transcription("t"));
		tokenizer.tokenize(line, slot);
		matcher.annotate(slot);
		return slot.getDisfluencies().toString();
	}

	@Test
	public void eachDisfluencyGetsItsOperation() {
		assertEquals("[{[dis 0 ; REP ; rm=0; rr=1;];}]", annotate("je je veux"));
		// "le" and "la" share a class in the shared classes file, so the swap is a correction
		// rather than a repetition.
		assertEquals("[{[dis 0 ; CORR ; rm=0; rr=1;];}]", annotate("le la voiture"));
		assertEquals("[{[dis 1 ; EUH ; rm=1; rr=];}]", annotate("bon euh voila"));
		assertEquals("[{[dis 2 ; FRAG ; rm=2; rr=];}]", annotate("il a fini/"));
		assertEquals("[{[dis 0 ; FRAGREP ; rm=0; rr=1;];}]", annotate("bonj/ bonjour"));
		assertEquals("[{[dis 0 ; REPFRAG ; rm=0;1; rr=2;];}]", annotate("je veux/ je voulais"));
		assertEquals("[{[dis 0 ; CORRFRAG ; rm=0;1; rr=2;];}]", annotate("le chat/ la chatte"));
		// "chat" and "chien" share no class, so the repeated span is neither a repetition nor a
		// correction.
		assertEquals("[]", annotate("le chat le chien"));
		// The failed span "le chat" / "la chien" leaves no correction behind.
		assertEquals("[{[dis 0 ; REP ; rm=0;1;2;3; rr=4;5;6;7;];}]", annotate("le chat la chien le chat la chien"));
	}

	@Test
	public void insertMayStandBetweenAWordAndItsRepeat() {
		// The tokenizer splits "c'est" into "c'" and "est". The insert "enfin" at index 2 then
		// joins the reparandum 0..2, and the repair is 3..4.
		assertEquals("[{[dis 0 ; REP ; rm=0;1;2; rr=3;4;];}]", annotate("c'est enfin c'est bien"));
		// Here "bien" stands between the span and its repeat but is not an insert, so no
		// repetition is found.
		assertEquals("[]", annotate("c'est bien c'est"));
	}

	@Test
	public void adjacentDisfluenciesChainIntoOneSequence() {
		// Word 1 "la" is both the repair of the correction and the reparandum of the repetition,
		// so both land in one sequence. In the next line "veux" separates the two repetitions, so
		// they form two sequences.
		assertEquals("[{[dis 0 ; CORR ; rm=0; rr=1;];[dis 1 ; REP ; rm=1; rr=2;];}]", annotate("le la la voiture"));
		assertEquals("[{[dis 0 ; REP ; rm=0; rr=1;];}, {[dis 3 ; REP ; rm=3; rr=4;];}]",
				annotate("je je veux le le chat"));
	}
}

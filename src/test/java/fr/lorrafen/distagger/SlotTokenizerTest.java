/*
 * Tokenizes one line that mixes metas, braces, elisions, a hyphenated word and overlap markers
 * into a slot. It then checks the printed tokens and a few token properties.
 */
package fr.lorrafen.distagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SlotTokenizerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void lineIsSplitIntoWordsMetasAndOverlapMarkers() throws Exception {
		SlotTokenizer tokenizer = new SlotTokenizer(
				new MetaAnnotation(TestResources.configuration(folder).getMeta().getPath()));
		Slot slot = new Slot("L1", new Transcription("t"));
		tokenizer.tokenize("(rire) {a,b} {//} c'est peut-être @000#2#3@ x @1-|@ @01#4@ @001#7@ @1@ ?", slot);
		// Each token keeps its index. Braced "{a,b}" keeps only "a" as word 1, and "c'est" and
		// "peut-être" split into several tokens.
		assertEquals("L1>[Rire (rire)][word 1 a][Pause //][word 3 c'][word 4 est][word 5 peut][word 6 -][word 7 être]"
				+ "[over ref:2:3][word 9 x][end_over][over backref:4][over ref:7][end_over][Meta ?]", slot.toString());
		// "@000#2#3@" gives a token that is not internal, whereas "@001#7@" at index 12 gives one
		// that is.
		assertFalse(((RefOverlapping) slot.get(8)).isInternal());
		assertTrue(((RefOverlapping) slot.get(12)).isInternal());
		// The end-of-overlap token from "@1-|@" carries " - |" as its value, while the one from
		// "@1@" has none.
		assertEquals(" - |", slot.get(10).getValue());
		assertNull(slot.get(13).getValue());
	}
}

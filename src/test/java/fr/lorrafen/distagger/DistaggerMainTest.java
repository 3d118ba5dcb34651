/*
 * Runs the command-line entry point end to end. run passes the shared resource files and a
 * temporary output folder as options, and lines reads back one output file. The tests check the
 * four outputs written per text: .snt with tagged disfluencies and metas, .rha with repair
 * brackets, .txt with the cleaned words, and .xml. They also check the usage message shown for
 * incomplete options, Transcriber turns converted to a .val file before preprocessing, and slot
 * numbering that restarts in each transcription.
 */
package fr.lorrafen.distagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class DistaggerMainTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File out;

	/**
	 * run can be called only once per test, because TemporaryFolder.newFolder throws when the
	 * "out" folder already exists.
	 */
	private void run(File text) throws Exception {
		AnneConfiguration config = TestResources.configuration(folder);
		out = folder.newFolder("out");
		DistaggerMain.main(new String[] { "-e", config.getEuh().getPath(), "-c", config.getClasses().getPath(),
				"-i", config.getInserts().getPath(), "-m", config.getMeta().getPath(), "-o", out.getPath(),
				"-t", text.getPath() });
	}

	/**
	 * Output files are named after the input text with a "_norm" suffix and are read as UTF-8.
	 */
	private List<String> lines(String name) throws Exception {
		return Files.readAllLines(new File(out, name).toPath(), StandardCharsets.UTF_8);
	}

	@Test
	public void commandLineTagsEachDisfluency() throws Exception {
		run(TestResources.write(folder, "text.txt", "<deb id=\"c\">\n"
				+ "L1 bonjour je je veux le la voiture\n"
				+ "L2 euh il est par/ parti // on est allés/\n"
				+ "L1 c'est enfin c'est |- oui <L2> ah -| bon\n"
				+ "  L2 le chat le (rire) chat\n"
				+ "<fin id=\"c\">\n"));
		// Overlap markers split a line into slots: the text after "<L2>" becomes slot #3 with
		// speaker L2, and "|-@3" points to it. "//" and "(rire)" are tagged with the names the
		// shared meta file gives them.
		assertEquals(Arrays.asList("{S}{<deb id=c>,.IGN+ENR} {S}",
				"{S}{#0,.IGN+slot} {L1,.IGN+speaker} bonjour {je,.IGN+rep} je veux {le,.IGN+corr} la voiture {S}",
				"{S}{#1,.IGN+slot} {L2,.IGN+speaker} {euh,.IGN+euh} il est {par/,.IGN+FRAG+rep} parti {//,.IGN+Pause} {S}",
				" on est {allés/,.IGN+frag} {S}",
				"{S}{#2,.IGN+slot} {L1,.IGN+speaker} {c' est enfin,.IGN+rep} c' est {|-@3,.IGN+over} oui {-|,.IGN+overEnd} bon {S}",
				"{S}{#3,.IGN+slot} {L2,.IGN+speaker} ah {S}",
				"{S}{#4,.IGN+slot} {L2,.IGN+speaker} {le chat,.IGN+rep} le {(rire),.IGN+Rire} chat {S}",
				"{S}{<fin id=c>,.IGN+ENR} {S}"), lines("text_norm.snt"));
		// In the .rha output each disfluency prints as {reparandum|repair}, "euh" is quoted and
		// fragments end in "~". The overlapping slot appears in parentheses between "$-" and "-$".
		assertEquals(Arrays.asList("$L1 bonjour {je|je} veux {le|la} voiture",
				"$L2 \"euh\" il est {par~|parti} on est allés~",
				"$L1 {c' est enfin|c' est}", "$-", " oui", "($L2  ah)", "-$", " bon", "$L2 {le chat|le chat}"),
				lines("text_norm.rha"));
		// The plain text keeps only repairs and fluent words, with no speakers, metas, overlap
		// markers or transcription tags.
		assertEquals(Arrays.asList(" bonjour je veux la voiture {S}", " il est parti {S}", " on est {S}",
				" c' est oui bon {S}", " ah {S}", " le chat {S}"), lines("text_norm.txt"));
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(out, "text_norm.xml"));
		assertEquals(5, xml.getElementsByTagName("slot").getLength());
		assertEquals("bonjour", xml.getElementsByTagName("word").item(0).getAttributes().getNamedItem("value").getNodeValue());
	}

	@Test
	public void someOptionsOnlyPrintTheUsage() throws Exception {
		File error = folder.newFile("error.txt");
		// A child JVM runs main with only -e, so the exit code can be checked without ending the
		// test JVM. The expected code is 1, and the usage text goes to standard error.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), DistaggerMain.class.getName(), "-e", "euh.txt")
				.redirectError(error).start();
		assertEquals(1, process.waitFor());
		String usage = new String(Files.readAllBytes(error.toPath()), StandardCharsets.UTF_8);
		assertTrue(usage, usage.startsWith("Usage: "));
	}

	@Test
	public void transcriberTurnsAreMergedThenPreprocessed() throws Exception {
		// The second turn has two speakers marked by Who elements. The .val file shows it split
		// into an overlap that opens with "|-" under spk1 and closes with "-|" under spk2.
		File trs = TestResources.write(folder, "turns.trs", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<Trans><Episode><Section type=\"report\">\n"
				+ "<Turn speaker=\"spk1\">bonjour je je veux</Turn>\n"
				+ "<Turn speaker=\"spk1 spk2\"><Who nb=\"1\"/>le la voiture<Who nb=\"2\"/>oui</Turn>\n"
				+ "<Turn speaker=\"spk2\">c'est bien</Turn>\n"
				+ "</Section></Episode></Trans>\n");
		run(trs);
		// The .val transcription is wrapped in deb and fin tags whose id is the absolute path of
		// the .trs file. It is written next to that file, not in the output folder.
		String id = "<deb id=\"" + trs.getAbsolutePath() + "\">";
		assertEquals(Arrays.asList(id, "spk1 bonjour je je veux |- le la voiture", "spk2 oui -| c'est bien",
				id.replace("deb", "fin")),
				Files.readAllLines(new File(trs.getPath() + ".val").toPath(), StandardCharsets.UTF_8));
		// The third line of the .snt output is slot #1, the spk2 part of the merged turn.
		assertEquals("{S}{#1,.IGN+slot} {spk2,.IGN+speaker} oui {-|,.IGN+overEnd} c' est bien {S}",
				lines("turns_norm.snt").get(2));
	}

	@Test
	public void eachTranscriptionCountsItsSlotsFromZero() throws Exception {
		run(TestResources.write(folder, "two.txt", "<deb id=\"t1\">\nL1 bonjour je je veux\n<fin id=\"t1\">\n"
				+ "<deb id=\"t2\">\nL2 oui |- ah <L1> bon -| voila\nL1 le le chat\n<fin id=\"t2\">\n"));
		// Slot numbers restart at #0 after <deb id=t2>, and the reference "|-@1" uses the
		// numbering of the second transcription.
		assertEquals(Arrays.asList("{S}{<deb id=t1>,.IGN+ENR} {S}",
				"{S}{#0,.IGN+slot} {L1,.IGN+speaker} bonjour {je,.IGN+rep} je veux {S}",
				"{S}{<fin id=t1>,.IGN+ENR} {S}", "{S}{<deb id=t2>,.IGN+ENR} {S}",
				"{S}{#0,.IGN+slot} {L2,.IGN+speaker} oui {|-@1,.IGN+over} ah {-|,.IGN+overEnd} voila {S}",
				"{S}{#1,.IGN+slot} {L1,.IGN+speaker} bon {S}",
				"{S}{#2,.IGN+slot} {L1,.IGN+speaker} {le,.IGN+rep} le chat {S}",
				"{S}{<fin id=t2>,.IGN+ENR} {S}"), lines("two_norm.snt"));
		assertEquals(Arrays.asList("$L1 bonjour {je|je} veux", "$L2 oui", "$-", " ah", "($L1  bon)", "-$", " voila",
				"$L1 {le|le} chat"), lines("two_norm.rha"));
	}
}

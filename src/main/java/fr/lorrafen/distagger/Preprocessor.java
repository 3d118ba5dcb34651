/*
 * Reads transcription files and turns each speaker line into tokenized, disfluency-annotated
 * slots, then writes the collected transcriptions in several output formats. preprocess walks the
 * file line by line: a start tag opens a new Transcription with a fresh OverlappingExtractor, and
 * an end tag closes it. Each line between them goes to the extractor, which adds slots to the
 * transcription and returns their texts. Each text is then tokenized into the slot at the matching
 * index and annotated. write depends on the transcriptions left in currentTranscriptions by the
 * last preprocess call.
 */
package fr.lorrafen.distagger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.JDOMException;

/**
 * Preprocesses the transcriptions given and stores them into {@link AnneTranscriptions}.
 * Once this process has finished for a transcription, it writes in format understand by the elag tool.
 *
 */
public class Preprocessor {
	/**
	 * Both tags carry the transcription id in double quotes, for instance <deb id="a1">; group 1
	 * captures that id.
	 */
	private static Pattern transcriptionBegin = Pattern.compile("<deb id=\"([^\"]+)\">");
	private static Pattern transcriptionEnd = Pattern.compile("<fin id=\"([^\"]+)\">");
	private AnneTranscriptions currentTranscriptions;
	private AnneConfiguration config;
	
	/**
	 * Compared with the end of the canonical path only, so no dot is required before it.
	 */
	public static String TRANSCRIBER_EXTENSION = "trs";

	
	public Preprocessor(AnneConfiguration config) { 
		this.config = config;
	}
	
	private String transcriptionStarting(String fragment) {
		Matcher m = transcriptionBegin.matcher(fragment);
		if(m.find())
			return m.group(1);
		return null;
	}

	private String transcriptionEnding(String fragment) {
		Matcher m = transcriptionEnd.matcher(fragment);
		if(m.find())
			return m.group(1);
		return null;
	}
	
	/**
	 * Preprocesses a transciption, and stores informations in {@link AnneTranscriptions}.
	 * 
	 * @param filename the filename *.trs
	 * @throws IOException .
	 * @throws AnneException .
	 */
	public void preprocess(File filename) throws IOException, AnneException, JDOMException {
		String suffix = "";
		// A Transcriber file is first converted by TranscriptionFormatter, and the converted copy,
		// named with ".val" appended, is the file that gets read.
		if(filename.getCanonicalPath().endsWith(TRANSCRIBER_EXTENSION)) { 
			TranscriptionFormatter.transcriberToValibel(filename.getAbsolutePath());
			suffix = ".val";
		}
		String inputFilename = filename.getAbsolutePath() + suffix;
		System.out.println("Preprocessing "+inputFilename+"...");
		// Counts slots within the current transcription, in step with the extractor's own counter,
		// since both grow by the number of texts extract returns; both start again at each start tag.
		int currentSlot = 0;
		// Holds 0 outside a transcription and 1 between a start tag and an end tag; it rejects
		// nested starts and text lines outside any transcription.
		int step = 0;
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(inputFilename), "UTF-8"));
        try {
            String str;
            currentTranscriptions = new AnneTranscriptions();
            OverlappingExtractor overlappingExtractor = new OverlappingExtractor();
			StopWords inserts = new StopWords(config.getInserts().getAbsolutePath());
			WordClasses classes = new WordClasses(config.getClasses().getAbsolutePath());
			MetaAnnotation metas = new MetaAnnotation(config.getMeta().getAbsolutePath());
			EuhClass euh = new EuhClass(config.getEuh().getAbsolutePath());
			DisfluencyMatcher disflMatcher = new DisfluencyMatcher(inserts, classes, euh);
			SlotTokenizer slotTokenizer = new SlotTokenizer(metas);
		
            while ((str = in.readLine()) != null) {
            	String tid = transcriptionStarting(str);
            	if(tid != null) {
            		if(step != 0)
            			throw new AnneException("A transcription cannot start before another one stops");
            		step = 1;
            		currentTranscriptions.add(new Transcription(tid));
            		// Slot ids restart at 0 for each transcription, and the extractor is replaced
            		// because its slot counters and multi-line state belong to one transcription.
            		currentSlot = 0;
            		overlappingExtractor = new OverlappingExtractor();
            		continue;
            	} 
        	
            	tid = transcriptionEnding(str);
            	if(tid != null) {
            		step = 0;
            		continue;
            	}
        	
            	if(step == 0) {
            		throw new AnneException("The transcription did not start with appropriate tag");
            	}

           		Transcription currentTranscription = currentTranscriptions.getCurrentTranscription();
       		
           		// The extractor returns the main text first, then one text per overlapping
           		// speaker, in the same order as it added the slots. Text i therefore belongs to
           		// the slot at currentSlot + i. For example, a line with two overlapping speakers,
           		// read when currentSlot is 4, fills slots 4, 5 and 6.
           		for(String speakingSlot  : overlappingExtractor.extract(str,currentTranscription)) { 
					Slot s = currentTranscription.getSlot(currentSlot);
					// The id is the slot's index in its transcription, which
					// RhapsodieTranscriptionIterator relies on when it skips ahead.
					s.setId(currentSlot);
					slotTokenizer.tokenize(speakingSlot, s);
					disflMatcher.annotate(s);
					currentSlot++;
				}
            }
        } finally {
            in.close();
        }
	}

	/**
	 * Writes the preprocessed transcription in various formats.
	 * 
	 * @param filename the base filename *.val
	 */
	public void write(String filename) { 
		// Mirrors the input naming of preprocess, so the outputs are named after the converted
		// ".val" file.
		if(filename.endsWith(TRANSCRIBER_EXTENSION))
			filename += ".val";
		System.out.println("Annotating and writing in "+filename+".snt ...");
		new TranscriptionsFilterForElag(currentTranscriptions).write(filename+".snt");
		System.out.println("Writing in "+filename+".txt ...");
		new TranscriptionsFilter(currentTranscriptions).write(filename+".txt");
		System.out.println("Writing in "+filename+".xml ...");
		new TranscriptionsXMLWriter(currentTranscriptions).write(filename+".xml");
		System.out.println("Annotating and writing in "+filename+".rha ...");
		new RhapsodyTranscriptionFilter(currentTranscriptions).write(filename+".rha");
		System.out.println("Done.");
	}
}

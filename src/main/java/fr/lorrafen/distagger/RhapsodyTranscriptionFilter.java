/*
 * Writes every transcription to a UTF-8 file in Rhapsody form, one line per written slot. Each
 * transcription is walked with RhapsodieTranscriptionIterator, so slots already inlined as
 * overlaps are skipped. A single RhapsodyAnneTagWriter formats every tag.
 */
package fr.lorrafen.distagger;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class RhapsodyTranscriptionFilter {
	private AnneTranscriptions transcriptions;
	/**
	 * Shared by all transcriptions; writeTranscription points it at each one before its slots are
	 * written.
	 */
	private RhapsodyAnneTagWriter tagWriter = new RhapsodyAnneTagWriter();
	
	public RhapsodyTranscriptionFilter(AnneTranscriptions transcriptions) {
		this.transcriptions = transcriptions;
	}
	
	private void writeSlot(Slot s, Writer writer) throws IOException  {
		writer.write("$"+s.getSpeaker());
		// Replaces the slot's stored iterator so that the tags are grouped with whole
		// disfluencies.
		s.setIterator(new SlotIteratorWithDisfluency(s, DisfluencyLimit.ENTIRE));
		for(AnneTag a : s) { 
			String val = a.write(tagWriter);
			if (val != null)
				writer.write(val);
		}
		writer.write("\n");
	}
	
	private void writeTranscription(Transcription transcription, Writer writer) throws IOException {
		this.tagWriter.setTranscription(transcription);
		transcription.setIterator(new RhapsodieTranscriptionIterator(transcription));
		for(Slot s : transcription) { 
			writeSlot(s, writer);
		}
	}
	
	public void write(String filename) { 
		try {
			Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), "UTF-8"));
			for(Transcription transcription : transcriptions.getTranscriptions()) {
				writeTranscription(transcription, writer);
			}
			writer.close();
		} catch (IOException e) {
			System.err.println(e);
			System.exit(1);
		}
	}
}

/*
 * Writes all transcriptions in a tagged text form. Each transcription is framed by a {S}{<deb
 * id=...>,.IGN+ENR} line and a matching fin line. Each slot becomes one line that opens with its
 * id and speaker as .IGN-tagged tokens, then holds the text AnneTagWriterForElag gives for each
 * tag, and ends with {S}.
 */
package fr.lorrafen.distagger;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;

public class TranscriptionsFilterForElag {
	private AnneTranscriptions transcriptions;
	private AnneTagWriterForElag tagWriter = new AnneTagWriterForElag();

	public TranscriptionsFilterForElag(AnneTranscriptions transcriptions) {
		this.transcriptions = transcriptions;
	}

	private void writeSlot(Slot slot, Writer bw) throws IOException {
		bw.write("{S}{#" + slot.getId() + ",.IGN+slot} {" + slot.getSpeaker() + ",.IGN+speaker}");
		// With PART, a disfluency sequence still comes back as one tag, but the cursor resumes at
		// the position PART gives rather than ENTIRE's.
		slot.setIterator(new SlotIteratorWithDisfluency(slot, DisfluencyLimit.PART));
		Iterator<AnneTag> it = slot.iterator();
		while (it.hasNext()) {
			AnneTag tag = it.next();
			String txt = tag.write(tagWriter);
			if (txt != null)
				bw.write(txt);
		}
		bw.write(" {S}\n");
	}

	private void writeTranscription(Transcription transcription, Writer bw) throws IOException {
		bw.write("{S}{<deb id=" + transcription.getId() + ">,.IGN+ENR} {S}\n");
		Iterator<Slot> it = transcription.getSlots().iterator();
		while (it.hasNext()) {
			writeSlot(it.next(), bw);
		}
		bw.write("{S}{<fin id=" + transcription.getId() + ">,.IGN+ENR} {S}\n");
	}

	public void write(String filename) {
		try {
			Writer bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), "UTF-8"));
			for (Transcription transcription : transcriptions.getTranscriptions()) {
				writeTranscription(transcription, bw);
			}
			bw.close();
		} catch (IOException e) {
			// An I/O error is printed and the process exits with status 1.
			System.err.println(e);
			System.exit(1);
		}
	}
}

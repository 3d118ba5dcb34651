/*
 * Writes all transcriptions as plain text, made of words each preceded by a space. A {S} break
 * line follows a // pause or a (silence) annotation, and another follows every slot. Each slot is
 * walked with a disfluency-aware iterator, so a whole disfluency sequence reaches the tag writer
 * as a single tag.
 */
package fr.lorrafen.distagger;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;

public class TranscriptionsFilter {
	private AnneTranscriptions transcriptions;
	private AnneTagWriter tagWriter;

	public TranscriptionsFilter(AnneTranscriptions transcriptions) {
		this.transcriptions = transcriptions;
		// A null result means nothing is written. writeSlot and the sequence branch both skip
		// nulls, so overlap markers and lone disfluencies leave no trace in the output.
		tagWriter = new AnneTagWriter() {

			@Override
			public String write(Word word) {
				return " " + word.getValue();
			}

			@Override
			public String write(Meta meta) {
				String form = meta.getForm();
				if (form != null && (form.equals("//") || form.equals("(silence)")))
					return " {S}\n";
				return null;
			}

			@Override
			public String write(Disfluency disfluency) {
				return null;
			}

			@Override
			public String write(EndOverlapping endOverlapping) {
				return null;
			}

			@Override
			public String write(BackRefOverlapping backRefOverlapping) {
				return null;
			}

			@Override
			public String write(RefOverlapping refOverlapping) {
				return null;
			}

			@Override
			public String write(DisfluencySeq disfluencySeq) {
				// Only the tags from the rr iterator are written, those whose write returns null
				// skipped; the rest of the sequence produces no output.
				String result = "";
				Iterator<AnneTag> rr = disfluencySeq.getRrIterator();
				while (rr.hasNext()) {
					String txt = rr.next().write(this);
					if (txt != null)
						result += txt;
				}
				return result;
			}

		};
	}

	private void writeSlot(Slot slot, Writer bw) throws IOException {
		// The new iterator replaces whatever iterator the slot held. ENTIRE fixes where the cursor
		// resumes after a sequence.
		slot.setIterator(new SlotIteratorWithDisfluency(slot, DisfluencyLimit.ENTIRE));
		Iterator<AnneTag> it = slot.iterator();
		while (it.hasNext()) {
			AnneTag tag = it.next();
			String txt = tag.write(tagWriter);
			if (txt != null)
				bw.write(txt);
		}
	}

	private void writeTranscription(Transcription transcription, Writer bw) throws IOException {
		// Walks the transcription's stored iterator, unlike the Elag and XML writers, which read
		// the slot list directly.
		Iterator<Slot> it = transcription.iterator();
		while (it.hasNext()) {
			writeSlot(it.next(), bw);
			bw.write(" {S}\n");
		}
	}

	/**
	 * An I/O error is printed and the process exits with status 1.
	 */
	public void write(String filename) {
		try {
			Writer bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), "UTF-8"));
			for (Transcription transcription : transcriptions.getTranscriptions()) {
				writeTranscription(transcription, bw);
			}
			bw.close();
		} catch (IOException e) {
			System.err.println(e);
			System.exit(1);
		}
	}
}

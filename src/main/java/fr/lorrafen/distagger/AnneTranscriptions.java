package fr.lorrafen.distagger;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores several transcriptions so that they are not erased if all the transcriptions have not been named yet.
 */
public class AnneTranscriptions {
	private List<Transcription> transcriptions = new ArrayList<Transcription>();

	/**
	 * Get all the bindings of transcription and names of S files
	 * @return Bindings of transcription and names of S files
	 */
	public List<Transcription> getTranscriptions() {
		// Returns the live list, not a copy.
		return transcriptions;
	}
	
	/**
	 * Add a transcription to the transcriptions list.
	 * @param transcription a new transcription
	 * @return 'true' if it is possible (it may be subject to restrictions), otherwise 'false'
	 */
	public boolean add(Transcription transcription) {
		// ArrayList.add always returns true.
		return transcriptions.add(transcription);
	}
	
	/**
	 * Get the latest transcription.
	 * @return The latest transcription
	 */
	public Transcription getCurrentTranscription() {
		// The most recently added transcription is the last one. Throws IndexOutOfBoundsException
		// when none was added.
		return transcriptions.get(transcriptions.size() - 1);
	}
}

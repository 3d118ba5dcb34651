package fr.lorrafen.distagger;

import java.util.Iterator;

/**
 * Iterates over the slots of a transcription.
 */
public class DefaultTranscriptionIterator implements Iterator<Slot> {

	private final Transcription transcription;
	private int count;
	
	/**
	 * Create an iterator on a transcription.
	 * @param transcription is a transcription
	 */
	public DefaultTranscriptionIterator(Transcription transcription) {
		count = 0;
		this.transcription = transcription;
	}

	@Override
	public boolean hasNext() {
		// The size is read on every call, so slots added during iteration are still visited.
		return count < transcription.size();
	}

	@Override
	public Slot next() {
		// Slots are fetched by index, from 0 up to size - 1.
		return transcription.getSlot(count++);
	}

	@Override
	public void remove() {
		// not used
	}

}

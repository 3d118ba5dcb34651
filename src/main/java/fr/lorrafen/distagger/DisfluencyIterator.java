package fr.lorrafen.distagger;

import java.util.Iterator;

/**
 * Iterates over the tags of a disfluency in its parent slot, from its position up to the start of its rr.
 */
public class DisfluencyIterator implements Iterator<AnneTag> {

	private final Disfluency disfluency;
	private int count;
	
	public DisfluencyIterator(Disfluency disfluency) {
		this.disfluency = disfluency;
		// Starts at the disfluency's position and stops before the RR start. With no RR, it stops
		// after the last RM position.
		this.count = disfluency.getPos();
	}

	@Override
	public boolean hasNext() {
		return count < disfluency.getRrStartingPos();
	}

	@Override
	public AnneTag next() {
		return disfluency.getParentSlot().get(count++);
	}

	@Override
	public void remove() {
		// not used
	}

}

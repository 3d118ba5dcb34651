/*
 * Returns the slot's tags from a DisfluencySeq's repair start through its repair end, inclusive;
 * without a repair the start exceeds the end, so nothing is returned.
 */
package fr.lorrafen.distagger;

import java.util.Iterator;

public class DisfluencyRrIterator implements Iterator<AnneTag> {
	
	private final DisfluencySeq disfluency;
	private int count;
	
	public DisfluencyRrIterator(final DisfluencySeq disfluency) {
		this.disfluency = disfluency;
		this.count = disfluency.getRrStartingPos();
	}

	@Override
	public boolean hasNext() {
		return count < disfluency.getRrEndingPos() + 1;
	}

	@Override
	public AnneTag next() {
		return disfluency.getParentSlot().get(count++);
	}

	@Override
	public void remove() {
		
	}
}

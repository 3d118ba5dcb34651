/*
 * Returns the slot's tags from a DisfluencySeq's first position up to, but not including, its
 * repair start; position 3 and repair start 5 yield tags 3 and 4.
 */
package fr.lorrafen.distagger;

import java.util.Iterator;

public class DisfluencySeqIterator implements Iterator<AnneTag> {

	private final DisfluencySeq disfluency;
	private int count;
	
	public DisfluencySeqIterator(final DisfluencySeq disfluency) {
		this.disfluency = disfluency;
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
		
	}
}

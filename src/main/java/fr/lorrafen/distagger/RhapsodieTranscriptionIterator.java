/*
 * Walks a transcription's slots in index order, but jumps over slots that an earlier slot already
 * pulls in through a non-internal RefOverlapping, so the Rhapsody output does not write them
 * twice.
 */
package fr.lorrafen.distagger;

import java.util.Iterator;

public class RhapsodieTranscriptionIterator implements Iterator<Slot> {
	private final Transcription transcription;
	private int count = 0;

	public RhapsodieTranscriptionIterator(Transcription transcription) {
		this.transcription = transcription;
	}
	
	@Override
	public boolean hasNext() {
		return count < transcription.size();
	}
	
	/**
	 * Resets the slot's tag iterator first, because Slot hands out one stored iterator. Slot id 2
	 * with refs 3 and 4 gives 5; a slot with no such refs gives id + 1.
	 */
	private int getNextCount(Slot s) {
		int res = -1;
		s.setIterator(new DefaultSlotIterator(s));
		for(AnneTag a : s) { 
			if (a instanceof RefOverlapping) {
				RefOverlapping overlapping = (RefOverlapping) a;
				if(!overlapping.isInternal()) { 
					for(Integer ref: overlapping.getRefs()) {
						res = ref > res ? ref : res;
					}
				}
			}
		}
		res = ((res != -1) ? res : s.getId()) + 1;
		return res;
	}

	@Override
	public Slot next() {
		Slot res = transcription.getSlot(count);
		count = getNextCount(res);
		return res;
	}

	@Override
	public void remove() {
		
	}
	
	
}

/*
 * Iterates a slot's tags, but where the slot's inverted-disfluency list has an entry at the
 * current index it returns that whole DisfluencySeq as one tag. The cursor then moves to the
 * position the DisfluencyLimit gives, so the tags inside the sequence are not returned again one
 * by one.
 */
package fr.lorrafen.distagger;

import java.util.List;

public class SlotIteratorWithDisfluency extends DefaultSlotIterator {
	private final List<DisfluencySeq> invDisfluencies;
	private final DisfluencyLimit limit;

	public SlotIteratorWithDisfluency(Slot slot, DisfluencyLimit limit) {
		super(slot);
		invDisfluencies = slot.getInvertedDisfluencies();
		this.limit = limit;
	}

	public SlotIteratorWithDisfluency(Slot slot) {
		this(slot, DisfluencyLimit.ENTIRE);
	}

	public AnneTag next() {
		if (invDisfluencies.get(count) == null) {
			return slot.get(count++);
		} else {
			DisfluencySeq disfluencySeq = invDisfluencies.get(count);
			// The limit alone decides where the cursor resumes after a sequence; the one-argument
			// constructor passes ENTIRE.
			count = limit.getLimit(disfluencySeq);
			return disfluencySeq;
		}
	}
}

package fr.lorrafen.distagger;

import java.util.Iterator;

/**
 * Iterates over the tags of a slot.
 */
public class DefaultSlotIterator implements Iterator<AnneTag> {

	protected int count;
	protected final Slot slot;
	
	/**
	 * Create an iterator on a slot.
	 * @param slot is a slot
	 */
	public DefaultSlotIterator(Slot slot) {
		count = 0;
		this.slot = slot;
	}

	@Override
	public boolean hasNext() {
		// The size is read on every call, so tags added during iteration are still visited.
		return count < slot.getTags().size();
	}

	@Override
	public AnneTag next() {
		return slot.get(count++);
	}

	/**
	 * Does nothing. Tags cannot be removed through this iterator.
	 */
	@Override
	public void remove() {
		// not used
	}

}

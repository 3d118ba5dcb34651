/*
 * Holds an identified, ordered list of slots and hands out a stored iterator that setIterator can
 * replace. iterator() returns that same object on every call instead of a fresh one, so a finished
 * pass leaves it used up.
 */
package fr.lorrafen.distagger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Transcription implements Iterable<Slot> {
	private List<Slot> slots = new ArrayList<Slot>();
	private String id;
	/**
	 * Field initialisers run before the constructor body, so this iterator is built with the slot
	 * list in place but id still unset.
	 */
	private Iterator<Slot> iterator = new DefaultTranscriptionIterator(this);

	public Transcription(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public List<Slot> getSlots() {
		return slots;
	}

	public Slot getSlot(int i) {
		return slots.get(i);
	}

	public boolean add(Slot slot) {
		return slots.add(slot);
	}

	public int size() {
		return slots.size();
	}

	public void setIterator(Iterator<Slot> iterator) {
		this.iterator = iterator;
	}

	public Iterator<Slot> iterator() {
		return iterator;
	}
}

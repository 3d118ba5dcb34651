/*
 * Holds one speaker's turn as an ordered list of tags, plus the disfluency sequences found in it.
 * Index maps translate between tag positions and word or disfluency positions. Iteration uses
 * whichever iterator was installed last, and writers install their own before each pass.
 */
package fr.lorrafen.distagger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A structure that groups the informations relative to a speaking slot.
 *
 */
public class Slot implements Iterable<AnneTag> {
	private List<AnneTag> tags = new ArrayList<AnneTag>();
	private final List<DisfluencySeq> disfluencies = new ArrayList<DisfluencySeq>();
	private String speaker;
	/**
	 * Set by Preprocessor to the slot's index in its transcription.
	 */
	private int id;
	/**
	 * iterator() returns this same object rather than a new one, so callers install a fresh
	 * iterator with setIterator before each loop.
	 */
	private Iterator<AnneTag> iterator = new DefaultSlotIterator(this);
	private final Transcription parent;
	public Slot(String speaker, Transcription parent) { 
		this.speaker = speaker;
		this.parent  = parent;
	}
	
	public Transcription getParentTranscription() {
		return this.parent;
	}
	
	public String getSpeaker() { 
		return speaker;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	
	public List<AnneTag> getTags() { 
		return tags;
	}
	
	/**
	 * Maps each tag index to the word's rank among usable tags, or to -1. Tags [word at 0, marker,
	 * word at 2] give [0, -1, 1]. Each getPos must be below size().
	 */
	public List<Integer> getInvertedWordPositions() {
		List<Integer> res = new ArrayList<Integer>();
		for(int i=0; i<getTags().size(); i++)
			res.add(-1);
		int c = 0;
		for(Integer i : getWordPositions()) {
			res.set(i, c);
			c++;
		}
		return res;
	}
	
	/**
	 * Keeps only usable tags, so overlap markers such as RefOverlapping are left out.
	 */
	public List<Integer> getWordPositions() {
		List<Integer> res = new ArrayList<Integer>();
		for(AnneTag a : getTags()) 
			if(a.isUsable())
				res.add(a.getPos());
		return res;
	}
	
	public void setList(List<AnneTag> tags) {
		this.tags = tags;
	}
	
	public int size() {
		return tags.size();
	}
	
	public AnneTag get(int n) {
		return tags.get(n);
	}
	
	public boolean add(AnneTag a) {
		return tags.add(a);
	}
	
	public List<DisfluencySeq> getDisfluencies() { 
		return disfluencies;
	}
	
	/**
	 * Indexes the sequences by their start position, with null elsewhere; if two sequences share a
	 * position, the later one wins.
	 */
	public List<DisfluencySeq> getInvertedDisfluencies() { 
		List<DisfluencySeq> res = new ArrayList<DisfluencySeq>();
		for(int i=0; i<tags.size(); i++)
			res.add(null);
		for(DisfluencySeq d : getDisfluencies())
			res.set(d.getPos(),d);
		return res;
	}
	
	public boolean addDisfluency(DisfluencySeq d) {
		return disfluencies.add(d);
	}
	
	@Override
	public String toString() {
		String res = getSpeaker() + ">";
		for(AnneTag a : getTags()) 
			res += a;
		return res;
	}
	
	public void setIterator(Iterator<AnneTag> iterator) {
		this.iterator = iterator;
	}
	
	@Override 
	public Iterator<AnneTag> iterator() {
		return iterator;
	}
}

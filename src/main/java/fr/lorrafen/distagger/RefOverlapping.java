/*
 * Marks the point in a slot where an overlap starts and holds the indexes of the slots spoken over
 * it; the writers treat a non-internal one as the cue to inline those slots.
 */
package fr.lorrafen.distagger;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class RefOverlapping implements AnneTag {
	/**
	 * Slot indexes within the same transcription, kept in the order added.
	 */
	private List<Integer> refs = new ArrayList<Integer>();
	private int pos; 
	/**
	 * When true, the Rhapsody writers do not register the refs, so no overlapping slots are
	 * inlined for this marker.
	 */
	private boolean internal;
	public RefOverlapping(int pos, boolean internal) {
		this.pos = pos;
		this.internal = internal;
	}

	public boolean addRef(Integer ref) {
		return refs.add(ref);
	}
	
	public List<Integer> getRefs() { 
		return refs;
	}
	
	/**
	 * Refs 3 and 4 print as "[over ref:3:4]".
	 */
	public String toString() {
		String res = "[over ref";
		for(Integer i  : refs)
			res += ":"+i;
		return res +"]"; 
	}

	@Override
	public boolean isUsable() {
		// Not a word, so Slot.getWordPositions leaves it out.
		return false;
	}

	@Override
	public String getValue() {
		return "|-";
	}

	@Override
	public int getPos() {
		return pos;
	}

	public boolean isInternal() {
		return internal ;
	}
	
	@Override
	public Element toXMLElement(AnneTagXMLWriter w) {
		return w.write(this);
	}

	@Override
	public String write(AnneTagWriter writer) {
		return writer.write(this);
	}

	@Override
	public int getLastPos() {
		return pos;
	}

	
	
}

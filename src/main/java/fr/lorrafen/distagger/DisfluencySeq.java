/*
 * Treats a chain of adjacent Disfluency annotations from one slot as a single tag. Its span runs
 * from the first disfluency's position to the last one's last position, and its kind and repair
 * (Rr) span come from the last disfluency. The two iterators split the slot's tags into the part
 * before the repair and the repair itself. An empty sequence reports 0 for every position.
 */
package fr.lorrafen.distagger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class DisfluencySeq implements AnneTag, Iterable<AnneTag> {
	
	private final List<Disfluency> seq = new ArrayList<Disfluency>();
	private final Slot parentSlot;
	
	public DisfluencySeq(Slot parentSlot) {
		this.parentSlot = parentSlot;
	}
	
	public Slot getParentSlot() {
		return parentSlot;
	}
	
	public Operation getType() {
		return seq.get(seq.size() - 1).getType();
	}
	
	public List<Disfluency> getSeq() {
		return seq;
	}
	
	public boolean add(Disfluency disfluency) {
		return seq.add(disfluency);
	}
	
	@Override
	public int getLastPos() {
		if(seq.isEmpty()) {
			return 0;
		}
		return seq.get(seq.size() - 1).getLastPos();
	}
	
	public int getRrStartingPos() {
		if(seq.isEmpty()) {
			return 0;
		}
		Disfluency lastDisfluency = seq.get(seq.size() - 1);
		// Without a repair, the span is empty and placed just after the sequence: last position 7
		// gives start 8 and end 7.
		return (lastDisfluency.getRr() == null || lastDisfluency.getRr().isEmpty()) ? getLastPos() + 1 : lastDisfluency.getRr().get(0).getPos();
	}
	
	public int getRrEndingPos() {
		if(seq.isEmpty()) {
			return 0;
		}
		Disfluency lastDisfluency = seq.get(seq.size() - 1);
		return (lastDisfluency.getRr() == null || lastDisfluency.getRr().isEmpty()) ? getLastPos() : lastDisfluency.getRr().get(lastDisfluency.getRr().size() - 1).getLastPos();
	}
	
	/**
	 * True when this repair span lies within the other's, both bounds inclusive.
	 */
	public boolean isRepairIncludedIn(final DisfluencySeq other) {
		return (getRrStartingPos() >= other.getRrStartingPos() && getRrEndingPos() <= other.getRrEndingPos());
	}

	@Override
	public int getPos() {
		if(seq.isEmpty()) {
			return 0;
		}
		return seq.get(0).getPos();
	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public boolean isUsable() {
		return false;
	}
	
	@Override
	public Element toXMLElement(AnneTagXMLWriter writer) {
		// Passes itself so the writer's DisfluencySeq overload is chosen.
		return writer.write(this);
	}
	
	@Override
	public String write(AnneTagWriter writer) {
		return writer.write(this);
	}
	
	@Override
	public String toString() {
		
		String res = "{";
		for(Disfluency disfluency : seq) {
			res += disfluency.toString() + ";";
		}
		return res + "}";
	}

	@Override
	public Iterator<AnneTag> iterator() {
		return new DisfluencySeqIterator(this);
	}
	
	public Iterator<AnneTag> getRrIterator() {
		return new DisfluencyRrIterator(this);
	}
}

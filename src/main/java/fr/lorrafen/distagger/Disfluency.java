package fr.lorrafen.distagger;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A disfluency with rm and rr.
 */
public class Disfluency implements AnneTag, Iterable<AnneTag> {

	private int pos;
	private Operation type;
	private final Slot parentSlot;
	private List<AnneTag> rm;
	private List<AnneTag> rr;

	/**
	 * @param pos position inside the slot if the first tag in the rm is a word, otherwise the position of the disfluency.
	 * @param rm tags of the RM.
	 * @param rr tags of the RR if any (null otherwise).
	 * @param parentSlot Slot of this disfluency.
	 */
	public Disfluency(int pos, List<AnneTag> rm, List<AnneTag> rr, Slot parentSlot) {
		// No operation type is set, so getType() returns null for this disfluency.
		this(pos, null, rm, rr, parentSlot);
	}
	
	/**
	 * @param pos position inside the slot if the first tag in the rm is a word, otherwise the position of the disfluency.
	 * @param type type of error
	 * @param rm tags of the RM.
	 * @param rr tags of the RR if any (null otherwise).
	 * @param parentSlot Slot of this disfluency.
	 */
	public Disfluency(int pos, Operation type, List<AnneTag> rm, List<AnneTag> rr, Slot parentSlot) {
		super();
		this.pos = pos;
		this.rm = rm;
		this.rr = rr;
		this.type = type;
		this.parentSlot = parentSlot;
	}
	
	/**
	 * @return The slot of the transcription in which the disfluency stands.
	 */
	public Slot getParentSlot() {
		return parentSlot;
	}
	
	/**
	 * @return The type of error for this disfluency.
	 */
	public Operation getType() {
		return type;
	}

	@Override
	public boolean isUsable() {
		return false;
	}
	
	public boolean isLeaf() {
		return false;
	}

	@Override
	public String getValue() {
		return null;
	}

	/**
	 * @return The list of AnneTag of RM.
	 */
	public List<AnneTag> getRm() {
		return rm;
	}

	/**
	 * @return The list of AnneTag of RR or null if RR is empty.
	 */
	public List<AnneTag> getRr() {
		return rr;
	}

	@Override
	public int getPos() {
		return pos;
	}

	@Override
	public String toString() {
		String str = "[dis " + getPos() + " ; " + type
		                    + " ; rm=";
		for (AnneTag tag : getRm()) {
			str += tag.getPos() + ";";
		}
		str += " rr=";
		if (getRr() != null) {
			for (AnneTag tag : getRr()) {
				str += tag.getPos() + ";";
			}
		}
		return str + "]"; 
	}

	@Override
	public Element toXMLElement(AnneTagXMLWriter writer) {
		return writer.write(this);
	}
	
	@Override
	public String write(AnneTagWriter writer) {
		return writer.write(this);
	}

	@Override
	public int getLastPos() {
		// Takes the last RM tag's own last position, so a nested disfluency reports its final
		// word. An empty RM throws IndexOutOfBoundsException.
		return rm.get(rm.size() - 1).getLastPos();
	}
	
	/**
	 * Get the position of the first element of the rr.
	 * This position is in the corresponding slot of the disfluency (i.e. position of the disfluency).
	 * If there is no rr, it returns a value of '1' greater than the latest rm position.
	 * @return The first element of the RR.
	 */
	public int getRrStartingPos() {
		// E.g. with no RR and the RM ending at 4, this gives 5. With an RR starting at 6, it gives
		// 6.
		return (rr == null || rr.size() == 0
				? getLastPos() + 1
				: rr.get(0).getPos());
	}
	
	@Override
	public Iterator<AnneTag> iterator() {
		// Walks the parent slot's tags by position, from pos up to just before the RR start. Every
		// tag in that range is returned, not only the RM list.
		return new DisfluencyIterator(this);
	}
}

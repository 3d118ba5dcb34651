package fr.lorrafen.distagger;

import org.w3c.dom.Element;

/**
 * Tag linked with just one another tag.
 */
public class BackRefOverlapping implements AnneTag {

	private final int backRef;
	private final int pos;
	
	/**
	 * Build an overlapping with just reference in the history to a former overlapping chunk.
	 * @param backRef Position of the former overlapping chunk
	 * @param pos Position inside the slot
	 */
	public BackRefOverlapping(int backRef, int pos) {
		super();
		this.backRef = backRef;
		this.pos = pos;
	}

	/**
	 * @return the former overlapping chunk.
	 */
	public int getBackRef() {
		return backRef;
	}

	@Override
	public String toString() {
		return "[over backref:" + backRef + "]"; 
	}

	@Override
	public boolean isUsable() {
		// A back reference holds no word, so it is never offered for selection.
		return false;
	}

	@Override
	public String getValue() {
		// There is no value. Callers that print values must handle null.
		return null;
	}

	@Override
	public int getPos() {
		return pos;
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
		// The tag covers a single position, so its last position equals pos.
		return pos;
	}

}

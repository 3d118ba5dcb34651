/*
 * Builds a DOM element for each tag kind from the one Document given to the constructor, and each
 * element records the tag's position in a "pos" attribute. Composite tags recurse through this
 * same writer. A disfluency writes its rm tags with toXMLElement(this), and a sequence nests each
 * of its disfluencies the same way. Elements are created but not attached; the caller appends the
 * returned element.
 */
package fr.lorrafen.distagger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the XML representation of Anne objects.
 */
public class DefaultTagWriter implements AnneTagXMLWriter {

	/**
	 * Owner of every created element; DOM refuses to append an element made by a different
	 * document without importing it.
	 */
	private Document document;
	
	public DefaultTagWriter(Document document) {
		this.document = document;
	}
	
	@Override
	public Element write(Word tag) {
		Element elem = document.createElement("word");
		elem.setAttribute("pos", "" + tag.getPos());
		elem.setAttribute("value", tag.getForm());

		return elem;
	}

	@Override
	public Element write(Meta tag) {
		Element elem = document.createElement("meta");
		elem.setAttribute("pos", "" + tag.getPos());
		elem.setAttribute("type", tag.getType());
		elem.setAttribute("form", tag.getForm());

		return elem;
	}

	@Override
	public Element write(Disfluency tag) {
		Element elem = document.createElement("disf");
		elem.setAttribute("pos", "" + tag.getPos());
		elem.setAttribute("type", tag.getType().getType());
		
		Element rm = document.createElement("rm");
		for (AnneTag tagElem : tag.getRm())
		{
			rm.appendChild(tagElem.toXMLElement(this));
		}
		elem.appendChild(rm);

		// A null rr marks an euh disfluency, which the factory builds with no rr, so only the rm
		// child is written.
		if (tag.getRr() == null) {
			// euh case
			return elem;
		}

		Element rr = document.createElement("rr");
		// The rr is stored as position references only, e.g. rr tags at positions 4 and 5 give
		// wordref elements with values "4" and "5".
		for (AnneTag tagElem : tag.getRr())
		{
			Element elemRef = document.createElement("wordref");
			elemRef.setAttribute("value", tagElem.getPos() + "");
			rr.appendChild(elemRef);
		}
		elem.appendChild(rr);

		return elem;
	}
	
	@Override
	public Element write(EndOverlapping tag) {
		Element elem = document.createElement("end_over");
		elem.setAttribute("pos", "" + tag.getPos());
		return elem;
	}

	@Override
	public Element write(BackRefOverlapping tag) {
		// Both overlap kinds use the element name "over" and are told apart by the type attribute.
		Element elem = document.createElement("over");
		elem.setAttribute("pos", "" + tag.getPos());
		elem.setAttribute("type", "backref");
		elem.setAttribute("backref", "" + tag.getBackRef());
		return elem;
	}
	
	@Override
	public Element write(RefOverlapping tag) {
		Element elem = document.createElement("over");
		elem.setAttribute("pos", "" + tag.getPos());
		elem.setAttribute("type", "ref");
		// Each referenced position becomes one "ref" child element; an empty ref list leaves
		// "over" with no children.
		for (int pos : tag.getRefs())
		{
			Element ref = document.createElement("ref");
			ref.setAttribute("value", pos + "");
			elem.appendChild(ref);
		}
		return elem;
	}
	
	@Override
	public Element write(DisfluencySeq tag) {
		Element elem = document.createElement("difluencySeq");
		elem.setAttribute("pos", "" + tag.getPos());

		// Each disfluency of the sequence is written back through this writer, so it nests as a
		// full "disf" element.
		for (Disfluency disf : tag.getSeq())
		{
			elem.appendChild(disf.toXMLElement(this));
		}

		return elem;
	}
}

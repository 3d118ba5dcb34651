/*
 * A single word tag holding its form, a completed flag and a position. The flag is true unless the
 * three-argument constructor sets it otherwise. The word is always usable and a leaf, its value is
 * its form, and both writer methods pass it to the writer's word method.
 */
package fr.lorrafen.distagger;

import org.w3c.dom.Element;

public class Word implements AnneTag {
	private String form;
	private boolean completed;
	private int pos;

	public Word(String form, boolean completed, int pos) {
		this.form = form;
		this.completed = completed;
		this.pos = pos;
	}

	public Word(String form, int pos) {
		this(form, true, pos);
	}

	public boolean isCompleted() {
		return completed;
	}

	public String getForm() {
		return form;
	}

	@Override
	public String toString() {
		return "[word " + getPos() + " " + getForm() + "]";
	}

	@Override
	public boolean isUsable() {
		return true;
	}

	public boolean isLeaf() {
		return true;
	}

	@Override
	public String getValue() {
		return form;
	}

	@Override
	public int getPos() {
		return pos;
	}

	@Override
	public Element toXMLElement(AnneTagXMLWriter tagWriter) {
		return tagWriter.write(this);
	}

	@Override
	public String write(AnneTagWriter tagWriter) {
		return tagWriter.write(this);
	}

	@Override
	public int getLastPos() {
		return pos;
	}
}

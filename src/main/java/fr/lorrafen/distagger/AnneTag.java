package fr.lorrafen.distagger;

import org.w3c.dom.Element;

/**
 * Elementary objects to manage in transcriptions.
 */
public interface AnneTag {
	
	/**
	 * @return The tag value
	 */
	public String getValue();
	
	/**
	 * @return The tag position in the corresponding slot
	 */
	public int getPos();
	
	/**
	 * @return The tag position in the corresponding slot of the last word ( = pos if it is a word or a meta, startingPos if it is a disfluency). 
	 */
	public int getLastPos();
	
	/**
	 * Ensure this tag can be use to a selection
	 * @return True if this tag can be used to a selection
	 */
	public boolean isUsable();

	/**
	 * Build an XML element that corresponds to the tag.
	 * @param writer writer of tags
	 * @return The XML element
	 */
	public Element toXMLElement(AnneTagXMLWriter writer);

	/**
	 * Use a writer to write the tag. 
	 * @param writer Writer to build another representation of the tag
	 * @return The string representation of the tag
	 */
	public String write(AnneTagWriter writer);
}

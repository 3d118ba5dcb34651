package fr.lorrafen.distagger;

import org.w3c.dom.Element;

/**
 * An interface to be used to write Anne objects in the XML file.
 */
public interface AnneTagXMLWriter {

	/**
	 * Write the object in XML.
	 * @param tag To be transformed
	 * @return the XML element representing the object
	 */
	public Element write(Word tag);
	
	/**
	 * Write the object in XML.
	 * @param tag To be transformed
	 * @return the XML element representing the object
	 */
	public Element write(Meta tag);
	
	/**
	 * Write the object in XML.
	 * @param tag To be transformed
	 * @return the XML element representing the object
	 */
	public Element write(Disfluency tag);
	
	/**
	 * Write the object in XML.
	 * @param tag To be transformed
	 * @return the XML element representing the object
	 */
	public Element write(EndOverlapping tag);
	
	/**
	 * Write the object in XML.
	 * @param tag To be transformed
	 * @return the XML element representing the object
	 */
	public Element write(BackRefOverlapping tag);
	
	/**
	 * Write the object in XML.
	 * @param tag To be transformed
	 * @return the XML element representing the object
	 */
	public Element write(RefOverlapping tag);
	
	/**
	 * Write the object in XML.
	 * @param tag To be transformed
	 * @return the XML element representing the object
	 */
	public Element write(DisfluencySeq tag);
}

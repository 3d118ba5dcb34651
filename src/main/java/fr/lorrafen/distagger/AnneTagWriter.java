package fr.lorrafen.distagger;

/**
 * An interface to be used to write Anne objects
 * through the different manners of printing.
 */
public interface AnneTagWriter {

	/**
	 * Build a string representation of the tag using the writer.
	 * @param tag To be transformed
	 * @return The string representation of the tag
	 */
	public String write(Word tag);
	
	/**
	 * Build a string representation of the tag using the writer.
	 * @param tag To be transformed
	 * @return The string representation of the tag
	 */
	public String write(Meta tag);
	
	/**
	 * Build a string representation of the tag using the writer.
	 * @param tag To be transformed
	 * @return The string representation of the tag
	 */
	public String write(Disfluency tag);
	
	/**
	 * Build a string representation of the tag using the writer.
	 * @param tag To be transformed
	 * @return The string representation of the tag
	 */
	public String write(EndOverlapping tag);
	
	/**
	 * Build a string representation of the tag using the writer.
	 * @param tag To be transformed
	 * @return The string representation of the tag
	 */
	public String write(BackRefOverlapping tag);
	
	/**
	 * Build a string representation of the tag using the writer.
	 * @param tag To be transformed
	 * @return The string representation of the tag
	 */
	public String write(RefOverlapping tag);
	
	/**
	 * Build a string representation of the tag using the writer.
	 * @param tag To be transformed
	 * @return The string representation of the tag
	 */
	public String write(DisfluencySeq tag);
}

package fr.lorrafen.distagger;

/**
 * Handles runtime errors for Anne.
 */
public class AnneException extends Exception {

	/**
	 * Fixed serial version for this exception's serialized form.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Create an Anne exception holding an error message
	 * @param message Error message
	 */
	public AnneException(String message) {
		super(message);
	}
}

package algorithms;

/**
 * Thrown when a set of characters is no valid alphabet, e.g. because it is empty or holds a
 * character more than once.
 */
public class AlphabetException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message The reason, shown to the user when loading an alphabet fails
	 */
	public AlphabetException(String message) {
		super(message);
	}
}

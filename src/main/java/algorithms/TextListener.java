package algorithms;

/**
 * Interface for objects that want to get updates from an object of type Text
 */
public interface TextListener {
	/**
	 * The text has changed
	 */
	public void textChanged();
}

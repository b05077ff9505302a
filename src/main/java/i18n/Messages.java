package i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives access to the texts a user sees, kept in the resource bundle i18n.messages.
 */
public class Messages {

	private static final String BUNDLE_NAME = "i18n.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * Returns the text stored under the given key.
	 * @param key The key of the text, e.g. "View.0"
	 * @return The text, or <code>!key!</code> if the bundle has no entry for the key
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing entry shows up in the interface instead of ending the program.
			return '!' + key + '!';
		}
	}
}

package actions;

import java.awt.Color;
import java.awt.Font;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 *
 * A {@link JRestrictedTextField} which shows text in a monospaced font with background color red, to indicate it is being
 * used to store crypto content, and it can be restricted to certain values.
 *
 */
public class JRestrictedCryptoTextField extends JRestrictedTextField {

	private static final long serialVersionUID = 1L;

	/**
     * Creates a text field for showing messages in a monospaced font with background color in red.
     */
    public JRestrictedCryptoTextField() {
        super();
        initializeStyle();
    }

    /**
     * Creates a text field for showing messages in a monospaced font with background color in red,
     * and which only allows a range of {@link Character}'s.
     * @see JRestrictedTextField#JRestrictedTextField(String)
     */
    public JRestrictedCryptoTextField(String pAllowedChars) {
        super(pAllowedChars);
        initializeStyle();
    }

    /**
     * Creates a text field for showing messages in a monospaced font with background color in red,
     * a user-defined length.
     * @see JRestrictedTextField#JRestrictedTextField(int)
     */
    public JRestrictedCryptoTextField(int pMaxChars) {
        super(pMaxChars);
        initializeStyle();
    }

    /**
     * @see JRestrictedTextField#JRestrictedTextField(String, int)
     */
    public JRestrictedCryptoTextField(String pAllowedChars, int pMaxChars) {
        super(pAllowedChars, pMaxChars);
        initializeStyle();
    }

    /**
     * Initializes the font and sets the document that colors the background.
     */
    private void initializeStyle() {
        // Only the family changes; the current font size is kept.
        setFont(new Font("Monospaced", Font.PLAIN, this.getFont().getSize())); //$NON-NLS-1$
        // This runs after the superclass constructor, so it replaces the document that constructor
        // created. Any text or document listeners attached earlier stay with the old document.
        this.setDocument(new CryptoDocument());
    }

    /**
     * Shows  background color in red.
     */
    class CryptoDocument extends DefaultStyledDocument {
        
		private static final long serialVersionUID = 1L;

		@Override
		protected void insertUpdate(AbstractDocument.DefaultDocumentEvent chng,
                                    AttributeSet attr)
        {
            SimpleAttributeSet newAttr;
            // The insertion may carry no attributes, so an empty set is used in that case.
            if (attr == null)
                newAttr = new SimpleAttributeSet();
            else
                newAttr = new SimpleAttributeSet(attr);
            // The background is applied on every insertion, so typed and pasted text is always
            // shown in pale red.
            StyleConstants.setBackground(newAttr, Color.decode("0xFFE5E5")); //$NON-NLS-1$
            super.insertUpdate(chng, newAttr);
        }
    }
}

package actions;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Implements a text pane that is used to show encrypted content,
 * based on a configurable font and text.
 */

public class JCryptoTextPane extends JTextPane {

	private static final long serialVersionUID = 1L;
	/**
     * Sets the default font of the text pane.
     */
    public JCryptoTextPane() {
        super();
        this.setFont(new Font("Monospaced", Font.PLAIN, this.getFont().getSize())); //$NON-NLS-1$
    }
    
    /**
     * Sets the text contained in this text pane, with a specific
     * background color.
     * 
     * @param text Text to set in the pane.
     */
    @Override
    public void setText(String text) {
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        // This is the same pale red that Histogram draws behind crypto text.
        StyleConstants.setBackground(attrs, Color.decode("0xFFE5E5"));    //$NON-NLS-1$
        try {
            // All existing content is replaced, and every character of the new text carries the
            // background colour. If an exception occurs it is only printed, and the pane may be
            // left empty.
            getDocument().remove(0, getDocument().getLength());
            getDocument().insertString(0, text, attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

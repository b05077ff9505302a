package actions;

import i18n.Messages;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;

/**
 * 
 * A {@link JTextPane} subclass which is restricted to show only a range of
 * characters for input by the user, and / or a maximum number of characters.
 * 
 */
public class JRestrictedTextField extends JTextPane {
    
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set of characters the field must allow. If not null, when processing
	 * events each key typed is checked if it belongs to this valid set of
	 * characters. If not, it is consumed.
	 */
	private String allowedChars = ""; //$NON-NLS-1$

	/**
	 * Limit of characters the field may contain. If -1, no limit is imposed.
	 */
	private int maxChars = -1;

	/**
	 * Creates a text field with no character restrictions.
	 */
	public JRestrictedTextField() {
		super();
		this.allowedChars = null;
		initialize();
	}

	/**
	 * Creates a text field with character restriction, setting the valid
	 * character string.
	 * 
	 * @param pAllowedChars
	 *            String containing all characters which field is allowed to
	 *            contain.
	 */
	public JRestrictedTextField(String pAllowedChars) {
		super();
		this.allowedChars = pAllowedChars;
		initialize();
	}

	/**
	 * For creating a field with no character restrictions, but a maximum number of chars that can be
	 * introduced.
	 * 
	 * @param pMaxChars
	 *            The maximum number of characters that can be contained in the field. -1 allows as much 
	 *            characters as a {@link String} can hold.
	 */
	public JRestrictedTextField(int pMaxChars) {
		// A value of 0 is rejected. Any negative value, not only -1, means no limit, because
		// processKeyEvent only checks maxChars > 0.
		if (pMaxChars == 0)
			throw new IllegalArgumentException(Messages.getString("JRestrictedTextField.1")); //$NON-NLS-1$
		this.allowedChars = null;
		this.maxChars = pMaxChars;
		initialize();                
	}
	
	/**
                * Creates a text field with character restriction and a user-defined length, setting the valid
                * character string.
                *
                * @param pAllowedChars
                *            String containing all characters which field is allowed to
                *            contain.
                * @param pMaxChars
                *            The maximum number of characters that can be contained in the field. -1 allows as much
                *            characters as a {@link String} can hold.
                */
	public JRestrictedTextField(String pAllowedChars, int pMaxChars) {
		if (pMaxChars == 0)
			throw new IllegalArgumentException(Messages.getString("JRestrictedTextField.2")); //$NON-NLS-1$
		this.allowedChars = pAllowedChars;
		this.maxChars = pMaxChars;
		initialize();                
	}

	/**
	 * Configures basic styles.
	 */
	private void initialize() {
	    
	    // Set gray border
	    this.setBorder(LineBorder.createGrayLineBorder());
	    
	    // When tab is not an allowed character, Tab and Shift-Tab move focus instead of inserting
	    // a tab. Otherwise the pane would keep focus, since allowedChars would reject the tab
	    // anyway.
	    if (allowedChars != null && allowedChars.indexOf('\t') < 0) {
	        // Permit user to leave the textfield with tab and shift-tab
	        this.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
	                "Move Focus Forwards"); //$NON-NLS-1$
	        this.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK),
	                "Move Focus Backwards"); //$NON-NLS-1$
	        // Field initialisers run before the constructor body, so both actions already exist
	        // when initialize() is called.
	        this.getActionMap().put(nextFocusAction.getValue(Action.NAME), nextFocusAction);
	        this.getActionMap().put(prevFocusAction.getValue(Action.NAME), prevFocusAction);
	    }
	}

	/**
	 * Overridden: Captures each key event before getting shown in the text
	 * pane, and checks if any allowedChars or maxChars has been set.
	 * 
	 * @param event
	 *            {@link KeyEvent} of the key pressed, released or typed
	 */
	@Override
	public void processKeyEvent(KeyEvent event) {
		// Only typed characters are filtered, so navigation and deletion keys always pass through.
		if (event.getID() == KeyEvent.KEY_TYPED) {
			char c = event.getKeyChar();
			if (allowedChars != null && allowedChars.indexOf(c) < 0) {
				event.consume();
				return;
			} else if (maxChars > 0 && this.getText().length() >= maxChars) {
				event.consume();
				return;
			}

		}
		// If a keyPressed event occurs in a field which does not allow for
		// interlines, it must be consumed
		if (event.getID() == KeyEvent.KEY_PRESSED
				&& event.getKeyCode() == KeyEvent.VK_ENTER && allowedChars != null && allowedChars.indexOf('\n') < 0) {
			// Enter is blocked on key press because the pane inserts a newline through its key
			// binding on press. A typed newline is also rejected by the check on allowedChars
			// above.
			event.consume();
			return;
		}

		super.processKeyEvent(event);
	}

	public Action nextFocusAction = new AbstractAction("Move Focus Forwards") { //$NON-NLS-1$
                
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent evt) {
                    ((Component)evt.getSource()).transferFocus();
                }
            };
            
            public Action prevFocusAction = new AbstractAction("Move Focus Backwards") { //$NON-NLS-1$
                
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent evt) {
                    ((Component)evt.getSource()).transferFocusBackward();
                }
            };
}

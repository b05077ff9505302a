/*
 * Builds the input side of a decryption view for a substitution keyed by two numbers, k and s. It
 * lays out a description, two numeric fields and a decrypt button from top to bottom with
 * SpringLayout. Every key event in either field runs checkDecryptButton, so the button can be used
 * only while both fields hold text. Pressing it parses both numbers and builds an MMSubstitution
 * over the model's alphabet. It then decrypts the model's current text into the output pane
 * inherited from EncDecPanel and enables that panel's save and use-as-working-text buttons.
 */
package actions;

import algorithms.crypto.MMSubstitution;

import i18n.Messages;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import main.Model;

/**
 * Displays a substitution decryption panel
 *
 */
public class DecryptMMSubstitution extends EncDecPanel implements
		ActionListener, KeyListener {

	private static final long serialVersionUID = 1L;

	// Buttons
	JButton decryptButton;

	// Input fields
	JRestrictedTextField kInput;

	JRestrictedTextField sInput;

	/**
	 * Default constructor
	 * 
	 * @param model
	 *            the model object
	 */
	public DecryptMMSubstitution(Model model) {
		super(model, false);
		JPanel inputPanel = new JPanel();
		inputPanel.setMinimumSize(new Dimension(250, 500));
		inputPanel.setPreferredSize(new Dimension(250, 500));
		SpringLayout inputSL = new SpringLayout();
		inputPanel.setLayout(inputSL);

		JLabel descriptionLabel = new JLabel(Messages
				.getString("DecryptMMSubstitution.0") //$NON-NLS-1$
				+ Messages.getString("DecryptMMSubstitution.1") //$NON-NLS-1$
				+ Messages.getString("DecryptMMSubstitution.2") //$NON-NLS-1$
				+ Messages.getString("DecryptMMSubstitution.3") //$NON-NLS-1$
				+ Messages.getString("DecryptMMSubstitution.4") //$NON-NLS-1$
				+ Messages.getString("DecryptMMSubstitution.5") //$NON-NLS-1$
				+ Messages.getString("DecryptMMSubstitution.6") //$NON-NLS-1$
				+ Messages.getString("DecryptMMSubstitution.7")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, descriptionLabel, 5,
				SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, descriptionLabel, 5,
				SpringLayout.NORTH, inputPanel);

		// Tying the label's east edge to the panel's east edge makes the label's width follow the
		// panel, keeping 5 pixels clear on each side.
		inputSL.putConstraint(SpringLayout.EAST, descriptionLabel, -5,
				SpringLayout.EAST, inputPanel);
		inputPanel.add(descriptionLabel);

		JLabel kLabel = new JLabel(Messages.getString("DecryptMMSubstitution.8")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, kLabel, 5, SpringLayout.WEST,
				inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, kLabel, 10,
				SpringLayout.SOUTH, descriptionLabel);
		inputPanel.add(kLabel);
		// Both number fields are built with the same digit string, and the text they hold is later
		// handed directly to Integer.parseInt.
		this.kInput = new JRestrictedTextField("1234567890"); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, this.kInput, 5,
				SpringLayout.EAST, kLabel);
		inputSL.putConstraint(SpringLayout.NORTH, this.kInput, 10,
				SpringLayout.SOUTH, descriptionLabel);
		inputSL.putConstraint(SpringLayout.EAST, this.kInput, -5,
				SpringLayout.EAST, inputPanel);
		inputPanel.add(this.kInput);
		// Registering this panel as key listener is what keeps the decrypt button's state in step
		// with the field contents.
		this.kInput.addKeyListener(this);

		JLabel sLabel = new JLabel(Messages.getString("DecryptMMSubstitution.10")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, sLabel, 5, SpringLayout.WEST,
				inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, sLabel, 5,
				SpringLayout.SOUTH, this.kInput);
		inputPanel.add(sLabel);
		this.sInput = new JRestrictedTextField("1234567890"); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, this.sInput, 5,
				SpringLayout.EAST, sLabel);
		inputSL.putConstraint(SpringLayout.NORTH, this.sInput, 10,
				SpringLayout.SOUTH, this.kInput);
		inputSL.putConstraint(SpringLayout.EAST, this.sInput, -5,
				SpringLayout.EAST, inputPanel);
		inputPanel.add(this.sInput);
		this.sInput.addKeyListener(this);

		this.decryptButton = new JButton(Messages
				.getString("DecryptMMSubstitution.12")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, this.decryptButton, 5,
				SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, this.decryptButton, 10,
				SpringLayout.SOUTH, this.sInput);
		inputPanel.add(this.decryptButton);
		this.decryptButton.addActionListener(this);
		// The button stays disabled until a key event finds both k and s non-empty.
		this.decryptButton.setEnabled(false);

		initialize(Messages.getString("DecryptMMSubstitution.13"), inputPanel); //$NON-NLS-1$
	}

	/**
	 * React to buttons
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.decryptButton) {
			try {
				// Integer.parseInt throws NumberFormatException, a subclass of
				// IllegalArgumentException, for text such as "3000000000" that exceeds int range.
				// Such failures therefore reach the catch below, together with any
				// IllegalArgumentException from MMSubstitution or decrypt.
				MMSubstitution crypt = new MMSubstitution(Integer.parseInt(this.kInput
						.getText()), Integer.parseInt(this.sInput.getText()),
						this.model.getAlphabet());
				this.outputTextPane.setText(crypt.decrypt(this.model.getText()));
				// Moving the caret to 0 shows the start of a long result instead of its end.
				this.outputTextPane.setCaretPosition(0);
				// Save and reuse are enabled only after a successful decryption; after a failure
				// they keep whatever state they had.
				this.saveButton.setEnabled(true);
				this.useAsWorkingTextButton.setEnabled(true);
			} catch (IllegalArgumentException ex) {
				JOptionPane.showMessageDialog(this,
					Messages.getString("DecryptMMSubstitution.14"), //$NON-NLS-1$
					Messages.getString("DecryptMMSubstitution.15"), //$NON-NLS-1$
					JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * React to key events
	 */
	public void keyPressed(KeyEvent e) {
		// keyPressed and keyTyped arrive before the field's text includes the new character, so
		// the call from keyReleased is the one that sees the edited text.
		this.checkDecryptButton();
	}

	/**
	 * React to key events
	 */
	public void keyReleased(KeyEvent e) {
		this.checkDecryptButton();
	}

	/**
	 * React to key events
	 */
	public void keyTyped(KeyEvent e) {
		this.checkDecryptButton();
	}

	/**
	 * Checks input of the k and s fields and enables or disables the decrypt
	 * button accordingly.
	 */
	private void checkDecryptButton() {
		// Only emptiness is tested, so "0" or an out-of-range number still enables the button;
		// those values are reported by the dialog in actionPerformed.
		if (this.sInput.getText().length() > 0
				&& this.kInput.getText().length() > 0) {
			this.decryptButton.setEnabled(true);
		} else {
			this.decryptButton.setEnabled(false);
		}
	}

}

/*
 * Builds the input side of a substitution decryption view keyed by a single text key. It lays out
 * a description, a key field and a decrypt button with SpringLayout. Key events in the field run
 * checkDecryptButton, which allows decryption only while the key is non-empty. Pressing the button
 * wraps the key in a Text and builds a PMSubstitution with the model's alphabet. It then decrypts
 * the model's current text into the output pane inherited from EncDecPanel and enables the save
 * and use-as-working-text buttons.
 */
package actions;

import algorithms.Text;
import algorithms.crypto.PMSubstitution;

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
public class DecryptPMSubstitution extends EncDecPanel implements
		ActionListener, KeyListener {

	private static final long serialVersionUID = 1L;

	// Buttons
	JButton decryptButton;

	// Input fields
	JRestrictedCryptoTextField keyInput;

	/**
	 * Default constructor
	 * 
	 * @param model
	 *            the model object
	 */
	public DecryptPMSubstitution(Model model) {
		super(model, false);
		JPanel inputPanel = new JPanel();
		inputPanel.setPreferredSize(new Dimension(250, 500));
		SpringLayout inputSL = new SpringLayout();
		inputPanel.setLayout(inputSL);

		JLabel descriptionLabel = new JLabel(Messages
				.getString("DecryptPMSubstitution.0") //$NON-NLS-1$
				+ Messages.getString("DecryptPMSubstitution.1") //$NON-NLS-1$
				+ Messages.getString("DecryptPMSubstitution.2") //$NON-NLS-1$
				+ Messages.getString("DecryptPMSubstitution.3") //$NON-NLS-1$
				+ Messages.getString("DecryptPMSubstitution.4") //$NON-NLS-1$
				+ Messages.getString("DecryptPMSubstitution.5") //$NON-NLS-1$
				+ Messages.getString("DecryptPMSubstitution.6") //$NON-NLS-1$
				+ Messages.getString("DecryptPMSubstitution.7") //$NON-NLS-1$
				+ Messages.getString("DecryptPMSubstitution.8") //$NON-NLS-1$
				+ Messages.getString("DecryptPMSubstitution.9")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, descriptionLabel, 5,
				SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, descriptionLabel, 5,
				SpringLayout.NORTH, inputPanel);

		inputSL.putConstraint(SpringLayout.EAST, descriptionLabel, -5,
				SpringLayout.EAST, inputPanel);
		inputPanel.add(descriptionLabel);

		JLabel kLabel = new JLabel(Messages.getString("DecryptPMSubstitution.10")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, kLabel, 5, SpringLayout.WEST,
				inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, kLabel, 10,
				SpringLayout.SOUTH, descriptionLabel);
		inputPanel.add(kLabel);
		// The key field receives the alphabet string as it stands when the panel is constructed,
		// while actionPerformed reads the alphabet again at each press.
		this.keyInput = new JRestrictedCryptoTextField(model.getAlphabet().getString());
		inputSL.putConstraint(SpringLayout.WEST, this.keyInput, 5,
				SpringLayout.EAST, kLabel);
		inputSL.putConstraint(SpringLayout.NORTH, this.keyInput, 10,
				SpringLayout.SOUTH, descriptionLabel);
		inputSL.putConstraint(SpringLayout.EAST, this.keyInput, -5,
				SpringLayout.EAST, inputPanel);
		inputPanel.add(this.keyInput);
		this.keyInput.addKeyListener(this);

		this.decryptButton = new JButton(Messages
				.getString("DecryptPMSubstitution.11")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, this.decryptButton, 5,
				SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, this.decryptButton, 10,
				SpringLayout.SOUTH, this.keyInput);
		inputPanel.add(this.decryptButton);
		this.decryptButton.addActionListener(this);
		// The button stays disabled until a key event finds the key field non-empty.
		this.decryptButton.setEnabled(false);

		initialize(Messages
				.getString("DecryptPMSubstitution.12"), inputPanel); //$NON-NLS-1$
	}

	/**
	 * React to buttons
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.decryptButton) {
			try {
				// An IllegalArgumentException from building the substitution or decrypting shows a
				// fixed localized message, not the exception's own text.
				PMSubstitution crypt = new PMSubstitution(new Text(this.keyInput
						.getText()), this.model.getAlphabet());
				this.outputTextPane.setText(crypt.decrypt(this.model.getText()));
				// Placing the caret at 0 shows the start of the result.
				this.outputTextPane.setCaretPosition(0);
				this.saveButton.setEnabled(true);
				this.useAsWorkingTextButton.setEnabled(true);
			} catch (IllegalArgumentException ex) {
				JOptionPane.showMessageDialog(this,
						Messages.getString("DecryptPMSubstitution.13"), //$NON-NLS-1$
						Messages.getString("DecryptPMSubstitution.14"), //$NON-NLS-1$
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * React to key events
	 */
	public void keyPressed(KeyEvent e) {
		// keyReleased is the event that sees the field after the edit; keyPressed and keyTyped
		// arrive before the new character is in the text.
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
	 * Checks input of the key field and enables or disables the decrypt
	 * button accordingly.
	 */
	private void checkDecryptButton() {
		// Only emptiness is tested; whether the key is acceptable is decided when PMSubstitution
		// is built, and a rejected key ends in the error dialog.
		if (this.keyInput.getText().length() > 0) {
			this.decryptButton.setEnabled(true);
		} else {
			this.decryptButton.setEnabled(false);
		}
	}

}

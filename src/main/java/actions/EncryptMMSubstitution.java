/*
 * A panel that encrypts the model's current text with MMSubstitution, using two whole-number keys
 * typed into fields created with the ten digits as their character set. The constructor stacks the
 * description, the two key rows and the encrypt button with SpringLayout, then passes that panel
 * to initialize last. initialize creates the output pane and buttons that actionPerformed uses.
 * Every key event in either field rechecks whether the button may be enabled. A click parses both
 * keys, builds the cipher with the model's alphabet, shows the result and unlocks saving.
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

public class EncryptMMSubstitution extends EncDecPanel implements ActionListener, KeyListener {
	
	private static final long serialVersionUID = 1;
	JButton encryptButton;
	/**
	 * Both fields are created with the string of the ten digits; their text is still converted
	 * with Integer.parseInt on click.
	 */
	JRestrictedTextField sInput, kInput;
	
	public EncryptMMSubstitution (Model model) {
		super (model, true);
		JPanel inputPanel = new JPanel ();
		inputPanel.setPreferredSize(new Dimension (250,500));
		SpringLayout inputSL = new SpringLayout ();
		inputPanel.setLayout(inputSL);
		
		// The description is the concatenation of eight message entries, shown as one label
		// stretched between both panel edges.
		JLabel descriptionLabel = new JLabel (Messages.getString("EncryptMMSubstitution.0")+Messages.getString("EncryptMMSubstitution.1")+Messages.getString("EncryptMMSubstitution.2")+Messages.getString("EncryptMMSubstitution.3")+Messages.getString("EncryptMMSubstitution.4")+Messages.getString("EncryptMMSubstitution.5")+Messages.getString("EncryptMMSubstitution.6")+Messages.getString("EncryptMMSubstitution.7")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
		
		inputSL.putConstraint(SpringLayout.WEST, descriptionLabel, 5,SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, descriptionLabel, 5,SpringLayout.NORTH, inputPanel);
		inputSL.putConstraint(SpringLayout.EAST, descriptionLabel, -5,SpringLayout.EAST, inputPanel);
		inputPanel.add(descriptionLabel);
		
		JLabel kLabel = new JLabel (Messages.getString("EncryptMMSubstitution.8")); //$NON-NLS-1$		
		inputSL.putConstraint(SpringLayout.WEST, kLabel, 5,SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, kLabel, 10,SpringLayout.SOUTH, descriptionLabel);
		inputPanel.add(kLabel);
				
		kInput = new JRestrictedTextField ("1234567890"); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, kInput,5,SpringLayout.EAST, kLabel);
		// kInput sits on the same row as kLabel because both are pinned 10 pixels below the
		// description; sInput follows the same pattern below kInput.
		inputSL.putConstraint(SpringLayout.NORTH, kInput, 10,SpringLayout.SOUTH, descriptionLabel);
		inputSL.putConstraint(SpringLayout.EAST, kInput, -5,SpringLayout.EAST, inputPanel);
		inputPanel.add(kInput);
		// Registered on both key fields so that typing in either one updates the encrypt button.
		kInput.addKeyListener(this);

		JLabel sLabel = new JLabel (Messages.getString("EncryptMMSubstitution.10")); //$NON-NLS-1$		
		inputSL.putConstraint(SpringLayout.WEST, sLabel, 5,SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, sLabel, 5,SpringLayout.SOUTH, kInput);
		inputPanel.add(sLabel);
			
		sInput = new JRestrictedTextField ("1234567890"); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, sInput,5,SpringLayout.EAST, sLabel);
		inputSL.putConstraint(SpringLayout.NORTH, sInput, 10,SpringLayout.SOUTH, kInput);
		inputSL.putConstraint(SpringLayout.EAST, sInput, -5,SpringLayout.EAST, inputPanel);
		inputPanel.add(sInput);
		sInput.addKeyListener(this);
		
		encryptButton = new JButton (Messages.getString("EncryptMMSubstitution.12")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, encryptButton, 5,SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, encryptButton, 10,SpringLayout.SOUTH, sInput);
		inputPanel.add(encryptButton);
		encryptButton.addActionListener(this);
		// Both fields start empty, so the button starts disabled, matching what checkEncryptButton
		// would decide.
		encryptButton.setEnabled(false);
				
		// Called last because initialize takes the finished inputPanel and creates outputTextPane,
		// saveButton and useAsWorkingTextButton.
		initialize (Messages.getString("EncryptMMSubstitution.13"), inputPanel); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == encryptButton) {
			try {
				// kInput is passed as the first argument and sInput as the second.
				// NumberFormatException is an IllegalArgumentException, so a value beyond the int
				// range such as "9999999999" reaches the same error dialog as a key the cipher
				// rejects.
				MMSubstitution crypt = new MMSubstitution (
						Integer.parseInt(kInput.getText()) 
						, Integer.parseInt(sInput.getText()) 
						, model.getAlphabet());
				outputTextPane.setText (crypt.encrypt (model.getText()));
				// Moves the caret to the start so the scroll pane shows the beginning of the
				// result.
				outputTextPane.setCaretPosition(0);
				saveButton.setEnabled (true);
				useAsWorkingTextButton.setEnabled(true);
			} catch (IllegalArgumentException ex) {
				// The panel is the dialog parent. The output and the button states from an earlier
				// run are left as they were.
				JOptionPane.showMessageDialog(this, Messages.getString("EncryptMMSubstitution.14"), Messages.getString("EncryptMMSubstitution.15"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	/**
	 * keyPressed and keyTyped reach this listener before the field's text changes, so keyReleased
	 * is the one that sees the new text; all three just recheck.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		checkEncryptButton(); 
	}

	@Override
	public void keyReleased(KeyEvent e) {
		checkEncryptButton();
	}

	@Override
	public void keyTyped(KeyEvent e) {
		checkEncryptButton();
	}
	
	/**
	 * Only checks that both fields are non-empty. Overflowing or rejected values are caught when
	 * the button is clicked.
	 */
	private void checkEncryptButton () {
		if ((sInput.getText().length()>0) && (kInput.getText().length()>0)) {
			encryptButton.setEnabled(true);
		} else {
			encryptButton.setEnabled(false);
		}
	}
}

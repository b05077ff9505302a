/*
 * A panel that encrypts the model's text with PMSubstitution, using a text key. The key field is
 * built from the model alphabet's string, which is read once in the constructor. A new Text
 * wrapping the key field's contents and the model's alphabet, fetched on each click, go to the
 * cipher. The encrypt button is enabled while the key field is non-empty, and it is rechecked on
 * every key event. A click shows the encrypted text and unlocks saving and reuse, while an
 * IllegalArgumentException shows an error dialog instead.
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

public class EncryptPMSubstitution extends EncDecPanel implements ActionListener, KeyListener {	
	
	private static final long serialVersionUID = 1;
	JButton encryptButton;
	/**
	 * Created with the alphabet string that the model held when this panel was constructed.
	 */
	JRestrictedCryptoTextField keyInput;
	
	public EncryptPMSubstitution (Model model) {
		super (model, true);
		JPanel inputPanel = new JPanel ();
		inputPanel.setPreferredSize(new Dimension (300,500));
		SpringLayout inputSL = new SpringLayout ();
		inputPanel.setLayout(inputSL);
		
		JLabel descriptionLabel = new JLabel (Messages.getString("EncryptPMSubstitution.0")+Messages.getString("EncryptPMSubstitution.1")+Messages.getString("EncryptPMSubstitution.2")+Messages.getString("EncryptPMSubstitution.3")+Messages.getString("EncryptPMSubstitution.4")+Messages.getString("EncryptPMSubstitution.5")+Messages.getString("EncryptPMSubstitution.6")+Messages.getString("EncryptPMSubstitution.7")+Messages.getString("EncryptPMSubstitution.8")+Messages.getString("EncryptPMSubstitution.9")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
		
		inputSL.putConstraint(SpringLayout.WEST, descriptionLabel, 5,SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, descriptionLabel, 5,SpringLayout.NORTH, inputPanel);
		inputSL.putConstraint(SpringLayout.EAST, descriptionLabel, -5,SpringLayout.EAST, inputPanel);
		inputPanel.add(descriptionLabel);
		
		// kLabel and keyInput are both pinned 10 pixels below the description, so they share one
		// row.
		JLabel kLabel = new JLabel (Messages.getString("EncryptPMSubstitution.10")); //$NON-NLS-1$		
		inputSL.putConstraint(SpringLayout.WEST, kLabel, 5,SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, kLabel, 10,SpringLayout.SOUTH, descriptionLabel);
		inputPanel.add(kLabel);
				
		keyInput = new JRestrictedCryptoTextField (model.getAlphabet().getString());
		inputSL.putConstraint(SpringLayout.WEST, keyInput,5,SpringLayout.EAST, kLabel);
		inputSL.putConstraint(SpringLayout.NORTH, keyInput, 10,SpringLayout.SOUTH, descriptionLabel);
		inputSL.putConstraint(SpringLayout.EAST, keyInput, -5,SpringLayout.EAST, inputPanel);
		inputPanel.add(keyInput);
		keyInput.addKeyListener(this);

		encryptButton = new JButton (Messages.getString("EncryptPMSubstitution.11")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, encryptButton, 5,SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, encryptButton, 10,SpringLayout.SOUTH, keyInput);
		inputPanel.add(encryptButton);
		encryptButton.addActionListener(this);
		// Starts disabled because the key field starts empty.
		encryptButton.setEnabled(false);
				
		// Called last because initialize takes the finished inputPanel and creates the output pane
		// and buttons used in actionPerformed.
		initialize (Messages.getString("EncryptPMSubstitution.12"), inputPanel); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == encryptButton) {
			try {
				// The key is wrapped in a new Text, and the alphabet is fetched from the model
				// again at click time.
				PMSubstitution crypt = new PMSubstitution (
						new Text(keyInput.getText()) 
						, model.getAlphabet());
				outputTextPane.setText (crypt.encrypt (model.getText()));
				outputTextPane.setCaretPosition(0);
				saveButton.setEnabled (true);
				useAsWorkingTextButton.setEnabled(true);
			} catch (IllegalArgumentException ex) {
				// Only IllegalArgumentException gets this dialog, and the earlier output and
				// button states are left unchanged.
				JOptionPane.showMessageDialog(this, Messages.getString("EncryptPMSubstitution.13"), Messages.getString("EncryptPMSubstitution.14"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
	}

	/**
	 * Every key event in the key field rechecks the button; only keyReleased is sure to see the
	 * changed text.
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
	 * Only a non-empty key is required here; a key that PMSubstitution rejects is caught when the
	 * button is clicked.
	 */
	private void checkEncryptButton () {
		if (keyInput.getText().length()>0) {
			encryptButton.setEnabled(true);
		} else {
			encryptButton.setEnabled(false);
		}
	}

}

/*
 * A panel that encrypts the model's text with MatrixTransposition. The cipher is built from a
 * number x, a permutation typed as text and parsed against x by Permutation.parsePermutation, and
 * a one-character fill. checkInput runs once at construction and again on every key event in the
 * three fields. It enables the permutation row only while x is a positive int, and enables the
 * encrypt button only while the permutation parses to non-null and the fill is exactly one
 * character. A click parses everything again, encrypts, and shows the string form of the result.
 * Errors during the click are printed as a stack trace and do not open a dialog.
 */
package actions;

import algorithms.Permutation;
import algorithms.crypto.MatrixTransposition;

import i18n.Messages;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import main.Model;

public class EncryptMatrixTransposition extends EncDecPanel implements ActionListener, KeyListener {

	private static final long serialVersionUID = 1;
	JButton encryptButton;
	/**
	 * xInput is created with the ten digits; pInput is created with the digits plus comma, space
	 * and parentheses.
	 */
	JRestrictedTextField xInput, pInput;
	/**
	 * Kept as a field so that checkInput can grey out the label together with pInput.
	 */
	JLabel pLabel;
	JRestrictedCryptoTextField fillupInput;

	public EncryptMatrixTransposition (Model model) {
		super(model, true);
		JPanel inputPanel = new JPanel();
		inputPanel.setPreferredSize(new Dimension (250,500));
		SpringLayout inputSL = new SpringLayout ();
		inputPanel.setLayout(inputSL);

		JLabel descriptionLabel = new JLabel (Messages.getString("EncryptMatrixTransposition.0")+Messages.getString("EncryptMatrixTransposition.1")+Messages.getString("EncryptMatrixTransposition.2")+Messages.getString("EncryptMatrixTransposition.3")+Messages.getString("EncryptMatrixTransposition.4")+Messages.getString("EncryptMatrixTransposition.5")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

		inputSL.putConstraint(SpringLayout.WEST, descriptionLabel, 5,SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, descriptionLabel, 5,SpringLayout.NORTH, inputPanel);
		inputSL.putConstraint(SpringLayout.EAST, descriptionLabel, -5,SpringLayout.EAST, inputPanel);
		inputPanel.add(descriptionLabel);

		JLabel xLabel = new JLabel (Messages.getString("EncryptMatrixTransposition.6")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, xLabel, 5,SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, xLabel, 10,SpringLayout.SOUTH, descriptionLabel);
		inputPanel.add(xLabel);

		xInput = new JRestrictedTextField ("1234567890"); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, xInput,5,SpringLayout.EAST, xLabel);
		inputSL.putConstraint(SpringLayout.NORTH, xInput, 10,SpringLayout.SOUTH, descriptionLabel);
		inputSL.putConstraint(SpringLayout.EAST, xInput, -5,SpringLayout.EAST, inputPanel);
		inputPanel.add(xInput);
		xInput.addKeyListener(this);

		pLabel = new JLabel (Messages.getString("EncryptMatrixTransposition.8")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, pLabel, 5,SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, pLabel, 5,SpringLayout.SOUTH, xInput);
		inputPanel.add(pLabel);

		pInput = new JRestrictedTextField ("1234567890, ()"); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, pInput,5,SpringLayout.EAST, pLabel);
		inputSL.putConstraint(SpringLayout.NORTH, pInput, 5,SpringLayout.SOUTH, xInput);
		inputSL.putConstraint(SpringLayout.EAST, pInput, -5,SpringLayout.EAST, inputPanel);
		inputPanel.add(pInput);
		pInput.addKeyListener(this);

		JLabel fillupLabel = new JLabel (Messages.getString("EncryptMatrixTransposition.10")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, fillupLabel, 5,SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, fillupLabel, 5,SpringLayout.SOUTH, pInput);
		inputPanel.add(fillupLabel);

		fillupInput = new JRestrictedCryptoTextField(1);
		// Preset to a single space so the one-character fill check passes from the start.
		fillupInput.setText(" "); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, fillupInput,5,SpringLayout.EAST, fillupLabel);
		inputSL.putConstraint(SpringLayout.NORTH, fillupInput, 5,SpringLayout.SOUTH, pInput);
		inputSL.putConstraint(SpringLayout.EAST, fillupInput, -5,SpringLayout.EAST, inputPanel);
		inputPanel.add(fillupInput);
		fillupInput.addKeyListener(this);

		encryptButton = new JButton (Messages.getString("EncryptMatrixTransposition.12")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, encryptButton, 5,SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, encryptButton, 10,SpringLayout.SOUTH, fillupInput);
		inputPanel.add(encryptButton);
		encryptButton.addActionListener(this);
		encryptButton.setEnabled(false);

		JLabel hintLabel = new JLabel (Messages.getString("EncryptMatrixTransposition.13")+Messages.getString("EncryptMatrixTransposition.14")+Messages.getString("EncryptMatrixTransposition.15")+Messages.getString("EncryptMatrixTransposition.16")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		inputSL.putConstraint(SpringLayout.WEST, hintLabel, 5,SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, hintLabel, 15,SpringLayout.SOUTH, encryptButton);
		inputSL.putConstraint(SpringLayout.EAST, hintLabel, -5,SpringLayout.EAST, inputPanel);
		inputPanel.add(hintLabel);

		// Runs before initialize, which is allowed because checkInput touches only this panel's
		// own fields. xInput is empty at this point, so the permutation row starts disabled.
		checkInput();
		initialize (Messages.getString("EncryptMatrixTransposition.17"), inputPanel); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == encryptButton) {
			try {
				// Parses x and the permutation again instead of reusing checkInput's result.
				// charAt(0) is the fill, and checkInput enables the button only when the fill has
				// exactly one character.
				MatrixTransposition crypt = new MatrixTransposition (Permutation.parsePermutation(Integer.parseInt(xInput.getText()), pInput.getText()), fillupInput.getText().charAt(0));
				// The encryption result is shown through its getString() text.
				outputTextPane.setText (crypt.encrypt (model.getText()).getString());
				outputTextPane.setCaretPosition(0);
				saveButton.setEnabled (true);
				useAsWorkingTextButton.setEnabled(true);
			} catch (Exception ex) {
				// Any failure is only printed, so the user sees no message and the previous output
				// and button states remain.
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		checkInput();
	}

	@Override
	public void keyReleased(KeyEvent e) {
		checkInput();
	}

	@Override
	public void keyTyped(KeyEvent e) {
		checkInput();
	}

	/**
	 * For example, xInput "" makes parseInt throw, so x stays -1 and everything is disabled. "0"
	 * fails the x > 0 test the same way. "4" enables the permutation row, and the button then
	 * depends on parsePermutation(4, text) and the fill length.
	 */
	private void checkInput () {
		int x = -1;

		try {
			x = Integer.parseInt(xInput.getText());
		} catch (Exception ex) {
			// on error this value remains -1
		}

		if (x > 0) {
			pLabel.setEnabled(true);
			pInput.setEnabled(true);
			pInput.setEditable(true);
			// A null result from parsePermutation keeps the button off whatever the fill is.
			if (Permutation.parsePermutation(x, pInput.getText()) != null) {
				// If the user has deleted the preset space, the length is 0 and the button stays
				// off.
				if ((fillupInput.getText() != null) && (fillupInput.getText().length()==1)) {
					encryptButton.setEnabled(true);				
				} else {
					encryptButton.setEnabled(false);
				}
			} else {
				encryptButton.setEnabled(false);
			}
		} else {
			// The permutation text is kept but cannot be edited until x becomes positive again.
			pLabel.setEnabled(false);
			pInput.setEnabled(false);
			pInput.setEditable(false);
			encryptButton.setEnabled(false);
		}
	}
}

package actions;

import algorithms.EquationSystem;
import algorithms.crypto.MMSubstitution;

import i18n.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

import main.Model;

/**
 * used for finding the key of an encrypted message
 * for which it was encrypted with an multiplicative modular Substitution
 * using two characters/symbols of the input-alphabet
 * 
 *
 */
public class AnalyzeMMSubstitution extends EncDecPanel implements ActionListener, KeyListener {

	private static final long serialVersionUID = 1L;
	JRestrictedCryptoTextField m1Input, m2Input, c1Input, c2Input;
	JButton solveEquationButton;
	JComboBox solutionSelector;
	JLabel solutionLabel;
	JButton decryptButton;
	
	boolean equationSolved = false;
	Vector<int[]> solution = null;
	//inputs of the last solved equation, used to detect changes of the input fields
	String c1,m1,c2,m2;
	
	/**
	 * Constructor
	 * 
	 * @param model
	 * 		the Model of the GUI ({@link Model})
	 */
	public AnalyzeMMSubstitution(Model model) {
		super(model, false);
		
		//------------------------------------
		//create visual components
		JPanel inputPanel = new JPanel();
		inputPanel.setPreferredSize(new Dimension(500, 600));
		inputPanel.setMinimumSize(new Dimension(400, 600));
		SpringLayout inputSL = new SpringLayout();
		inputPanel.setLayout(inputSL);
		
		
		//top description
		JLabel descriptionLabel = new JLabel(
                Messages.getString("AnalyzeMMSubstitution.0") +
                Messages.getString("AnalyzeMMSubstitution.1") +
                Messages.getString("AnalyzeMMSubstitution.2") +
				Messages.getString("AnalyzeMMSubstitution.3") +
				Messages.getString("AnalyzeMMSubstitution.4") +
				Messages.getString("AnalyzeMMSubstitution.5") +
				Messages.getString("AnalyzeMMSubstitution.6") +
				Messages.getString("AnalyzeMMSubstitution.7") +
				Messages.getString("AnalyzeMMSubstitution.8") +
				Messages.getString("AnalyzeMMSubstitution.9") +
				Messages.getString("AnalyzeMMSubstitution.10") +
				Messages.getString("AnalyzeMMSubstitution.11") +
				Messages.getString("AnalyzeMMSubstitution.12") +
				Messages.getString("AnalyzeMMSubstitution.13"));
		inputSL.putConstraint(SpringLayout.WEST, descriptionLabel, 5,
				SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, descriptionLabel, 5,
				SpringLayout.NORTH, inputPanel);
		inputSL.putConstraint(SpringLayout.EAST, descriptionLabel, -5,
				SpringLayout.EAST, inputPanel);
		
		inputPanel.add(descriptionLabel);
		
		
		
		//Panel for inputs for c and m
		JPanel mcInputPanel = new JPanel(new GridLayout(2, 2));//m1c1 and m2c2
		inputSL.putConstraint(SpringLayout.WEST, mcInputPanel, 5,
				SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, mcInputPanel, 10,
				SpringLayout.SOUTH, descriptionLabel);
		inputSL.putConstraint(SpringLayout.EAST, mcInputPanel, -5,
				SpringLayout.EAST, inputPanel);
	
		inputPanel.add(mcInputPanel);
		
		//c-input 1
		JPanel c1Panel = new JPanel(new BorderLayout());
		mcInputPanel.add(c1Panel);
		JLabel c1Label = new JLabel(Messages.getString("AnalyzeMMSubstitution.14"));
		c1Label.setBorder(new EmptyBorder(2, 0, 2, 5));
		c1Panel.add(c1Label, BorderLayout.WEST);
		c1Input = new JRestrictedCryptoTextField(model.getAlphabet().getString(), 1);
		c1Panel.add(c1Input, BorderLayout.CENTER);
		c1Input.addKeyListener(this);
		
		//m-input 1
		JPanel m1Panel = new JPanel(new BorderLayout());
		mcInputPanel.add(m1Panel);
		JLabel m1Label = new JLabel(Messages.getString("AnalyzeMMSubstitution.15"));
		m1Label.setBorder(new EmptyBorder(2, 15, 2, 5));
		m1Panel.add(m1Label, BorderLayout.WEST);
		m1Input = new JRestrictedCryptoTextField(model.getAlphabet().getString(), 1);
		m1Panel.add(m1Input, BorderLayout.CENTER);
		m1Input.addKeyListener(this);
		
		
		//c2 Panel for label and input field
		JPanel c2Panel = new JPanel(new BorderLayout());
		mcInputPanel.add(c2Panel);
		JLabel c2Label = new JLabel(Messages.getString("AnalyzeMMSubstitution.16"));
		c2Label.setBorder(new EmptyBorder(2, 0, 2, 5));
		c2Panel.add(c2Label, BorderLayout.WEST);
		c2Input = new JRestrictedCryptoTextField(model.getAlphabet().getString(), 1);
		c2Panel.add(c2Input, BorderLayout.CENTER);
		c2Input.addKeyListener(this);
		
		//m2 Panel for label and input field
		JPanel m2Panel = new JPanel(new BorderLayout());
		mcInputPanel.add(m2Panel);
		JLabel m2Label = new JLabel(Messages.getString("AnalyzeMMSubstitution.17"));
		m2Label.setBorder(new EmptyBorder(2, 15, 2, 5));
		m2Panel.add(m2Label, BorderLayout.WEST);
		m2Input = new JRestrictedCryptoTextField(model.getAlphabet().getString(), 1);
		m2Panel.add(m2Input, BorderLayout.CENTER);
		m2Input.addKeyListener(this);
		
		//solve Equation Button
		solveEquationButton = new JButton(Messages.getString("AnalyzeMMSubstitution.18"));
		// The button stays disabled until all four fields are non-empty; see
		// checkToEnableComponents.
		solveEquationButton.setEnabled(false);
		inputSL.putConstraint(SpringLayout.WEST, solveEquationButton, 5,
				SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, solveEquationButton, 10,
				SpringLayout.SOUTH, mcInputPanel);
		inputPanel.add(solveEquationButton);
		solveEquationButton.addActionListener(this);
		
		
		//solution display
		solutionLabel = new JLabel(Messages.getString("AnalyzeMMSubstitution.19"));
		solutionLabel.setEnabled(false);
		inputSL.putConstraint(SpringLayout.WEST, solutionLabel, 5, 
					SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, solutionLabel, 10,
					SpringLayout.SOUTH, solveEquationButton);
		inputPanel.add(solutionLabel);
		
		
		//solution selector
		solutionSelector = new JComboBox(new DefaultComboBoxModel(
								new String[] {"                   "}));
		solutionSelector.setEditable(false);
		solutionSelector.setMaximumRowCount(20);
		solutionSelector.setEnabled(false);
		inputSL.putConstraint(SpringLayout.WEST, solutionSelector, 5,
				SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, solutionSelector, 10,
				SpringLayout.SOUTH, solutionLabel);
		inputPanel.add(solutionSelector);
	
		//decrypt button
		decryptButton = new JButton(Messages.getString("AnalyzeMMSubstitution.21"));
		inputSL.putConstraint(SpringLayout.WEST, decryptButton, 5,
				SpringLayout.EAST, solutionSelector);
		inputSL.putConstraint(SpringLayout.NORTH, decryptButton, 10, 
				SpringLayout.SOUTH, solutionLabel);
		inputPanel.add(decryptButton);
		decryptButton.addActionListener(this);
		// Decryption is only possible after a solve that finds at least one key pair.
		decryptButton.setEnabled(false);
		//------------------------------------
		//call the initialize-method from the EncDecPanel
		initialize(Messages.getString("AnalyzeMMSubstitution.22"), inputPanel);
	}

	@Override
	/**
	 * called when the solve-Button is pushed, then the equation is calculated
	 * and the entries of the combobox are changed according to the solution;
	 * called when the decrypt-Button is pushed, then the text is decrypted
	 * with the selected solution
	 */
	public void actionPerformed(ActionEvent e) {
		//solveEquationButton was used
		if (e.getSource().equals(solveEquationButton)) {
			// The inputs are kept so checkToEnableComponents can tell whether a field has changed
			// since this solve. charAt(0) needs a non-empty field, which holds because this button
			// is only enabled while all four fields contain text.
			c1 = c1Input.getText(); m1 = m1Input.getText(); 
			c2 = c2Input.getText(); m2 = m2Input.getText();
			//process the equation
			EquationSystem es = new EquationSystem(model.getAlphabet().getIndexOf(m1.charAt(0)),
						model.getAlphabet().getIndexOf(c1.charAt(0)),
						model.getAlphabet().getIndexOf(m2.charAt(0)),
						model.getAlphabet().getIndexOf(c2.charAt(0)),
						model.getAlphabet().getLength());
			// Each entry is a key pair: index 0 is passed to MMSubstitution as its first key part
			// and index 1 as its second. The combobox entries below are built in the same order,
			// so a selected index is also an index into this vector.
			solution = es.getSolution();
			//change the combobox and label if a solution exists and is found
			String[] solutionsReadable = new String[solution.size()];
			for (int i=0; i<solution.size(); i++) {
				solutionsReadable[i] = Messages.getString("AnalyzeMMSubstitution.23") + solution.elementAt(i)[0] +
						Messages.getString("AnalyzeMMSubstitution.24") + solution.elementAt(i)[1];
			}
			// With no solution, the placeholder entry is shown but the selector and the decrypt
			// button stay disabled. This keeps the decrypt branch from indexing into an empty
			// vector.
			if (solution.isEmpty()) {
				solutionLabel.setText(Messages.getString("AnalyzeMMSubstitution.25"));
				solutionSelector.setModel(
						new DefaultComboBoxModel(new String[] {Messages.getString("AnalyzeMMSubstitution.26")}));
				solutionLabel.setEnabled(true); //needed for colour
			} else {
				// The label shows how many key pairs were found. This is the same number of
				// entries the combobox gets.
				solutionLabel.setText(Messages.getString("AnalyzeMMSubstitution.27") + solution.size());
				solutionSelector.setModel(
						new DefaultComboBoxModel(solutionsReadable));				
				solutionLabel.setEnabled(true);
				solutionSelector.setEnabled(true);
				decryptButton.setEnabled(true);
			}
		//decryptButton was used; shows an error message if the key is invalid
		} else if (e.getSource() == decryptButton) {
			try {
				// This relies on the combobox model having been built from this same solution. Any
				// input change disables the decrypt button until the next solve, so the two cannot
				// drift apart.
				MMSubstitution crypt = new MMSubstitution(solution.elementAt(solutionSelector.getSelectedIndex())[0],
						solution.elementAt(solutionSelector.getSelectedIndex())[1], model.getAlphabet());
				// This decrypts the model's current working text, not the characters typed into
				// the four fields.
				outputTextPane.setText(crypt.decrypt(model.getText()));
				outputTextPane.setCaretPosition(0);
				//enable the save and useAsWorkingTextButton buttons
				saveButton.setEnabled(true);
				useAsWorkingTextButton.setEnabled(true);
			} catch (IllegalArgumentException ex) {
				// The IllegalArgumentException from MMSubstitution is reported in a dialog. In
				// that case the output pane and the save buttons are left unchanged.
				JOptionPane.showMessageDialog(this, Messages.getString("AnalyzeMMSubstitution.28"),
						Messages.getString("AnalyzeMMSubstitution.29"), JOptionPane.ERROR_MESSAGE);
			}
		}
		

	}

	/**
	 * used for checking if the message fields of c and m are not empty and
	 * so it is possible to push the solve Button; also none of the other
	 * enabled Elements are enabled as long as the user does not push the solve
	 * button after changing one of the entries (this is needed because if the user
	 * only changes one character/symbol, there will still be 2 entries in the 
	 * combobox from the old solution)
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		// All three key events run the check. The field's text may not yet include the key during
		// keyPressed and keyTyped, so keyReleased is the call that sees the final content.
		checkToEnableComponents();
	}

	@Override
	public void keyReleased(KeyEvent e) {
		checkToEnableComponents();
	}

	@Override
	public void keyTyped(KeyEvent e) {
		checkToEnableComponents();
	}
	
	/**
	 * if all JTextFields contain text, then the solveEquationButton
	 * is enabled
	 * and if one of the JtextFields change, then solutionSelector,
	 * solutionLabel and decryptButton are disabled
	 */
	private void checkToEnableComponents() {
		if ( c1Input.getText().length() > 0 && m1Input.getText().length() > 0
				&& c2Input.getText().length() > 0 && m2Input.getText().length() > 0) {
			solveEquationButton.setEnabled(true);
		} else {
			solveEquationButton.setEnabled(false);
		}
		// Before the first solve the stored inputs are null, and equals(null) is false, so any
		// keystroke disables these components. They are only re-enabled by pressing solve. Typing
		// the old characters back does not restore them.
		if (   !c1Input.getText().equals(c1) || !m1Input.getText().equals(m1) 
			|| !c2Input.getText().equals(c2) || !m2Input.getText().equals(m2)) {
			solutionSelector.setEnabled(false);
			solutionLabel.setEnabled(false);
			decryptButton.setEnabled(false);
		}
	}

}

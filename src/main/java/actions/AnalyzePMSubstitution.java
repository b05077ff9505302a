/*
 * Builds a tabbed Swing view that analyses the model's text for PMSubstitution. The first tab runs
 * a KasiskiTest and lists each entry of its distance map with the distance's prime factors, plus
 * the results of getDistancesGCD for 3, 4 and 5. The second tab shows the text's coincidence
 * index, the Friedman test result and a histogram of coincidence indices. A third, key-trying tab
 * exists only when the text is from the alphabet. There, each key event calls checkInput, which
 * parses the key length and fills the probable-key panes and the key field; the decrypt button
 * then writes PMSubstitution's decryption of the model text into the EncDecPanel output.
 */
package actions;

import algorithms.KasiskiTest;
import algorithms.MathTools;
import algorithms.Text;
import algorithms.crypto.PMSubstitution;

import i18n.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import main.Model;

/**
 * Registers itself as the KeyListener of both input fields and as the ActionListener of the
 * decrypt button, so all user input on the key tab comes back through this object.
 */
public class AnalyzePMSubstitution extends JTabbedPane implements KeyListener, ActionListener {

	private static final long serialVersionUID = 1L;
	
	public enum PMAnalysisTab { kasiskiTest, friedmanCoincidenceIndices, tryKeys }
	
	JPanel kasiskiPanel;
	JPanel bigramPanel;
	JPanel trigramPanel;
	JPanel coincidencePanel;
	/**
	 * This field and the key-tab fields below stay null unless model.isTextFromAlphabet() was true
	 * during initialize.
	 */
	EncDecPanel tryDecryptionPanel;
	JRestrictedTextField keylengthInput;
	JLabel descriptionLabel;
	JLabel mostProbableLabel;
	JLabel secondProbableLabel;
	JCryptoTextPane mostProbablePane;
	JCryptoTextPane secondProbablePane;
	JLabel kLabel;
	JRestrictedCryptoTextField keyInput;
	JButton decryptButton;
	
	Model model = null;
	/**
	 * Last key length that checkInput parsed, with -1 meaning none or unparsable. Starting at -1
	 * means the first positive entry always differs and triggers key generation.
	 */
	int keyLength;
	
	/**
	 * The model is read at once by initialize, so it must be non-null and already hold the text
	 * and alphabet to analyse.
	 */
	public AnalyzePMSubstitution (Model pModel) {
		super();
		model = pModel;
		keyLength = -1;
		initialize();
	}
	
	private void initialize() {
		setPreferredSize(new Dimension(500,600));
		
		
		// Kasiski test
		
		kasiskiPanel = new JPanel(new BorderLayout());
		kasiskiPanel.setMinimumSize(new Dimension(200,200));
		this.addTab(Messages.getString("AnalyzePMSubstitution.0"), kasiskiPanel); //$NON-NLS-1$
		
		JLabel kasiskiTitle = new JLabel(Messages.getString("AnalyzePMSubstitution.1")); //$NON-NLS-1$
		kasiskiTitle.setBorder(new EmptyBorder(5,5,10,5));
		kasiskiPanel.add(kasiskiTitle,BorderLayout.NORTH);
	
		JPanel kasiskiTextPanel = new JPanel(new BorderLayout());
		kasiskiPanel.add(kasiskiTextPanel,BorderLayout.WEST);
	
		JLabel kasiskiExplanationLabel = new JLabel(Messages.getString("AnalyzePMSubstitution.2") + //$NON-NLS-1$
				Messages.getString("AnalyzePMSubstitution.3") + //$NON-NLS-1$
				Messages.getString("AnalyzePMSubstitution.4") + //$NON-NLS-1$
				Messages.getString("AnalyzePMSubstitution.5")); //$NON-NLS-1$
		kasiskiExplanationLabel.setBorder(new EmptyBorder(5,5,5,5));
		kasiskiTextPanel.add(kasiskiExplanationLabel,BorderLayout.NORTH);
		

		// The test runs once at construction, so the table and labels show the text as it was then
		// and are not refreshed later.
		KasiskiTest kasiskiTest = new KasiskiTest(model.getText());
		// Declared final so the anonymous table model can capture it. Being a LinkedHashMap, its
		// key order is fixed, so keySet().toArray()[row] maps each row to the same entry on every
		// call.
		final LinkedHashMap<String,Integer> kasiskiDistances = kasiskiTest.getDistances();
		
		// table with kasiski distances
		TableModel kasiskiTableModel = new AbstractTableModel() {

			private static final long serialVersionUID = 1L;
	
			@Override
			public String getColumnName(int col) {
				switch (col) {
					case 0: return Messages.getString("AnalyzePMSubstitution.6"); //$NON-NLS-1$
					case 1: return Messages.getString("AnalyzePMSubstitution.7"); //$NON-NLS-1$
					case 2: return Messages.getString("AnalyzePMSubstitution.8"); //$NON-NLS-1$
				}
				return null;
			}
			
			@Override
			public int getRowCount() { return kasiskiDistances.size(); }
			
			@Override
			public int getColumnCount() { return 3; }
			
			@Override
			public Object getValueAt(int row, int col) {
				switch (col) {
					case 0 :
						// A fresh key array is built for every cell read; the row index is a
						// position in the map's iteration order.
						return kasiskiDistances.keySet().toArray()[row];
					case 1 :
						return kasiskiDistances.get(kasiskiDistances.keySet().toArray()[row]);
					case 2 : {
						// Only the int distance is passed to getPrimeFactors; the -1 second
						// argument is handed over unchanged.
						Vector<Integer> factors = MathTools.getPrimeFactors(kasiskiDistances.get(kasiskiDistances.keySet().toArray()[row]),-1);
						StringBuffer result = new StringBuffer();
						for (int f : factors) {
							result.append(f);
							result.append(Messages.getString("AnalyzePMSubstitution.9")); //$NON-NLS-1$
						}
						// Removes the last two characters, which is exactly the trailing separator
						// only if message AnalyzePMSubstitution.9 is two characters long. For
						// example, factors 2, 2, 3 with a separator of ", " give "2, 2, 3". An
						// empty factor list skips the delete and returns "".
						if (factors.size()>0) result.delete(result.length()-2,result.length());
						return result.toString();
					}
				}
				return null;
			}
	
		};
		final JTable kasiskiTable = new JTable(kasiskiTableModel);
		kasiskiTable.setFillsViewportHeight(true);
		JScrollPane kasiskiTableScrollPane = new JScrollPane(kasiskiTable);
		kasiskiPanel.add(kasiskiTableScrollPane,BorderLayout.CENTER);
		
		JLabel kasiskiResultLabel = new JLabel(Messages.getString("AnalyzePMSubstitution.10") + //$NON-NLS-1$
				Messages.getString("AnalyzePMSubstitution.11") +  //$NON-NLS-1$
				Messages.getString("AnalyzePMSubstitution.12") + kasiskiTest.getDistancesGCD(3) + //$NON-NLS-1$
				Messages.getString("AnalyzePMSubstitution.13") +  //$NON-NLS-1$
				Messages.getString("AnalyzePMSubstitution.14") + kasiskiTest.getDistancesGCD(4) + //$NON-NLS-1$
				Messages.getString("AnalyzePMSubstitution.15") +  //$NON-NLS-1$
				Messages.getString("AnalyzePMSubstitution.16") + kasiskiTest.getDistancesGCD(5) + //$NON-NLS-1$
				Messages.getString("AnalyzePMSubstitution.17")); //$NON-NLS-1$
		kasiskiResultLabel.setBorder(new EmptyBorder(15,5,5,5));
		kasiskiTextPanel.add(kasiskiResultLabel,BorderLayout.CENTER);
		
		// coincidence indices
		
		coincidencePanel = new JPanel(new BorderLayout());
		coincidencePanel.setMinimumSize(new Dimension(200,200));
		this.addTab(Messages.getString("AnalyzePMSubstitution.18"), coincidencePanel); //$NON-NLS-1$
		
		// information about coincidence test
		JPanel coTitlePanel = new JPanel(new BorderLayout());
		coincidencePanel.add(coTitlePanel,BorderLayout.NORTH);
		JLabel coincidenceTitle = new JLabel(Messages.getString("AnalyzePMSubstitution.19")); //$NON-NLS-1$
		coincidenceTitle.setBorder(new EmptyBorder(5,5,5,5));
		coTitlePanel.add(coincidenceTitle,BorderLayout.NORTH);
		JLabel coincidenceIndexLabel = new JLabel(Messages.getString("AnalyzePMSubstitution.20") + model.getText().getCoincidenceIndex()); //$NON-NLS-1$
		coincidenceIndexLabel.setBorder(new EmptyBorder(10,5,5,5));
		coTitlePanel.add(coincidenceIndexLabel,BorderLayout.CENTER);
		// The Friedman result depends on the alphabet size, so the alphabet length is passed along
		// with the text.
		JLabel friedmanIndexLabel = new JLabel(Messages.getString("AnalyzePMSubstitution.21") + model.getText().getFriedmanTestResult(model.getAlphabet().getLength())); //$NON-NLS-1$
		friedmanIndexLabel.setBorder(new EmptyBorder(5,5,10,5));
		coTitlePanel.add(friedmanIndexLabel,BorderLayout.SOUTH);
    	
		Histogram coincidenceDiagram = new Histogram(
				model.getText().getCoincidenceIndices(30),
				new Color(0x888844),
				false, 0d,
				null, Messages.getString("AnalyzePMSubstitution.22")); //$NON-NLS-1$
		coincidencePanel.add(coincidenceDiagram,BorderLayout.CENTER);
		
		
		// trying keys
		
		if (model.isTextFromAlphabet()) { // only for alphabetic text
			JPanel inputPanel = new JPanel();
			inputPanel.setPreferredSize(new Dimension(350,500));
			SpringLayout inputSL = new SpringLayout();
			inputPanel.setLayout(inputSL);
		
			// key length input
			JLabel lengthLabel = new JLabel(Messages.getString("AnalyzePMSubstitution.23")); //$NON-NLS-1$
			inputSL.putConstraint(SpringLayout.WEST,lengthLabel,5,SpringLayout.WEST,inputPanel);
			inputSL.putConstraint(SpringLayout.NORTH,lengthLabel,10,SpringLayout.NORTH,inputPanel);
			inputPanel.add(lengthLabel);
			// The field is given the digit characters. checkInput still catches parse failures,
			// for example a number too large for an int, and treats them as -1.
			keylengthInput = new JRestrictedTextField("0123456789"); //$NON-NLS-1$
			inputSL.putConstraint(SpringLayout.WEST,keylengthInput,5,SpringLayout.EAST,lengthLabel);
			inputSL.putConstraint(SpringLayout.NORTH,keylengthInput,10,SpringLayout.NORTH,inputPanel);
			inputSL.putConstraint(SpringLayout.EAST,keylengthInput,-5,SpringLayout.EAST,inputPanel);
			inputPanel.add(keylengthInput);
			// Every key event on this field re-runs checkInput, which recomputes the probable keys
			// only when the parsed length changes.
			keylengthInput.addKeyListener(this);
			
			// description of the probable key
			descriptionLabel = new JLabel(Messages.getString("AnalyzePMSubstitution.25") + //$NON-NLS-1$
					Messages.getString("AnalyzePMSubstitution.26") + //$NON-NLS-1$
					Messages.getString("AnalyzePMSubstitution.27")); //$NON-NLS-1$
			inputSL.putConstraint(SpringLayout.WEST,descriptionLabel,5,SpringLayout.WEST,inputPanel);
			inputSL.putConstraint(SpringLayout.NORTH,descriptionLabel,10,SpringLayout.SOUTH,keylengthInput);
			inputSL.putConstraint(SpringLayout.EAST,descriptionLabel,-5,SpringLayout.EAST,inputPanel);
			inputPanel.add(descriptionLabel);
			
			JPanel probKeyPanel = new JPanel();
			GridBagLayout gbl = new GridBagLayout();
			probKeyPanel.setLayout(gbl);
			inputSL.putConstraint(SpringLayout.WEST,probKeyPanel,5,SpringLayout.WEST,inputPanel);
			inputSL.putConstraint(SpringLayout.NORTH,probKeyPanel,10,SpringLayout.SOUTH,descriptionLabel);
			inputSL.putConstraint(SpringLayout.EAST,probKeyPanel,-5,SpringLayout.EAST,inputPanel);
			inputPanel.add(probKeyPanel);
			
			// most probable key
			mostProbableLabel = new JLabel(Messages.getString("AnalyzePMSubstitution.28")); //$NON-NLS-1$
			gbl.setConstraints(mostProbableLabel,new GridBagConstraints(0,0,1,1,0d,0d,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
			probKeyPanel.add(mostProbableLabel);
			mostProbablePane = new JCryptoTextPane();
			mostProbablePane.setEditable(false);
			gbl.setConstraints(mostProbablePane,new GridBagConstraints(1,0,1,1,1d,0d,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
			probKeyPanel.add(mostProbablePane);
			
			// second probable key
			secondProbableLabel = new JLabel(Messages.getString("AnalyzePMSubstitution.29")); //$NON-NLS-1$
			gbl.setConstraints(secondProbableLabel,new GridBagConstraints(0,1,1,1,0d,0d,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
			probKeyPanel.add(secondProbableLabel);
			secondProbablePane = new JCryptoTextPane();
			secondProbablePane.setEditable(false);
			gbl.setConstraints(secondProbablePane,new GridBagConstraints(1,1,1,1,1d,0d,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
			probKeyPanel.add(secondProbablePane);
			
			// key
			kLabel = new JLabel(Messages.getString("AnalyzePMSubstitution.30")); //$NON-NLS-1$
			inputSL.putConstraint(SpringLayout.WEST,kLabel,5,SpringLayout.WEST,inputPanel);
			inputSL.putConstraint(SpringLayout.NORTH,kLabel,10,SpringLayout.SOUTH,probKeyPanel);
			inputPanel.add(kLabel);
			// The key field is built from the alphabet's string, so keys typed here draw on the
			// same characters that PMSubstitution is constructed with.
			keyInput = new JRestrictedCryptoTextField(model.getAlphabet().getString());
			inputSL.putConstraint(SpringLayout.WEST,keyInput,5,SpringLayout.EAST,kLabel);
			inputSL.putConstraint(SpringLayout.NORTH,keyInput,10,SpringLayout.SOUTH,probKeyPanel);
			inputSL.putConstraint(SpringLayout.EAST,keyInput,-5,SpringLayout.EAST,inputPanel);
			inputPanel.add(keyInput);
			keyInput.addKeyListener(this);
	
			// try button
			decryptButton = new JButton(Messages.getString("AnalyzePMSubstitution.31")); //$NON-NLS-1$
			inputSL.putConstraint(SpringLayout.WEST,decryptButton,5,SpringLayout.WEST,inputPanel);
			inputSL.putConstraint(SpringLayout.NORTH,decryptButton,10,SpringLayout.SOUTH,keyInput);
			inputPanel.add(decryptButton);
			decryptButton.addActionListener(this);
			// Starts disabled; checkInput enables it as soon as the key field holds at least one
			// character.
			decryptButton.setEnabled(false);
			
			tryDecryptionPanel = new EncDecPanel(model,false);
			// The inputPanel built above is handed to the EncDecPanel. Its outputTextPane,
			// saveButton and useAsWorkingTextButton are used directly by actionPerformed.
			tryDecryptionPanel.initialize(Messages.getString("AnalyzePMSubstitution.32"),inputPanel); //$NON-NLS-1$
			tryDecryptionPanel.setMinimumSize(new Dimension(600,500));
			addTab(Messages.getString("AnalyzePMSubstitution.33"),tryDecryptionPanel); //$NON-NLS-1$
	
			// Sets the initial enabled states. With an empty length field, keyLength stays -1, so
			// the probable-key labels and panes start disabled and empty.
			checkInput();
		}
	}
	
	/**
	 * The tryKeys case selects tryDecryptionPanel, which exists only for alphabetic text.
	 */
	public void selectTab(PMAnalysisTab tab) {
		switch (tab) {
		case kasiskiTest:
			setSelectedComponent(kasiskiPanel);
			break;
		case friedmanCoincidenceIndices:
			setSelectedComponent(coincidencePanel);
			break;
		case tryKeys:
			setSelectedComponent(tryDecryptionPanel);
			break;
		}
	}
	
	/**
	 * All three key callbacks run the same check. Swing fires keyPressed and keyTyped before the
	 * field's text changes, so keyReleased is the call that sees the new text.
	 */
	public void keyPressed(KeyEvent e) {
		checkInput();
	}

	public void keyReleased(KeyEvent e) {
		checkInput();
	}

	public void keyTyped(KeyEvent e) {
		checkInput();
	}
	
	/**
	 * Derives the UI state from the two text fields. Probable keys are recomputed only when the
	 * parsed length differs from keyLength, label and pane enabling follows keyLength > 0, and the
	 * decrypt button follows whether the key field is non-empty.
	 */
	private void checkInput() {
		int newKeyLength = -1;
		if (keylengthInput.getText() != null && 
				keylengthInput.getText().length() > 0) {
			try {
				// Any failure, such as "99999999999" overflowing an int, leaves newKeyLength at
				// -1, which is treated like an empty field.
				newKeyLength = Integer.parseInt(keylengthInput.getText());
			} catch (Exception e) {
				newKeyLength = -1;
			}
		}
		
		// Typing "1" then "12" gives two recomputations, for lengths 1 and 12. Further key events
		// with the same text change nothing, so edits the user makes in keyInput survive until the
		// length changes.
		if (newKeyLength != this.keyLength) {
			keyLength = newKeyLength;
			if (newKeyLength > 0) {
				// generate probable keys
				char[][] keyChars = PMSubstitution.getProbableKeyChars(model.getText(),
						model.getAlphabet(),
						keyLength,
						model.getCleartextProperties());
				// generate output of probable keys
				StringBuffer m1 = new StringBuffer();
				StringBuffer m2 = new StringBuffer();
				for (int i=0; i<keyChars.length; i++){
					m1.append(keyChars[i][0]);
					m2.append(keyChars[i][1]);
				}
				mostProbablePane.setText(m1.toString());
				secondProbablePane.setText(m2.toString());
				// copy most probable key into key input
				keyInput.setText(m1.toString());
			}
		}
		
		if (keyLength>0) {
			descriptionLabel.setEnabled(true);
			mostProbableLabel.setEnabled(true);
			mostProbablePane.setEnabled(true);
			secondProbableLabel.setEnabled(true);
			secondProbablePane.setEnabled(true);
		} else {
			// For a zero, empty or invalid length, both panes are cleared on every call, while
			// keyInput keeps its text.
			mostProbablePane.setText(""); //$NON-NLS-1$
			secondProbablePane.setText(""); //$NON-NLS-1$
			descriptionLabel.setEnabled(false);
			mostProbableLabel.setEnabled(false);
			mostProbablePane.setEnabled(false);
			secondProbableLabel.setEnabled(false);
			secondProbablePane.setEnabled(false);
		}

		// The button depends only on the key field being non-empty, not on a valid key length, so
		// a hand-typed key can be tried without entering a length.
		if (keyInput.getText().length()>0) {
			decryptButton.setEnabled(true);
		} else {
			decryptButton.setEnabled(false);
		}
	}


	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == decryptButton) {
			// decrypt
			try {
				// The key text is wrapped in a Text and paired with the model's alphabet. If the
				// constructor or decrypt throws IllegalArgumentException, the error dialog is
				// shown and the output pane and its buttons are left unchanged.
				PMSubstitution crypt = new PMSubstitution(new Text(keyInput.getText()),model.getAlphabet());
				tryDecryptionPanel.outputTextPane.setText(crypt.decrypt(model.getText()));
				// Moves the caret to the start so the output view shows the beginning of the
				// decrypted text.
				tryDecryptionPanel.outputTextPane.setCaretPosition(0);
				// Save and use-as-working-text become available only after a successful
				// decryption.
				tryDecryptionPanel.saveButton.setEnabled(true);
				tryDecryptionPanel.useAsWorkingTextButton.setEnabled(true);
			} catch (IllegalArgumentException ex) {
				// something went wrong
				JOptionPane.showMessageDialog(this,
						Messages.getString("AnalyzePMSubstitution.36"), //$NON-NLS-1$
						Messages.getString("AnalyzePMSubstitution.37"),JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
			}
		}
		
	}
	
}

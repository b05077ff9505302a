/*
 * A two-tab Swing pane that shows the alphabet and the text held in a shared Model, loads either
 * one from a file, and can strip characters outside the alphabet from the text. The constructor
 * registers the pane as a model listener before it builds any components, and each model callback
 * then refreshes the matching tab. Files are read whole into a byte array by readFile and passed
 * to the Alphabet or Text constructor. updateTextInfo keeps the text area, the length label, the
 * alphabet-membership label and the remove button in step with the model's current text.
 */
package actions;

import algorithms.Alphabet;
import algorithms.Text;

import i18n.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SpringLayout;
import javax.swing.border.SoftBevelBorder;

import main.Model;

public class TextAndAlphabet extends JTabbedPane implements ActionListener, main.ModelListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Both show areas get this width and half of PREFERRED_HEIGHT as their preferred size, so 900
	 * by 100 pixels.
	 */
	private static final int PREFERRED_WIDTH = 900;
	private static final int PREFERRED_HEIGHT = 200;

	JPanel alphabetPanel;
	JButton loadAlphabetButton;
	JCryptoTextPane alphabetShowArea;

	JPanel textPanel;
	JButton loadTextButton;
	JCryptoTextPane textShowArea;

	JLabel alphLengthLabel;
	JLabel textFromAlphabetLabel;
	JButton removeNonAlphCharsButton;
	JLabel textLengthLabel;

	public enum TextAlphTab {
		textTab, alphabetTab
	}

	Model model = null;

	/**
	 * Both paths are set to the working directory at the end of initialize. After each approved
	 * choice they hold the selected file's path, and the next chooser of that kind starts from
	 * there.
	 */
	String currentAlphabetPath = "";
	String currentTextPath = "";

	public TextAndAlphabet(Model pModel) {
		model = pModel;
		model.addModelListener(this);
		initialize();
	}

	private void initialize() {

		// initialise alphabet tab
		alphabetPanel = new JPanel();
		alphabetPanel.setMinimumSize(new Dimension(200, 200));
		alphabetPanel.setPreferredSize(new Dimension(200, 200));
		addTab(Messages.getString("TextAndAlphabet.2"), alphabetPanel); //$NON-NLS-1$
		SpringLayout alphLayout = new SpringLayout();
		alphabetPanel.setLayout(alphLayout);
		alphabetPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));

		JLabel alphabetTitleLabel = new JLabel(Messages.getString("TextAndAlphabet.3")); //$NON-NLS-1$
		alphLayout.putConstraint(SpringLayout.WEST, alphabetTitleLabel, 5, SpringLayout.WEST, alphabetPanel);
		alphLayout.putConstraint(SpringLayout.NORTH, alphabetTitleLabel, 5, SpringLayout.NORTH, alphabetPanel);
		alphabetPanel.add(alphabetTitleLabel);

		alphabetShowArea = new JCryptoTextPane();
		alphabetShowArea.setEditable(false);
		alphabetShowArea.setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT / 2));
		// Until the model is initialized, a placeholder message is shown instead of the alphabet.
		if (model.isInitialized())
			alphabetShowArea.setText(model.getAlphabet().getString());
		else
			alphabetShowArea.setText(Messages.getString("TextAndAlphabet.4")); //$NON-NLS-1$
		JScrollPane alphabetScrollPane = new JScrollPane(alphabetShowArea);
		alphLayout
				.putConstraint(SpringLayout.WEST, alphabetScrollPane, 5, SpringLayout.WEST, alphabetPanel);
		alphLayout.putConstraint(SpringLayout.NORTH, alphabetScrollPane, 5, SpringLayout.SOUTH,
				alphabetTitleLabel);
		alphLayout.putConstraint(SpringLayout.EAST, alphabetScrollPane, -5, SpringLayout.EAST,
				alphabetPanel);
		alphabetPanel.add(alphabetScrollPane);

		alphLengthLabel = new JLabel(Messages.getString("TextAndAlphabet.5")); //$NON-NLS-1$
		alphLayout.putConstraint(SpringLayout.WEST, alphLengthLabel, 5, SpringLayout.WEST, alphabetPanel);
		alphLayout
				.putConstraint(SpringLayout.NORTH, alphLengthLabel, 5, SpringLayout.SOUTH, alphabetScrollPane);
		alphLayout.putConstraint(SpringLayout.EAST, alphLengthLabel, -5, SpringLayout.EAST, alphabetPanel);
		alphabetPanel.add(alphLengthLabel);

		loadAlphabetButton = new JButton(Messages.getString("TextAndAlphabet.6")); //$NON-NLS-1$
		alphLayout.putConstraint(SpringLayout.WEST, loadAlphabetButton, 5, SpringLayout.WEST, alphabetPanel);
		alphLayout.putConstraint(SpringLayout.NORTH, loadAlphabetButton, 10, SpringLayout.SOUTH, alphLengthLabel);
		// Ties the panel's bottom edge to the button, so the panel's height follows its stacked
		// contents.
		alphLayout.putConstraint(SpringLayout.SOUTH, alphabetPanel, 5, SpringLayout.SOUTH, loadAlphabetButton);
		alphabetPanel.add(loadAlphabetButton);
		loadAlphabetButton.addActionListener(this);

		// initialise text tab
		textPanel = new JPanel();
		textPanel.setMinimumSize(new Dimension(200, 200));
		textPanel.setPreferredSize(new Dimension(200, 200));
		addTab(Messages.getString("TextAndAlphabet.7"), textPanel); //$NON-NLS-1$
		SpringLayout textLayout = new SpringLayout();
		textPanel.setLayout(textLayout);
		textPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));

		JLabel textTitleLabel = new JLabel(Messages.getString("TextAndAlphabet.8")); //$NON-NLS-1$
		textLayout.putConstraint(SpringLayout.WEST, textTitleLabel, 5, SpringLayout.WEST, textPanel);
		textLayout.putConstraint(SpringLayout.NORTH, textTitleLabel, 5, SpringLayout.NORTH, textPanel);
		textPanel.add(textTitleLabel);

		textShowArea = new JCryptoTextPane();
		textShowArea.setEditable(false);
		textShowArea.setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT / 2));
		textShowArea.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// As with the alphabet area, a placeholder message is shown until the model is
		// initialized. updateTextInfo at the end of initialize then overwrites this area either
		// way.
		if (model.isInitialized())
			textShowArea.setText(model.getText().getString());
		else
			textShowArea.setText(Messages.getString("TextAndAlphabet.9")); //$NON-NLS-1$
		JScrollPane textScrollPane = new JScrollPane(textShowArea);
		textLayout.putConstraint(SpringLayout.WEST, textScrollPane, 5, SpringLayout.WEST, textPanel);
		textLayout.putConstraint(SpringLayout.NORTH, textScrollPane, 5, SpringLayout.SOUTH, textTitleLabel);
		textLayout.putConstraint(SpringLayout.EAST, textScrollPane, -5, SpringLayout.EAST, textPanel);
		textPanel.add(textScrollPane);

		// The remove button is anchored to this label's east edge, so the label's text width sets
		// the button's horizontal position.
		textFromAlphabetLabel = new JLabel(" "); //$NON-NLS-1$
		textLayout.putConstraint(SpringLayout.WEST, textFromAlphabetLabel, 5, SpringLayout.WEST, textPanel);
		textLayout.putConstraint(SpringLayout.NORTH, textFromAlphabetLabel, 10, SpringLayout.SOUTH,
				textScrollPane);
		textPanel.add(textFromAlphabetLabel);

		removeNonAlphCharsButton = new JButton(Messages.getString("TextAndAlphabet.11")); //$NON-NLS-1$
		textLayout.putConstraint(SpringLayout.WEST, removeNonAlphCharsButton, 5, SpringLayout.EAST,
				textFromAlphabetLabel);
		textLayout.putConstraint(SpringLayout.NORTH, removeNonAlphCharsButton, 5, SpringLayout.SOUTH,
				textScrollPane);
		textPanel.add(removeNonAlphCharsButton);
		removeNonAlphCharsButton.addActionListener(this);

		textLengthLabel = new JLabel(Messages.getString("TextAndAlphabet.12")); //$NON-NLS-1$
		textLayout.putConstraint(SpringLayout.WEST, textLengthLabel, 5, SpringLayout.WEST, textPanel);
		textLayout.putConstraint(SpringLayout.NORTH, textLengthLabel, 10, SpringLayout.SOUTH,
				textFromAlphabetLabel);
		textLayout.putConstraint(SpringLayout.SOUTH, textPanel, 5, SpringLayout.SOUTH, textLengthLabel);
		textPanel.add(textLengthLabel);

		loadTextButton = new JButton(Messages.getString("TextAndAlphabet.13")); //$NON-NLS-1$
		textLayout.putConstraint(SpringLayout.WEST, loadTextButton, 5, SpringLayout.WEST, textPanel);
		textLayout.putConstraint(SpringLayout.NORTH, loadTextButton, 15, SpringLayout.SOUTH, textLengthLabel);
		// SpringLayout keeps one constraint per edge, so this bottom constraint replaces the one
		// tied to the length label just above.
		textLayout.putConstraint(SpringLayout.SOUTH, textPanel, 5, SpringLayout.SOUTH, loadTextButton);
		textPanel.add(loadTextButton);
		loadTextButton.addActionListener(this);

		currentAlphabetPath = System.getProperty("user.dir"); //$NON-NLS-1$
		currentTextPath = currentAlphabetPath;

		// Fills the text area, the labels and the remove button's visibility from the model's
		// text, so the tab starts out matching the model.
		updateTextInfo();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Handlers are told apart by the identity of the event source. All three buttons share
		// this one listener.
		if (e.getSource() == loadAlphabetButton) {
			showLoadAlphabetDialog();
		} else if (e.getSource() == loadTextButton) {
			showLoadTextDialog();
		} else if (e.getSource() == removeNonAlphCharsButton) {
			// The model's Text object is changed in place rather than replaced, so the area is
			// refreshed directly here. The caret is then reset so the view scrolls back to the
			// start.
			model.getText().removeNonAlphabetCharacters(model.getAlphabet());
			textShowArea.setText(model.getText().getString());

			updateTextInfo();
			textShowArea.setCaretPosition(0);
		}
	}

	public void showLoadAlphabetDialog() {
		// Switches to the alphabet tab first, so the pane whose content may change is the one on
		// screen behind the dialog.
		selectTab(TextAlphTab.alphabetTab);
		JFileChooser alphabetChooser = new JFileChooser(currentAlphabetPath);
		alphabetChooser.setMultiSelectionEnabled(false);
		alphabetChooser.setDialogTitle(Messages.getString("TextAndAlphabet.15")); //$NON-NLS-1$
		int returnVal = alphabetChooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				// The path is stored before the file is read, so the chooser remembers the
				// location even when reading or parsing fails.
				currentAlphabetPath = alphabetChooser.getSelectedFile().getPath();
				Alphabet alphabet = new Alphabet(readFile(alphabetChooser.getSelectedFile()));

				// The area and the length label are updated here. updateTextInfo follows because a
				// new alphabet can change whether the current text fits it.
				model.setAlphabet(alphabet);
				alphabetShowArea.setText(alphabet.getString());
				alphLengthLabel.setText(Messages.getString("TextAndAlphabet.16") + alphabet.getLength()); //$NON-NLS-1$

				updateTextInfo();
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this, Messages.getString("TextAndAlphabet.17") + ex.getMessage(), //$NON-NLS-1$
						Messages.getString("TextAndAlphabet.18"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
			}
		}
	}

	public void showLoadTextDialog() {
		selectTab(TextAlphTab.textTab);
		JFileChooser textChooser = new JFileChooser(currentTextPath);
		textChooser.setMultiSelectionEnabled(false);
		textChooser.setDialogTitle(Messages.getString("TextAndAlphabet.19")); //$NON-NLS-1$
		int returnVal = textChooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				currentTextPath = textChooser.getSelectedFile().getPath();
				Text text = new Text(readFile(textChooser.getSelectedFile()));

				// Unlike the alphabet branch, nothing on screen is touched here. The text tab is
				// redrawn only when the model calls textChanged, which runs updateTextInfo.
				model.setText(text);
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this, Messages.getString("TextAndAlphabet.20") + ex.getMessage(), //$NON-NLS-1$
						Messages.getString("TextAndAlphabet.21"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
			}
		}
	}

	public void selectTab(TextAlphTab tab) {
		switch (tab) {
		case textTab:
			setSelectedComponent(textPanel);
			break;
		case alphabetTab:
			setSelectedComponent(alphabetPanel);
			break;
		// Not reached for either of the two enum values.
		default:
			break;
		}
	}

	/**
	 * A null text and an empty string are treated the same: both show placeholders and hide the
	 * remove button. For non-empty text, the length is the String length, so "ABC" shows 3.
	 */
	private void updateTextInfo() {
		if ((model.getText() != null) && (model.getText().getString().length() != 0)) {
			textShowArea.setText(model.getText().getString());
			textShowArea.setCaretPosition(0);
			textLengthLabel.setText(Messages.getString("TextAndAlphabet.25") + model.getText().getString().length()); //$NON-NLS-1$
			// When the text fits the alphabet, the label is black and the button is shown but
			// disabled. Otherwise the label turns red and the button is enabled, so removal is
			// offered only when there is something to remove.
			if (model.isTextFromAlphabet()) {
				textFromAlphabetLabel.setText(Messages.getString("TextAndAlphabet.26")); //$NON-NLS-1$
				textFromAlphabetLabel.setForeground(Color.BLACK);
				removeNonAlphCharsButton.setVisible(true);
				removeNonAlphCharsButton.setEnabled(false);
			} else {
				textFromAlphabetLabel.setText(Messages.getString("TextAndAlphabet.27")); //$NON-NLS-1$
				textFromAlphabetLabel.setForeground(Color.RED);
				removeNonAlphCharsButton.setVisible(true);
				removeNonAlphCharsButton.setEnabled(true);
			}
		} else {
			textShowArea.setText(Messages.getString("TextAndAlphabet.22")); //$NON-NLS-1$
			textLengthLabel.setText(Messages.getString("TextAndAlphabet.23")); //$NON-NLS-1$
			textFromAlphabetLabel.setText(" "); //$NON-NLS-1$
			removeNonAlphCharsButton.setVisible(false);
		}
	}

	/**
	 * Returns the file's bytes, at most as many as File.length reported when the call started. A
	 * file larger than Integer.MAX_VALUE bytes is rejected with a message that includes both
	 * sizes.
	 */
	private static byte[] readFile(File f) throws Exception {

		byte[] result = null;

		/*
		 * Fail if the filesize exceeds integer size, we would need more than 2 GBytes in memory.
		 */
		if (f.length() > Integer.MAX_VALUE) {
			throw (new Exception(Messages.getString("TextAndAlphabet.28") + f.length() + Messages.getString("TextAndAlphabet.29") //$NON-NLS-1$ //$NON-NLS-2$
					+ Messages.getString("TextAndAlphabet.30") + Integer.MAX_VALUE + Messages.getString("TextAndAlphabet.31"))); //$NON-NLS-1$ //$NON-NLS-2$
		}

		int bytesToRead = (int) f.length();
		byte[] cb = new byte[bytesToRead];

		boolean stop = false;
		int readIndex = 0;
		// The stream is opened after the size check and closed in finally, so a failed check or
		// read does not leave it open.
		FileInputStream fis = new FileInputStream(f);
		try {
			while (!stop) {
				// The length argument is always the number of bytes still missing, so a read never
				// writes past the end of cb. For example, a 10-byte file read as 6 and then 4
				// bytes fills offsets 0 to 5 and then 6 to 9. An empty file asks for 0 bytes, gets
				// 0 back and stops with bytesToRead equal to 0.
				int r = fis.read(cb, readIndex, bytesToRead);

				if (r < 0) {
					// End of file before the expected length: r is -1 and must not be counted.
					break;
				}
				readIndex += r;
				bytesToRead -= r;

				if (bytesToRead == 0) {
					stop = true;
				}
			}
		} finally {
			fis.close();
		}

		// Only the bytes actually read are copied. If the file ended early, the result is shorter
		// than the length checked above.
		result = new byte[readIndex];

		for (int i = 0; i < readIndex; i++) {
			result[i] = cb[i];
		}

		return result;
	}

	@SuppressWarnings("unused")
	private void testLoadTextAndAlph() {
		try {
			// The relative paths resolve against the working directory. Errors go to standard
			// output instead of a dialog.
			Alphabet alphabet = new Alphabet(readFile(new File("data/pral"))); //$NON-NLS-1$
			model.setAlphabet(alphabet);
			alphabetShowArea.setText(alphabet.getString());
			alphLengthLabel.setText(Messages.getString("TextAndAlphabet.34") + alphabet.getLength()); //$NON-NLS-1$

			Text text = new Text(readFile(new File("data/klartexte/text01"))); //$NON-NLS-1$
			model.setText(text);

			updateTextInfo();
		} catch (Exception e) {
			System.out.println(Messages.getString("TextAndAlphabet.37") + e.getMessage()); //$NON-NLS-1$
			e.printStackTrace();
		}
	}

	@Override
	public void alphabetChanged() {
		// Only the alphabet area is refreshed here. The alphabet length label and the text's
		// membership state are recomputed only in showLoadAlphabetDialog.
		alphabetShowArea.setText(model.getAlphabet().getString());
	}

	@Override
	public void textChanged() {
		// The whole text tab is redrawn from the model, so a text set by any caller of
		// model.setText appears here.
		updateTextInfo();
	}

	@Override
	public void cleartextPropertiesChanged() {
		// nothing to do here
	}

}

/*
 * Builds a three-tab Swing pane that helps find the column permutation of a matrix transposition
 * cipher from the model's text. The first tab shows a table of eleven integer columns from
 * MatrixTransposition.getVowelFrequencies, rebuilt whenever the divider checkbox is toggled. The
 * second takes a known word, asks guessBlocksizeWithKnownWord for integer lists keyed by character
 * pairs, shows them in a table, and puts the most frequent integers in a label as candidate matrix
 * heights. The third tab embeds a DecryptMatrixTransposition panel. Each refresh replaces a table
 * model outright, and the test button is enabled only while the word field holds at least two
 * characters.
 */
package actions;

import algorithms.SortMap;
import algorithms.crypto.MatrixTransposition;

import i18n.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import main.Model;

/**
 * Class for finding the column permutation needed to solve matrix transposition
 * ciphers.
 */
public class AnalyzeMatrixTransposition extends JTabbedPane implements
		ActionListener, KeyListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Passed as the length limit to the known-word field when it is created; it is public, static
	 * and not final, so a change affects only panels built afterwards.
	 */
	public static int MAX_WORD_LEN_FOR_ANALYSIS = 50;

	JPanel vowelPanel;

	JPanel knownWordPanel;

	DecryptMatrixTransposition tryPermutationPanel;

	JCheckBox vowelCheckDividersOnly;

	JTable vowelTable;

	JRestrictedCryptoTextField testWordInput;

	JButton testWordButton;

	JLabel knownWordMatrixHeightLabel;

	JTable knownWordTable;

	/**
	 * Must be set before initialize runs, because building the labels, the word field and both
	 * tables reads the model's text and cleartext properties.
	 */
	Model model = null;

	/**
	 * Constructor
	 * 
	 * @param pModel
	 *            model
	 */
	public AnalyzeMatrixTransposition(final Model pModel) {
		model = pModel;
		initialize();
	}

	/**
	 * Initialize GUI.
	 */
	private void initialize() {
		setPreferredSize(new Dimension(500, 600));

		// vowel distribution analysis
		vowelPanel = new JPanel(new BorderLayout());
		vowelPanel.setMinimumSize(new Dimension(200, 200));
		this.addTab(Messages.getString("AnalyzeMatrixTransposition.0"),
				vowelPanel);

		JLabel vowelTitle = new JLabel(Messages
				.getString("AnalyzeMatrixTransposition.1"));
		vowelTitle.setBorder(new EmptyBorder(5, 5, 10, 5));
		vowelPanel.add(vowelTitle, BorderLayout.NORTH);

		JPanel vowelTextPanel = new JPanel(new BorderLayout());
		vowelPanel.add(vowelTextPanel, BorderLayout.WEST);

		JLabel vowelExplanationLabel = new JLabel(
				Messages.getString("AnalyzeMatrixTransposition.2")
				+ Messages.getString("AnalyzeMatrixTransposition.3")
				+ Messages.getString("AnalyzeMatrixTransposition.4")
				+ Messages.getString("AnalyzeMatrixTransposition.5")
				+ Messages.getString("AnalyzeMatrixTransposition.6")
				+ Messages.getString("AnalyzeMatrixTransposition.7")
				+ Messages.getString("AnalyzeMatrixTransposition.8"));
		vowelExplanationLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
		vowelTextPanel.add(vowelExplanationLabel, BorderLayout.NORTH);

		JPanel tempPanel = new JPanel(new BorderLayout());
		vowelTextPanel.add(tempPanel, BorderLayout.CENTER);
		JPanel vowelSettingsPanel = new JPanel(new BorderLayout());
		tempPanel.add(vowelSettingsPanel, BorderLayout.NORTH);

		JLabel vowelLanguageLabel = new JLabel(Messages
				.getString("AnalyzeMatrixTransposition.9")
				+ model.getCleartextProperties().getName());
		vowelLanguageLabel.setBorder(new EmptyBorder(15, 5, 5, 5));
		vowelSettingsPanel.add(vowelLanguageLabel, BorderLayout.NORTH);
		JLabel vowelFrequLabel = new JLabel(Messages
				.getString("AnalyzeMatrixTransposition.10")
				+ model.getCleartextProperties().getVowelFrequency());
		vowelFrequLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
		vowelSettingsPanel.add(vowelFrequLabel, BorderLayout.CENTER);
		vowelCheckDividersOnly = new JCheckBox(Messages
				.getString("AnalyzeMatrixTransposition.11"));
		// The checkbox starts selected, so the first vowel table is built with the divider-only
		// option on.
		vowelCheckDividersOnly.setSelected(true);
		vowelCheckDividersOnly.setBorder(new EmptyBorder(5, 5, 5, 5));
		vowelSettingsPanel.add(vowelCheckDividersOnly, BorderLayout.SOUTH);
		vowelCheckDividersOnly.addActionListener(this);

		// the stats table
		vowelTable = new JTable();
		// The checkbox must already exist here, because updateVowelTableModel reads its selected
		// state.
		updateVowelTableModel();
		vowelTable.setFillsViewportHeight(true);
		JScrollPane vowelTableScrollPane = new JScrollPane(vowelTable);
		vowelPanel.add(vowelTableScrollPane, BorderLayout.CENTER);

		// known word analysis
		knownWordPanel = new JPanel(new BorderLayout());
		knownWordPanel.setMinimumSize(new Dimension(200, 200));
		this.addTab(Messages.getString("AnalyzeMatrixTransposition.12"),
				knownWordPanel);

		JLabel knownWordTitle = new JLabel(Messages
				.getString("AnalyzeMatrixTransposition.13"));
		knownWordTitle.setBorder(new EmptyBorder(5, 5, 10, 5));
		knownWordPanel.add(knownWordTitle, BorderLayout.NORTH);

		JPanel knownWordTextPanel = new JPanel(new BorderLayout());
		knownWordPanel.add(knownWordTextPanel, BorderLayout.WEST);

		JLabel knownWordExplanationLabel = new JLabel(
				Messages.getString("AnalyzeMatrixTransposition.14")
				+ Messages.getString("AnalyzeMatrixTransposition.15")
				+ Messages.getString("AnalyzeMatrixTransposition.16")
				+ Messages.getString("AnalyzeMatrixTransposition.17")
				+ Messages.getString("AnalyzeMatrixTransposition.18")
				+ Messages.getString("AnalyzeMatrixTransposition.19")
				+ Messages.getString("AnalyzeMatrixTransposition.20")
				+ Messages.getString("AnalyzeMatrixTransposition.21")
				+ Messages.getString("AnalyzeMatrixTransposition.22"));
		knownWordExplanationLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
		knownWordTextPanel.add(knownWordExplanationLabel, BorderLayout.NORTH);

		JPanel temp2Panel = new JPanel(new BorderLayout());
		knownWordTextPanel.add(temp2Panel, BorderLayout.CENTER);
		JPanel testWordPanel = new JPanel(new BorderLayout());
		testWordPanel.setBorder(new EmptyBorder(15, 5, 5, 5));
		temp2Panel.add(testWordPanel, BorderLayout.NORTH);

		JLabel testWordLabel = new JLabel(Messages
				.getString("AnalyzeMatrixTransposition.23"));
		testWordPanel.add(testWordLabel, BorderLayout.WEST);
		testWordInput = new JRestrictedCryptoTextField(model.getText()
				.getString(), MAX_WORD_LEN_FOR_ANALYSIS);
		testWordPanel.add(testWordInput, BorderLayout.CENTER);
		testWordInput.addKeyListener(this);

		JPanel twbPanel = new JPanel(new BorderLayout());
		twbPanel.setBorder(new EmptyBorder(7, 0, 5, 5));
		testWordPanel.add(twbPanel, BorderLayout.SOUTH);
		testWordButton = new JButton(Messages
				.getString("AnalyzeMatrixTransposition.24"));
		twbPanel.add(testWordButton, BorderLayout.WEST);
		testWordButton.addActionListener(this);

		// the results table
		knownWordTable = new JTable();
		knownWordTable.setFillsViewportHeight(true);
		JScrollPane knownWordTableScrollPane = new JScrollPane(knownWordTable);
		knownWordPanel.add(knownWordTableScrollPane, BorderLayout.CENTER);
		// A single space rather than an empty string keeps the label one text line tall before any
		// result is shown.
		knownWordMatrixHeightLabel = new JLabel(" ");
		knownWordMatrixHeightLabel.setBorder(new EmptyBorder(15, 0, 5, 5));
		twbPanel.add(knownWordMatrixHeightLabel, BorderLayout.SOUTH);

		tryPermutationPanel = new DecryptMatrixTransposition(model, true);
		this.addTab(Messages.getString("AnalyzeMatrixTransposition.26"),
				tryPermutationPanel);

		// Runs only after the result table and the height label exist, because it writes to both;
		// it uses whatever text the word field holds at start-up.
		updateKnownWordTableModel();

		// Sets the button's initial enabled state from the field's starting text.
		checkTestWordButton();
	}

	public static enum TranspositionAnalysisTab {
		vowelFrequency, knownWord, tryPermutation
	};

	/**
	 * Selects the given tab.
	 * 
	 * @param t
	 *            tab to select
	 */
	public void selectTab(final TranspositionAnalysisTab t) {
		// There is no default branch, so an enum constant added later would select no tab until a
		// case is added.
		switch (t) {
		case vowelFrequency:
			setSelectedComponent(vowelPanel);
			break;
		case knownWord:
			setSelectedComponent(knownWordPanel);
			break;
		case tryPermutation:
			setSelectedComponent(tryPermutationPanel);
			break;
		}
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The source is compared by identity, and the two checks are independent, so each control
		// refreshes only its own table.
		if (e.getSource() == vowelCheckDividersOnly) {
			updateVowelTableModel();
		}
		if (e.getSource() == testWordButton) {
			updateKnownWordTableModel();
		}
	}

	/**
	 * Updates the model for vowelTable.
	 */
	private void updateVowelTableModel() {
		// Computed once per refresh; the anonymous model captures this final vector, so the table
		// shows that snapshot until the next rebuild.
		final Vector<int[]> vowelFrequs = MatrixTransposition
				.getVowelFrequencies(model.getText(), model
						.getCleartextProperties().getVowels(),
						vowelCheckDividersOnly.isSelected());
		TableModel vowelTableModel = new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getColumnName(final int col) {
				switch (col) {
				case 0:
					return Messages
							.getString("AnalyzeMatrixTransposition.27");
				case 1:
					return Messages
							.getString("AnalyzeMatrixTransposition.28");
				case 2:
					return Messages
							.getString("AnalyzeMatrixTransposition.29");
				case 3:
					return Messages
							.getString("AnalyzeMatrixTransposition.30");
				case 4:
					return Messages
							.getString("AnalyzeMatrixTransposition.31");
				case 5:
					return Messages
							.getString("AnalyzeMatrixTransposition.32");
				case 6:
					return Messages
							.getString("AnalyzeMatrixTransposition.33");
				case 7:
					return Messages
							.getString("AnalyzeMatrixTransposition.34");
				case 8:
					return Messages
							.getString("AnalyzeMatrixTransposition.35");
				case 9:
					return Messages
							.getString("AnalyzeMatrixTransposition.36");
				case 10:
					return Messages
							.getString("AnalyzeMatrixTransposition.37");
				}
				return null;
			}

			public int getRowCount() {
				return vowelFrequs.size();
			}

			public int getColumnCount() {
				// Fixed at eleven to match the eleven header names; every int[] in the vector
				// therefore needs at least eleven entries, or getValueAt throws.
				return 11;
			}

			public Object getValueAt(final int row, final int col) {
				// The int is autoboxed to an Integer for the table.
				return vowelFrequs.elementAt(row)[col];
			}
		};
		vowelTable.setModel(vowelTableModel);
	}

	/**
	 * Updates the model for knownWordTable.
	 */
	private void updateKnownWordTableModel() {
		// The outer key is the first character of a pair, the inner key the second, and each value
		// is a list of integers shown in the second column.
		final HashMap<Character, HashMap<Character, Vector<Integer>>> dists = MatrixTransposition
				.guessBlocksizeWithKnownWord(model.getText(), testWordInput
						.getText());
		TableModel knownWordTableModel = new AbstractTableModel() {
			// Minus one marks the row count as not yet computed; it is counted once and cached,
			// which holds because dists never changes for this model instance.
			private int rows = -1;
			private Vector<Character[]> keyList;
			private static final long serialVersionUID = 1L;

			@Override
			public String getColumnName(final int col) {
				switch (col) {
				case 0:
					return Messages
							.getString("AnalyzeMatrixTransposition.38");
				case 1:
					return Messages
							.getString("AnalyzeMatrixTransposition.39");
				}
				return null;
			}

			public int getRowCount() {
				if (rows < 0) {
					rows = 0;
					for (final Character c : dists.keySet()) {
						// Each inner map entry is one row, e.g. {a:{b,c}, d:{e}} gives three rows.
						rows += dists.get(c).size();
					}
				}
				return rows;
			}

			public int getColumnCount() {
				return 2;
			}

			public Object getValueAt(final int row, final int col) {
				// The flat pair list is built lazily on first access and cached, so row index r
				// always maps to the same pair while this model is in use.
				if (keyList == null) {
					keyList = new Vector<Character[]>();
					for (final Character c : dists.keySet()) {
						for (final Character c2 : dists.get(c).keySet()) {
							keyList.add(new Character[] { c, c2 });
						}
					}
				}

				if (col == 0) {
					// The empty string forces string concatenation, so the pair 'a','b' is shown
					// as "ab" instead of being added as numbers.
					return keyList.get(row)[0] + "" + keyList.get(row)[1];
				} else {
					final Vector<Integer> d = dists.get(keyList.get(row)[0])
							.get(keyList.get(row)[1]);
					final StringBuffer result = new StringBuffer();
					for (final int f : d) {
						result.append(f
								+ Messages
										.getString("AnalyzeMatrixTransposition.41"));
					}
					// The final two characters, appended after the last number, are removed; the
					// size check avoids deleting from an empty buffer.
					if (d.size() > 0) {
						result.delete(result.length() - 2, result.length());
					}
					return result.toString();
				}
			}
		};
		knownWordTable.setModel(knownWordTableModel);
		// Column 0 holds the character pairs, so only that column gets the custom renderer.
		knownWordTable.getColumnModel().getColumn(0).setCellRenderer(
				new CryptoTableCellRenderer());

		// determine the possible values for the matrix height
		final SortMap<Integer, Integer> freqs = new SortMap<Integer, Integer>();
		// Counts how often each integer occurs across all lists, e.g. lists [4, 6] and [4] give 4
		// → 2 and 6 → 1.
		for (final HashMap<Character, Vector<Integer>> i : dists.values()) {
			for (final Vector<Integer> j : i.values()) {
				for (final Integer k : j) {
					if (freqs.get(k) == null) {
						freqs.put(k, 1);
					} else {
						// The count is raised by removing the key and putting it back with n + 1.
						final int n = freqs.get(k);
						freqs.remove(k);
						freqs.put(k, n + 1);
					}
				}
			}
		}
		// Sorting by count, highest first, puts the most frequent candidate heights first in
		// keySet order.
		freqs.sortByValueDecreasing();
		StringBuffer labelText = new StringBuffer();
		if (freqs.size() != 0) {
			labelText
					.append(Messages.getString("AnalyzeMatrixTransposition.43"));
			int i = 0;
			for (final Integer fre : freqs.keySet()) {
				// Stops after four values, so the label names at most the four most frequent
				// heights.
				if (i > 3) {
					break;
				}
				labelText.append(fre
						+ Messages
								.getString("AnalyzeMatrixTransposition.44"));
				i++;
			}
			// Removes the two characters appended after the last value; this branch runs only when
			// at least one value was appended.
			labelText.delete(labelText.length() - 2, labelText.length());
		} else {
			labelText
					.append(Messages.getString("AnalyzeMatrixTransposition.42"));
		}
		knownWordMatrixHeightLabel.setText(labelText.toString());
	}

	/**
	 * All three key callbacks re-check the button so that its state follows the field's length as
	 * the user types.
	 */
	@Override
	public void keyPressed(final KeyEvent e) {
		checkTestWordButton();
	}

	@Override
	public void keyReleased(final KeyEvent e) {
		checkTestWordButton();
	}

	@Override
	public void keyTyped(final KeyEvent e) {
		checkTestWordButton();
	}

	/**
	 * Enables or disables test word button depending on length of input text.
	 */
	private void checkTestWordButton() {
		// Requires at least two characters, so an empty or one-character word keeps the button
		// disabled.
		if (testWordInput.getText().length() > 1) {
			testWordButton.setEnabled(true);
		} else {
			testWordButton.setEnabled(false);
		}
	}
}

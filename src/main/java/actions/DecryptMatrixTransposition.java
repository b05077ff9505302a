/*
 * Builds the input side of a matrix transposition decryption view, with a block height field, a
 * permutation field and a decrypt button. When constructed with showTextInMatrices, it also shows
 * a table that splits the model's text into square blocks of that height. Every key event in
 * either field runs checkInput. checkInput remembers the last valid height, enables the
 * permutation field only for a positive height and rebuilds the table model when the height
 * changes. It enables decryption only when the permutation parses for that height. Pressing the
 * button parses both fields again and runs MatrixTransposition on the model's text. The result
 * goes to the output pane inherited from EncDecPanel.
 */
package actions;

import algorithms.Permutation;
import algorithms.crypto.MatrixTransposition;

import i18n.Messages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import main.Model;

/**
 * Displays a matrix transposition cipher decryption panel
 * 
 */
public class DecryptMatrixTransposition extends EncDecPanel implements
		ActionListener, KeyListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Character budget per table line, from which the table model derives how many blocks sit side
	 * by side.
	 */
	static int MAX_CHARS_PER_LINE = 80;

	// Current state
	boolean showTextInMatrices;

	// Buttons
	JButton decryptButton;

	// Input fields
	JRestrictedTextField xInput;

	/**
	 * Kept as a field because checkInput enables and disables it together with pInput.
	 */
	JLabel pLabel;

	JRestrictedTextField pInput;

	// Matrices table
	JPanel matricesTablePanel;

	/**
	 * Created only when showTextInMatrices is set and null otherwise, so every use sits behind
	 * that flag.
	 */
	JTable matricesTable;

	// Associated values
	int inputMatrixHeight = -1;

	/**
	 * Default constructor
	 * 
	 * @param model
	 *            the model object
	 */
	public DecryptMatrixTransposition(Model model, boolean showTextInMatrices) {
		super(model, false);
		this.showTextInMatrices = showTextInMatrices;

		JPanel inputPanel = new JPanel();
		inputPanel.setPreferredSize(new Dimension(250, 500));
		SpringLayout inputSL = new SpringLayout();
		inputPanel.setLayout(inputSL);

		JLabel descriptionLabel = new JLabel(Messages
				.getString("DecryptMatrixTransposition.0") //$NON-NLS-1$
				+ Messages.getString("DecryptMatrixTransposition.1") //$NON-NLS-1$
				+ Messages.getString("DecryptMatrixTransposition.2") //$NON-NLS-1$
				+ Messages.getString("DecryptMatrixTransposition.3") //$NON-NLS-1$
				+ Messages.getString("DecryptMatrixTransposition.4") //$NON-NLS-1$
				+ Messages.getString("DecryptMatrixTransposition.5")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, descriptionLabel, 5,
				SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, descriptionLabel, 5,
				SpringLayout.NORTH, inputPanel);

		inputSL.putConstraint(SpringLayout.EAST, descriptionLabel, -5,
				SpringLayout.EAST, inputPanel);
		inputPanel.add(descriptionLabel);

		JLabel xLabel = new JLabel(Messages
				.getString("DecryptMatrixTransposition.6")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, xLabel, 5, SpringLayout.WEST,
				inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, xLabel, 10,
				SpringLayout.SOUTH, descriptionLabel);
		inputPanel.add(xLabel);
		this.xInput = new JRestrictedTextField("1234567890", 2); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, this.xInput, 5,
				SpringLayout.EAST, xLabel);
		inputSL.putConstraint(SpringLayout.NORTH, this.xInput, 10,
				SpringLayout.SOUTH, descriptionLabel);
		inputSL.putConstraint(SpringLayout.EAST, this.xInput, -5,
				SpringLayout.EAST, inputPanel);
		inputPanel.add(this.xInput);
		this.xInput.addKeyListener(this);

		this.pLabel = new JLabel(Messages
				.getString("DecryptMatrixTransposition.8")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, this.pLabel, 5,
				SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, this.pLabel, 5,
				SpringLayout.SOUTH, this.xInput);
		inputPanel.add(this.pLabel);
		// The field is created with the digits plus comma, space and parentheses, and checkInput
		// passes its text to Permutation.parsePermutation together with the height.
		this.pInput = new JRestrictedTextField("1234567890, ()"); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, this.pInput, 5,
				SpringLayout.EAST, this.pLabel);
		inputSL.putConstraint(SpringLayout.NORTH, this.pInput, 5,
				SpringLayout.SOUTH, this.xInput);
		inputSL.putConstraint(SpringLayout.EAST, this.pInput, -5,
				SpringLayout.EAST, inputPanel);
		inputPanel.add(this.pInput);
		this.pInput.addKeyListener(this);

		this.decryptButton = new JButton(Messages
				.getString("DecryptMatrixTransposition.10")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, this.decryptButton, 5,
				SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, this.decryptButton, 10,
				SpringLayout.SOUTH, this.pInput);
		inputPanel.add(this.decryptButton);
		this.decryptButton.addActionListener(this);
		this.decryptButton.setEnabled(false);

		JLabel hintLabel = new JLabel(Messages
				.getString("DecryptMatrixTransposition.11") //$NON-NLS-1$
				+ Messages.getString("DecryptMatrixTransposition.12") //$NON-NLS-1$
				+ Messages.getString("DecryptMatrixTransposition.13") //$NON-NLS-1$
				+ Messages.getString("DecryptMatrixTransposition.14")); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, hintLabel, 5,
				SpringLayout.WEST, inputPanel);
		inputSL.putConstraint(SpringLayout.NORTH, hintLabel, 15,
				SpringLayout.SOUTH, this.decryptButton);
		inputSL.putConstraint(SpringLayout.EAST, hintLabel, -5,
				SpringLayout.EAST, inputPanel);
		inputPanel.add(hintLabel);

		// The table is built before checkInput runs below, because checkInput can call
		// updateMatricesTableModel, which dereferences matricesTable.
		if (showTextInMatrices) {
			// Prepare the matrices table
			this.matricesTablePanel = new JPanel(new BorderLayout());
			JLabel matricesTableTitle = new JLabel(Messages
					.getString("DecryptMatrixTransposition.15")); //$NON-NLS-1$
			matricesTableTitle.setBorder(new EmptyBorder(5, 5, 5, 5));
			this.matricesTablePanel.add(matricesTableTitle, BorderLayout.NORTH);
			this.matricesTable = new JTable();
			this.matricesTable.setFillsViewportHeight(true);
			JScrollPane matricesTableScrollPane = new JScrollPane(
					this.matricesTable);
			this.matricesTablePanel.add(matricesTableScrollPane,
					BorderLayout.CENTER);
		}

		// Initialize the display
		checkInput();

		// With the flag set, the table panel is handed to initialize as an extra component next to
		// the input panel.
		if (showTextInMatrices) {
			initialize(Messages
					.getString("DecryptMatrixTransposition.16"), //$NON-NLS-1$
					inputPanel, this.matricesTablePanel);
		} else {
			initialize(Messages
					.getString("DecryptMatrixTransposition.17"), //$NON-NLS-1$
					inputPanel);
		}
	}

	/**
	 * React to buttons
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.decryptButton) {
			try {
				// The permutation is parsed afresh from both fields instead of reusing
				// checkInput's result. Any exception from parsing, construction or decryption
				// lands in the catch, and its own message is shown.
				MatrixTransposition crypt = new MatrixTransposition(
						Permutation.parsePermutation(Integer
								.parseInt(this.xInput.getText()),
								this.pInput.getText()), 'x');
				this.outputTextPane.setText(crypt.decrypt(this.model.getText())
						.getString());
				this.outputTextPane.setCaretPosition(0);
				this.saveButton.setEnabled(true);
				this.useAsWorkingTextButton.setEnabled(true);
			} catch (Exception ex) {
				JOptionPane
						.showMessageDialog(
								this,
								ex.getMessage(),
								Messages
										.getString("DecryptMatrixTransposition.18"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
			}
		}
	}

	/**
	 * React to key events
	 */
	public void keyPressed(KeyEvent e) {
		checkInput();
	}

	/**
	 * React to key events
	 */
	public void keyReleased(KeyEvent e) {
		checkInput();
	}

	/**
	 * React to key events
	 */
	public void keyTyped(KeyEvent e) {
		checkInput();
	}

	/**
	 * Checks for valid input and enables or disables the decrypt button
	 * accordingly.
	 */
	private void checkInput() {
		// A value of -1 covers empty text, non-numeric text and numbers too large for an int.
		int x = -1;
		try {
			x = Integer.parseInt(this.xInput.getText());
		} catch (Exception e) {
			// No valid integer entered
		}
		// inputMatrixHeight holds the last height seen, so the table model is replaced only when
		// the height actually changes, not on every keystroke.
		if (x != this.inputMatrixHeight) {
			// This is a new block height
			this.inputMatrixHeight = x;
			// "0" parses to 0 and therefore takes the disabling branch, the same as unreadable
			// input.
			if (x > 0) {
				this.pLabel.setEnabled(true);
				this.pInput.setEnabled(true);
				this.pInput.setEditable(true);
				if (this.showTextInMatrices) {
					updateMatricesTableModel(x);
				}
			} else {
				this.pLabel.setEnabled(false);
				this.pInput.setEnabled(false);
				this.pInput.setEditable(false);
				this.decryptButton.setEnabled(false);
				if (this.showTextInMatrices) {
					updateMatricesTableModel(-1);
				}
			}
		}

		// This check runs on every key event even when the height is unchanged, because edits to
		// pInput alone can make the permutation valid or invalid. A null from parsePermutation
		// means the text is not accepted for height x.
		if (x > 0
				&& Permutation.parsePermutation(x, this.pInput.getText()) != null) {
			this.decryptButton.setEnabled(true);
		} else {
			this.decryptButton.setEnabled(false);
		}
	}

	/**
	 * Update model of the matrices table
	 * 
	 * @param matrixHeight
	 *            height and width of the matrices displayed
	 */
	private void updateMatricesTableModel(int matrixHeight) {
		// A non-positive height replaces the table with an empty default model.
		if (matrixHeight <= 0) {
			this.matricesTable.setModel(new DefaultTableModel());
		} else {
			// The model computes its block count, column count and cell strings lazily on first
			// use and then caches them. These values stay fixed for this instance, which
			// checkInput replaces only when the height changes.
			TableModel MatricesTableModel = new AbstractTableModel() {
				private static final long serialVersionUID = 1L;

				int cols = -1;

				int matricesCount = -1;

				String[][] entries = null;

				public String getColumnName(int col) {
					return ""; //$NON-NLS-1$
				}

				public int getRowCount() {
					// Zero columns occurs when the text is shorter than one block; returning 0
					// here avoids dividing by zero below.
					if (getColumnCount() == 0) {
						return 0;
					}

					// This is ceiling division: for example, 50 blocks in 22 columns gives 2 rows
					// with 6 blocks left over, so 3 rows.
					if (getMatricesCount() % getColumnCount() == 0) {
						return getMatricesCount() / getColumnCount();
					} else {
						return getMatricesCount() / getColumnCount() + 1;
					}
				}

				private int getMatricesCount() {
					if (this.matricesCount < 0) {
						// Integer division drops trailing characters that do not fill a whole
						// block. For example, with height 3 and a text of length 50, 50 / 9 = 5
						// blocks are shown and the last 5 characters are not.
						this.matricesCount = DecryptMatrixTransposition.this.model
								.getText().getString().length()
								/ (matrixHeight * matrixHeight);
					}
					return this.matricesCount;
				}

				public int getColumnCount() {
					if (this.cols < 0) {
						// For height 3, 80 / 6.0 is about 13.33, and (80 - 13.33) / 3 is about
						// 22.2, which is truncated to 22 columns.
						int maxCols = (int) ((MAX_CHARS_PER_LINE - MAX_CHARS_PER_LINE / (2.0 * matrixHeight)) / matrixHeight);
						// For example, with 5 blocks and 22 allowed columns, the table gets 5
						// columns and one row.
						if (getMatricesCount() < maxCols) {
							// There is less text than the matrix would allow
							this.cols = getMatricesCount();
						} else {
							this.cols = maxCols;
						}
					}
					return this.cols;
				}

				public Object getValueAt(int row, int col) {
					if (this.entries == null) {
						// The array is sized once for the whole grid, and each cell string is
						// filled in on its first request.
						this.entries = new String[getRowCount()][getColumnCount()];
					}

					if (this.entries[row][col] == null) {
						StringBuffer b = new StringBuffer();
						int maxCols = getColumnCount();
						// The block index row * cols + col, times h * h, gives the block's offset
						// in the text. For example, row 1, column 2, 22 columns and height 3 give
						// (22 + 2) * 9 = 216.
						int matPos = (row * maxCols + col)
								* matrixHeight * matrixHeight;
						// Cells in the last row past the final whole block return "" without being
						// cached. For example, with 50 blocks of height 3 (text length 450), row
						// 2, column 10 starts at 486, and 486 + 9 > 450.
						if (matPos
								+ matrixHeight
								* matrixHeight > DecryptMatrixTransposition.this.model
								.getText().getString().length()) {
							return ""; //$NON-NLS-1$
						}

						// The block is read column by column: display line i, position j takes
						// character j*h + i. For height 3, "abcdefghi" therefore shows as "adg",
						// "beh", "cfi".
						for (int i = 0; i < matrixHeight; i++) {
							for (int j = 0; j < matrixHeight; j++) {
								char c = DecryptMatrixTransposition.this.model
										.getText()
										.getString()
										.charAt(
												matPos + j * matrixHeight + i);
								// Replacing text newlines with spaces means only the "\n" appended
								// after each line splits the cell.
								if (c == '\n') {
									c = ' ';
								}
								b.append(c);
							}
							b.append("\n"); //$NON-NLS-1$
						}
						this.entries[row][col] = b.toString();
					}

					return this.entries[row][col];
				}
			};
			this.matricesTable.setModel(MatricesTableModel);
			this.matricesTable.setDefaultRenderer(Object.class,
					new CryptoTableCellRenderer());

			// Make rows as tall as the maximum cell rendering height
			int hd = this.matricesTable.getRowHeight();
			if (this.matricesTable.getRowCount() > 0) {
				TableCellRenderer renderer = this.matricesTable
						.getCellRenderer(0, 0);
				Component comp = this.matricesTable.prepareRenderer(renderer, 0,
						0);
				int hp = comp.getPreferredSize().height;
				int height = Math.max(hd, hp);
				for (int i = 0; i < this.matricesTable.getRowCount(); i++) {
					this.matricesTable.setRowHeight(i, height);
				}
			}
		}
	}
}

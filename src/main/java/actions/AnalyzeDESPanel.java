/*
 * Builds a two-tab Swing panel for running DES analyses and shows their text output. Each tab has
 * a control area on the left of a split pane and a read-only monospaced result pane on the right.
 * Button clicks come to actionPerformed, which reads the radio buttons and key fields, calls
 * DESTools or MiniDES, and writes the returned string into the matching pane. The panel listens to
 * the shared Model so that the option "use the analysis text" is enabled only while the model
 * holds a non-empty text. That listener logic reads the radio button fields, so they must exist
 * before textChanged first runs.
 */
package actions;

import algorithms.DESTools;
import algorithms.Text;
import algorithms.crypto.MiniDES;

import i18n.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Random;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

import main.Model;

/**
 * Panel for the analyzing DES options
 */
public class AnalyzeDESPanel extends JTabbedPane implements ActionListener, main.ModelListener {

	private static final long serialVersionUID = 1L;

	/** A fix length of 300 characters for the bit distribution and
	 * brute force analysis */
	public static final int TEXTLENGTH = 300;

	/** The central application model */
	Model model;

	/** The main des panel */
	JPanel desPanel;

	/** first radio button: use the analysis text */
	JRadioButton bitUseInputTextOption;

	/** second radio button: use a text with only zeros */
	JRadioButton bitZeroTextOption;

	/** third radio button: use a text with random chars */
	JRadioButton bitRandomTextOption;

	/** Button for calling the bit distribution analysis */
	JButton bitDistributionButton;

	/** first radio button: input text is a plain text */
	JRadioButton bruteForceInputIsPlainOption;

	/** Input for the key */
	JFormattedTextField bruteForceKeyInput;

	/** second radio button: input text is a cipher text */
	JRadioButton bruteForceInputIsCipherOption;

	/** Button for calling the brute force analysis */
	JButton bruteForceButton;

	/** first radio button: Select nonlinear sbox */
	JRadioButton sboxNlinOption;

	/** second radio button: Select linear sbox */
	JRadioButton sboxLinOption;

	/** third radio button: Select probabilistic sbox */
	JRadioButton sboxStochOption;

	/** forth radio button: Select id-sbox */
	JRadioButton sboxIdOption;

	/** Button for calling the S-Box approximation matrix */
	JButton sboxAMButton;

	/** Button for calling the Hamming-Weight analysis */
	JButton sboxHGButton;

	/** Button for calling the Difference Distribution Table analysis */
	JButton sboxDDTButton;

	/** Text pane for the results of the analysis */
	JTextPane resultsPane;

	/** The main miniDES panel */
	JPanel miniDESPanel;

	/** first radio button: Select nonlinear sbox */
	JRadioButton miniDESNlinOption;

	/** second radio button: Select linear sbox */
	JRadioButton miniDESLinOption;

	/** The minides key input field */
	JRestrictedTextField miniDESKeyInput;

	/** Button for calling mini des */
	JButton miniDESButton;

	/** Text pane for the results of the analysis */
	JTextPane miniDESResultsPane;

	/**
	 * Constructor
	 */
	public AnalyzeDESPanel(Model model) {
		// The model is stored before initialize runs, because initialize calls textChanged, which
		// reads model.getText().
		this.model = model;

		initialize();
		// Registered after initialize, so textChanged only runs once the radio buttons exist.
		model.addModelListener(this);
	}

	/**
	 * Builds the content of the panel
	 */
	protected void initialize() {
		// Only a preferred size; the enclosing container may still give the tab pane a different
		// size.
		setPreferredSize(new Dimension(500, 600));

		// ****************************************************
		// ************************ DES ***********************
		// ****************************************************
		desPanel = new JPanel(new BorderLayout());
		// The DES tab is added first and the miniDES tab second, which fixes their order in the
		// tab strip; selectTab picks tabs by component, not by index.
		desPanel.setMinimumSize(new Dimension(600, 600));
		addTab(Messages.getString("AnalyzeDESPanel.0"), desPanel); //$NON-NLS-1$

		// Label
		JLabel titleLabel = new JLabel(Messages.getString("AnalyzeDESPanel.1")); //$NON-NLS-1$
		titleLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
		desPanel.add(titleLabel, BorderLayout.NORTH);

		// The split pane puts the option controls on the left and the shared resultsPane on the
		// right; all four DES actions write into that one pane.
		JSplitPane mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		desPanel.add(mainSplitPane, BorderLayout.CENTER);

		// **** Input and control
		JPanel controlPanel = new JPanel();
		controlPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		controlPanel.setMinimumSize(new Dimension(400, 300));
		SpringLayout inputSL = new SpringLayout();
		controlPanel.setLayout(inputSL);
		mainSplitPane.setLeftComponent(controlPanel);

		/**** 1. Step: bit distribution ****/
		JPanel encDecPanel = new JPanel();
		SpringLayout edSL = new SpringLayout();
		encDecPanel.setLayout(edSL);
		encDecPanel.setBorder(new TitledBorder(Messages.getString("AnalyzeDESPanel.2"))); //$NON-NLS-1$
		// The WEST, NORTH and EAST constraints together stretch encDecPanel across the control
		// panel with a 5 pixel margin on each side, while its height comes from the constraint set
		// further down.
		inputSL.putConstraint(SpringLayout.WEST, encDecPanel,
				5, SpringLayout.WEST, controlPanel);
		inputSL.putConstraint(SpringLayout.NORTH, encDecPanel,
				5, SpringLayout.NORTH, controlPanel);
		inputSL.putConstraint(SpringLayout.EAST, encDecPanel,
				-5, SpringLayout.EAST, controlPanel);
		controlPanel.add(encDecPanel);

		JPanel bitDistributionOptionPanel = new JPanel(new GridLayout(3,1));
		bitDistributionOptionPanel.setBorder(new TitledBorder(Messages.getString("AnalyzeDESPanel.3"))); //$NON-NLS-1$
		edSL.putConstraint(SpringLayout.WEST, bitDistributionOptionPanel,
				5, SpringLayout.WEST, encDecPanel);
		edSL.putConstraint(SpringLayout.NORTH, bitDistributionOptionPanel,
				5, SpringLayout.NORTH, encDecPanel);
		encDecPanel.add(bitDistributionOptionPanel);

		// The ButtonGroup makes the three text-source options mutually exclusive; with one
		// pre-selected, exactly one stays selected afterwards.
		ButtonGroup bitDistributionOptions = new ButtonGroup();

		bitUseInputTextOption = new JRadioButton(Messages.getString("AnalyzeDESPanel.4")); //$NON-NLS-1$
		bitDistributionOptions.add(bitUseInputTextOption);
		bitDistributionOptionPanel.add(bitUseInputTextOption);
		bitUseInputTextOption.setSelected(true);

		bitZeroTextOption = new JRadioButton(Messages.getString("AnalyzeDESPanel.5")); //$NON-NLS-1$
		bitDistributionOptions.add(bitZeroTextOption);
		bitDistributionOptionPanel.add(bitZeroTextOption);

		bitRandomTextOption = new JRadioButton(Messages.getString("AnalyzeDESPanel.6")); //$NON-NLS-1$
		bitDistributionOptions.add(bitRandomTextOption);
		bitDistributionOptionPanel.add(bitRandomTextOption);

		// This first call sets the initial state: if the model has no text yet, the default "use
		// input text" selection moves to the zero-text option and that option is disabled.
		textChanged();

		bitDistributionButton = new JButton(Messages.getString("AnalyzeDESPanel.7")); //$NON-NLS-1$
		bitDistributionButton.addActionListener(this);
		edSL.putConstraint(SpringLayout.WEST, bitDistributionButton,
				5, SpringLayout.WEST, encDecPanel);
		edSL.putConstraint(SpringLayout.NORTH, bitDistributionButton,
				20, SpringLayout.SOUTH, bitDistributionOptionPanel);
		encDecPanel.add(bitDistributionButton);

		/**** 2. Step: brute force analysis ****/
		JPanel bruteForcePanel = new JPanel(new BorderLayout());
		edSL.putConstraint(SpringLayout.WEST, bruteForcePanel,
				5, SpringLayout.WEST, encDecPanel);
		edSL.putConstraint(SpringLayout.NORTH, bruteForcePanel,
				20, SpringLayout.SOUTH, bitDistributionButton);
		// Tying encDecPanel's SOUTH edge to the brute force panel makes its height follow its
		// contents; sboxPanel is placed below encDecPanel, so its position depends on this
		// constraint.
		edSL.putConstraint(SpringLayout.SOUTH, encDecPanel,
				5, SpringLayout.SOUTH, bruteForcePanel);
		encDecPanel.add(bruteForcePanel);

		JLabel bruteForceTitle = new JLabel(Messages.getString("AnalyzeDESPanel.8")); //$NON-NLS-1$
		bruteForceTitle.setBorder(new EmptyBorder(0, 0, 5, 0));
		bruteForcePanel.add(bruteForceTitle, BorderLayout.NORTH);

		JPanel bruteForceOptionPanel = new JPanel(new GridLayout(2,1));
		bruteForcePanel.add(bruteForceOptionPanel, BorderLayout.CENTER);

		ButtonGroup bruteForceOptions = new ButtonGroup();

		JPanel bfInputIsPlainPanel = new JPanel(new BorderLayout());
		bruteForceOptionPanel.add(bfInputIsPlainPanel);

		bruteForceInputIsPlainOption = new JRadioButton(Messages.getString("AnalyzeDESPanel.9")); //$NON-NLS-1$
		bruteForceOptions.add(bruteForceInputIsPlainOption);
		bfInputIsPlainPanel.add(bruteForceInputIsPlainOption, BorderLayout.WEST);
		bruteForceInputIsPlainOption.setSelected(true);

		// The pattern "###" with at most three integer digits formats the brute force key as a
		// plain number without grouping; the starting value is 100.
		DecimalFormat keyFormat = new DecimalFormat("###"); //$NON-NLS-1$
		keyFormat.setMaximumIntegerDigits(3);
		bruteForceKeyInput = new JFormattedTextField(keyFormat);
		// The field only formats the value; range checking to 0..127 happens in actionPerformed
		// when the brute force button is pressed.
		bruteForceKeyInput.setValue(new Integer("100"));
		bfInputIsPlainPanel.add(bruteForceKeyInput, BorderLayout.CENTER);

		bruteForceInputIsCipherOption = new JRadioButton(Messages.getString("AnalyzeDESPanel.12")); //$NON-NLS-1$
		bruteForceOptions.add(bruteForceInputIsCipherOption);
		bruteForceOptionPanel.add(bruteForceInputIsCipherOption);

		JPanel bfTmpPanel = new JPanel(new BorderLayout());
		bfTmpPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
		bruteForcePanel.add(bfTmpPanel, BorderLayout.SOUTH);
		bruteForceButton = new JButton(Messages.getString("AnalyzeDESPanel.13")); //$NON-NLS-1$
		bfTmpPanel.add(bruteForceButton, BorderLayout.WEST);
		bruteForceButton.addActionListener(this);

		/**** 3. Step: S-Box analysis ****/
		JPanel sboxPanel = new JPanel(new BorderLayout());
		sboxPanel.setBorder(new TitledBorder(Messages.getString("AnalyzeDESPanel.14"))); //$NON-NLS-1$
		inputSL.putConstraint(SpringLayout.WEST, sboxPanel,
				5, SpringLayout.WEST, controlPanel);
		// sboxPanel sits 10 pixels below encDecPanel and spans the control panel's width like the
		// panel above it.
		inputSL.putConstraint(SpringLayout.NORTH, sboxPanel,
				10, SpringLayout.SOUTH, encDecPanel);
		inputSL.putConstraint(SpringLayout.EAST, sboxPanel,
				-5, SpringLayout.EAST, controlPanel);
				controlPanel.add(sboxPanel);

		// Four rows, one for each S-Box option that getSBox maps to a DESTools.SBox constant.
		JPanel sboxOptionPanel = new JPanel(new GridLayout(4,1));
		sboxPanel.add(sboxOptionPanel, BorderLayout.CENTER);

		ButtonGroup sboxOptions = new ButtonGroup();
		sboxNlinOption = new JRadioButton(Messages.getString("AnalyzeDESPanel.15")); //$NON-NLS-1$
		sboxOptions.add(sboxNlinOption);
		sboxOptionPanel.add(sboxNlinOption);
		sboxNlinOption.setSelected(true);

		sboxLinOption = new JRadioButton(Messages.getString("AnalyzeDESPanel.16")); //$NON-NLS-1$
		sboxOptions.add(sboxLinOption);
		sboxOptionPanel.add(sboxLinOption);

		sboxStochOption = new JRadioButton(Messages.getString("AnalyzeDESPanel.17")); //$NON-NLS-1$
		sboxOptions.add(sboxStochOption);
		sboxOptionPanel.add(sboxStochOption);

		sboxIdOption = new JRadioButton(Messages.getString("AnalyzeDESPanel.18")); //$NON-NLS-1$
		sboxOptions.add(sboxIdOption);
		sboxOptionPanel.add(sboxIdOption);

		JPanel sboxTmpPanel = new JPanel(new BorderLayout());
		sboxTmpPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
		sboxPanel.add(sboxTmpPanel, BorderLayout.SOUTH);
		// The nested border layout stacks the three S-Box buttons top, middle and bottom, and the
		// WEST slot of the outer panel keeps them at their preferred width instead of stretching
		// them.
		JPanel sboxTmp2Panel = new JPanel(new BorderLayout());
		sboxTmp2Panel.setBorder(new EmptyBorder(0, 0, 0, 0));
		sboxTmpPanel.add(sboxTmp2Panel, BorderLayout.WEST);

		sboxAMButton = new JButton(Messages.getString("AnalyzeDESPanel.19")); //$NON-NLS-1$
		sboxTmp2Panel.add(sboxAMButton, BorderLayout.NORTH);
		sboxAMButton.addActionListener(this);

		sboxHGButton = new JButton(Messages.getString("AnalyzeDESPanel.20")); //$NON-NLS-1$
		sboxTmp2Panel.add(sboxHGButton, BorderLayout.CENTER);
		sboxHGButton.addActionListener(this);

		sboxDDTButton = new JButton(Messages.getString("AnalyzeDESPanel.21")); //$NON-NLS-1$
		sboxTmp2Panel.add(sboxDDTButton, BorderLayout.SOUTH);
		sboxDDTButton.addActionListener(this);

		// **** Results
		JPanel resultsPanel = new JPanel(new BorderLayout());
		resultsPanel.setMinimumSize(new Dimension(200, 200));
		mainSplitPane.setRightComponent(resultsPanel);

		JLabel resultsLabel = new JLabel(Messages.getString("AnalyzeDESPanel.22")); //$NON-NLS-1$
		resultsLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
		resultsPanel.add(resultsLabel, BorderLayout.NORTH);

		resultsPane = new JTextPane();
		resultsPane.setEditable(false);
		// Only the font family changes, to a fixed-width one; the size is copied from the pane's
		// default font, so multi-line results that rely on spacing line up.
		resultsPane.setFont(new Font("Monospaced", Font.PLAIN, resultsPane.getFont().getSize())); //$NON-NLS-1$
		JScrollPane resultsScrollPane = new JScrollPane(resultsPane);
		resultsPanel.add(resultsScrollPane, BorderLayout.CENTER);

		// ****************************************************
		// ************************ miniDES *******************
		// ****************************************************
		miniDESPanel = new JPanel(new BorderLayout());
		miniDESPanel.setMinimumSize(new Dimension(600, 600));
		addTab(Messages.getString("AnalyzeDESPanel.23"), miniDESPanel); //$NON-NLS-1$

		// Label
		JLabel miniDESTitleLabel = new JLabel(Messages.getString("AnalyzeDESPanel.24")); //$NON-NLS-1$
		miniDESTitleLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
		miniDESPanel.add(miniDESTitleLabel, BorderLayout.NORTH);

		JSplitPane miniDESMainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		miniDESPanel.add(miniDESMainSplitPane, BorderLayout.CENTER);

		JPanel miniDESControlPanel = new JPanel();
		miniDESControlPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		miniDESControlPanel.setMinimumSize(new Dimension(400, 300));
		miniDESMainSplitPane.setLeftComponent(miniDESControlPanel);
		SpringLayout mdControlSL = new SpringLayout();
		miniDESControlPanel.setLayout(mdControlSL);

		JPanel miniDESInputPanel = new JPanel(new BorderLayout());
		mdControlSL.putConstraint(SpringLayout.WEST, miniDESInputPanel,
				5, SpringLayout.WEST, miniDESControlPanel);
		mdControlSL.putConstraint(SpringLayout.NORTH, miniDESInputPanel,
				5, SpringLayout.NORTH, miniDESControlPanel);
		mdControlSL.putConstraint(SpringLayout.EAST, miniDESInputPanel,
				-5, SpringLayout.EAST, miniDESControlPanel);
		miniDESControlPanel.add(miniDESInputPanel);

		JPanel miniDESParamPanel = new JPanel(new BorderLayout());
		miniDESInputPanel.add(miniDESParamPanel, BorderLayout.CENTER);

		JPanel miniDESOptionPanel = new JPanel(new GridLayout(2,1));
		miniDESParamPanel.add(miniDESOptionPanel, BorderLayout.NORTH);

		ButtonGroup miniDESOptions = new ButtonGroup();
		miniDESNlinOption = new JRadioButton(Messages.getString("AnalyzeDESPanel.25")); //$NON-NLS-1$
		miniDESOptions.add(miniDESNlinOption);
		miniDESOptionPanel.add(miniDESNlinOption);
		miniDESNlinOption.setSelected(true);

		miniDESLinOption = new JRadioButton(Messages.getString("AnalyzeDESPanel.26")); //$NON-NLS-1$
		miniDESOptions.add(miniDESLinOption);
		miniDESOptionPanel.add(miniDESLinOption);

		JPanel miniDESTmpKeyPanel = new JPanel(new BorderLayout());
		miniDESParamPanel.add(miniDESTmpKeyPanel, BorderLayout.CENTER);

		JPanel miniDESKeyPanel = new JPanel(new BorderLayout());
		miniDESKeyPanel.setBorder(new EmptyBorder(5, 0, 10, 0));
		miniDESTmpKeyPanel.add(miniDESKeyPanel, BorderLayout.WEST);
		JLabel miniDESKeyLabel = new JLabel(Messages.getString("AnalyzeDESPanel.27")); //$NON-NLS-1$
		miniDESKeyPanel.add(miniDESKeyLabel, BorderLayout.WEST);

		// The key is later parsed as a base-2 integer, so the starting text "0000" is the binary
		// key zero.
		miniDESKeyInput = new JRestrictedTextField("01", 4); //$NON-NLS-1$
		miniDESKeyInput.setText("0000"); //$NON-NLS-1$
		// Setting both the minimum and the preferred size to the same 50 pixel width keeps the key
		// field from collapsing inside the BorderLayout.
		miniDESKeyInput.setMinimumSize(new Dimension(50, miniDESKeyInput.getMinimumSize().height));
		miniDESKeyInput.setPreferredSize(miniDESKeyInput.getMinimumSize());
		miniDESKeyPanel.add(miniDESKeyInput, BorderLayout.CENTER);

		JPanel miniDESTmpPanel = new JPanel(new BorderLayout());
		miniDESTmpPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
		miniDESInputPanel.add(miniDESTmpPanel, BorderLayout.SOUTH);

		miniDESButton = new JButton(Messages.getString("AnalyzeDESPanel.30")); //$NON-NLS-1$
		miniDESTmpPanel.add(miniDESButton, BorderLayout.WEST);
		miniDESButton.addActionListener(this);

		JPanel miniDESResultsPanel = new JPanel(new BorderLayout());
		miniDESResultsPanel.setMinimumSize(new Dimension(200, 200));
		miniDESMainSplitPane.setRightComponent(miniDESResultsPanel);

		JLabel miniDESResultsLabel = new JLabel(Messages.getString("AnalyzeDESPanel.31")); //$NON-NLS-1$
		miniDESResultsLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
		miniDESResultsPanel.add(miniDESResultsLabel, BorderLayout.NORTH);

		miniDESResultsPane = new JTextPane();
		miniDESResultsPane.setEditable(false);
		miniDESResultsPane.setFont(new Font("Monospaced", Font.PLAIN, miniDESResultsPane.getFont().getSize())); //$NON-NLS-1$
		JScrollPane miniDESResultsScrollPane = new JScrollPane(miniDESResultsPane);
		miniDESResultsPanel.add(miniDESResultsScrollPane, BorderLayout.CENTER);
	}

	/**
	 * Button events
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Bit distribution button pressed
		if (event.getSource() == bitDistributionButton) {
			// A new DESTools is made for each click, so no analysis state carries over between
			// clicks.
			DESTools desTools = new DESTools();
			// Input text
			if (!bitUseInputTextOption.isSelected()) {
				// Zero text
				if (bitZeroTextOption.isSelected()) {
					// Builds TEXTLENGTH (300) NUL characters by repeated string concatenation as
					// the input text.
					String text = ""; //$NON-NLS-1$
					for (int i=0; i < TEXTLENGTH; i++) {
						text += '\0';
					}

					resultsPane.setText(desTools.bitVertRounds(
							new Text(text)));
				} else { // Random text
					String text = ""; //$NON-NLS-1$
					Random random = new Random();
					byte[] bytes = new byte[TEXTLENGTH];
					random.nextBytes(bytes);
					for (int i=0; i < TEXTLENGTH; i++) {
						text += (char)bytes[i];
					}

					resultsPane.setText(desTools.bitVertRounds(
							new Text(text)));
				}
			} else { // Analyze text
				// This branch is reached only while the input-text option is selected; textChanged
				// moves the selection away and disables the option when the model text is null or
				// empty.
				resultsPane.setText(desTools.bitVertRounds(
						model.getText()));
			}
		} // Brute force button pressed
		else if (event.getSource() == bruteForceButton) {
			DESTools desTools = new DESTools();

			// Check key
			try {
				// Clamps the key text into the byte range 0..127 before Byte.parseByte reads it
				// below: "200" becomes "127", "-5" becomes "0", and text that parseLong rejects,
				// such as an empty field, also becomes "0". Only the field text is rewritten;
				// tmpKey itself is not used again.
				long tmpKey = Long.parseLong(bruteForceKeyInput.getText());
				if (tmpKey > 127) {
					bruteForceKeyInput.setText("127");
				}
				if (tmpKey < 0) {
					bruteForceKeyInput.setText("0");
				}
			} catch (Exception e) {
				bruteForceKeyInput.setText("0");
			}

			// Input text
			if (!bitUseInputTextOption.isSelected()) {
				// Zero text
				if (bitZeroTextOption.isSelected()) {
					String text = ""; //$NON-NLS-1$
					for (int i=0; i < TEXTLENGTH; i++) {
						text += '\0';
					}

					// The boolean argument is true when the input is to be treated as plain text
					// and false when it is a cipher text; the key is re-parsed from the clamped
					// field text.
					resultsPane.setText(desTools.vollSuche(
							new Text(text),
							bruteForceInputIsPlainOption.isSelected(),
							Byte.parseByte(bruteForceKeyInput.getText())));
				} else { // Random text
					String text = ""; //$NON-NLS-1$
					Random random = new Random();
					byte[] bytes = new byte[TEXTLENGTH];
					random.nextBytes(bytes);
					for (int i=0; i < TEXTLENGTH; i++) {
						text += (char)bytes[i];
					}

					resultsPane.setText(desTools.vollSuche(
							new Text(text),
							bruteForceInputIsPlainOption.isSelected(),
							Byte.parseByte(bruteForceKeyInput.getText())));
				}
			} else { // Analyze text
				resultsPane.setText(desTools.vollSuche(
						model.getText(),
						bruteForceInputIsPlainOption.isSelected(),
						Byte.parseByte(bruteForceKeyInput.getText())));
			}
		} // S-Box approximation matrix button pressed
		else if (event.getSource() == sboxAMButton) {
			DESTools desTools = new DESTools();
			// The three S-Box buttons share getSBox, so each one analyses the S-Box currently
			// chosen in the radio group.
			resultsPane.setText(desTools.abhMat(getSBox()));
		} // Hamming-Weight button pressed
		else if (event.getSource() == sboxHGButton) {
			DESTools desTools = new DESTools();
			resultsPane.setText(desTools.versHGew(getSBox()));
		} // DDT button pressed
		else if (event.getSource() == sboxDDTButton) {
			DESTools desTools = new DESTools();
			resultsPane.setText(desTools.d_d_table(getSBox()));
		} // miniDES button pressed
		else if (event.getSource() == miniDESButton) {
			// The constructor argument is true when the nonlinear option is selected and false for
			// the linear one.
			MiniDES miniDES = new MiniDES(miniDESNlinOption.isSelected());

			// Check key
			if (miniDESKeyInput.getText().length() == 0) {
				miniDESKeyInput.setText("0000");
			}

			// The key text is read in base 2, for example "0110" gives 6 and "1111" gives 15.
			miniDESResultsPane.setText(miniDES.getAll(Integer.parseInt(miniDESKeyInput.getText(), 2)));
		}
		// Both panes are scrolled back to the start after any button, including the one whose text
		// did not change, so a long new result is shown from its first line.
		resultsPane.setCaretPosition(0);
		miniDESResultsPane.setCaretPosition(0);
	}


	/**
	 * Selects a specific tab
	 * @param tab	the tab to select
	 */
	public void selectTab(DESAnalysisTab tab) {
		// Only the two enum constants are handled; each one brings its tab's top panel to the
		// front.
		switch (tab) {
		case DES:
			setSelectedComponent(desPanel);
			break;
		case miniDES:
			setSelectedComponent(miniDESPanel);
			break;
		}
	}

	/**
	 * Every time the analysis text was changed
	 */
	@Override
	public void textChanged() {
		// The input-text option is usable only when the model text is non-null and has at least
		// one character.
		if (model.getText() != null && model.getText().getString().length() > 0) {
			bitUseInputTextOption.setEnabled(true);
		} else {
			// If the option being disabled is the selected one, the selection first moves to the
			// zero-text option, so a disabled button is never left selected and actionPerformed
			// never reads an empty model text.
			if (bitUseInputTextOption.isSelected()) {
				bitZeroTextOption.setSelected(true);
			}
			bitUseInputTextOption.setEnabled(false);
		}
	}

	/**
	 * Ignored
	 */
	@Override
	public void alphabetChanged() {
		// nothing to do
	}

	/**
	 * Like alphabetChanged, this listener callback changes nothing here; only textChanged affects
	 * this panel.
	 */
	@Override
	public void cleartextPropertiesChanged() {
		// nothing to do
	}

	/**
	 * Builds the S-Box chosen from the four options
	 * @return	the S-Box
	 */
	private DESTools.SBox getSBox() {
		// The checks run in the radio buttons' display order; the final else returns the identity
		// S-Box, which covers the case where the fourth option is selected.
		if (sboxNlinOption.isSelected()) {
			return DESTools.SBox.nlin;
		} else if (sboxLinOption.isSelected()) {
			return DESTools.SBox.lin;
		} else if (sboxStochOption.isSelected()) {
			return DESTools.SBox.stoch;
		} else {
			return DESTools.SBox.id;
		}
	}


	/**
	 * Enumeration for selecting a specific tab
	 */
	public enum DESAnalysisTab {
		/** Standard DES analysis */
		DES,
		/** miniDES analysis */
		miniDES;
	}
}

/*
 * Builds the main window: a menu bar of file, analysis, encryption, decryption and help commands
 * above a vertical split pane whose top half is a shared text and alphabet editor and whose bottom
 * half shows one operation panel at a time. Menu clicks all arrive in actionPerformed, which
 * matches the event source against the item fields and either acts directly or swaps a panel into
 * the bottom half. The view listens to the model, so text and alphabet changes reset the bottom
 * half and recompute which menu items are enabled. Every panel receives the same model instance.
 */
package main;

import actions.AnalyzeDESPanel;
import actions.AnalyzeMMSubstitution;
import actions.AnalyzeMatrixTransposition;
import actions.AnalyzePMSubstitution;
import actions.AnalyzeText;
import actions.DecryptMMSubstitution;
import actions.DecryptMatrixTransposition;
import actions.DecryptPMSubstitution;
import actions.EncryptMMSubstitution;
import actions.EncryptMatrixTransposition;
import actions.EncryptPMSubstitution;
import actions.TextAndAlphabet;

import i18n.Messages;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

/**
 * Main application view. This view builds the main menu of Kryptoverfahrensknacker. It listens to model changes
 * and updates the enabled state of menu items. The bottom component of the views JSplitPane is
 * swapped with a proper panel, when a menu point is selected by the user.
 */
public class View extends JFrame implements ActionListener, ModelListener {


	/**
	 * JFrame is Serializable, so a fixed version id is declared.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Shared model passed in by the constructor; it is handed to every panel the view creates and
	 * queried by updateEnabledMenus.
	 */
	private Model model;

	/* content */

	JMenuItem loadAlphabetMenuItem;
	/**
	 * Menu items are kept as fields because actionPerformed identifies the clicked item by
	 * reference comparison against them, and updateEnabledMenus toggles most of them.
	 */
	JMenuItem loadTextMenuItem;
	JMenuItem exitMenuItem;
	/**
	 * Both language items join one ButtonGroup in initialize, so selecting one deselects the
	 * other.
	 */
	JRadioButtonMenuItem clpropGerman;
	JRadioButtonMenuItem clpropEnglish;

	JMenuItem mmEncryptMenuItem;
	JMenuItem mmDecryptMenuItem;
	JMenuItem vigenereEncryptMenuItem;
	JMenuItem vigenereDecryptMenuItem;
	JMenuItem transpostionEncryptMenuItem;
	JMenuItem transpostionDecryptMenuItem;

	JMenuItem charFrequencyMenuItem;
	JMenuItem bigramFrequencyMenuItem;
	JMenuItem trigramFrequencyMenuItem;
	JMenuItem mmAnalysisMenuItem;

	JMenuItem kasiskiTestMenuItem;
	JMenuItem friedmanTestMenuItem;
	JMenuItem analyseKeyMenuItem;

	JMenuItem vowelsMenuItem;
	JMenuItem knownWordsMenuItem;
	JMenuItem tryPermutationsMenuItem;

	JMenuItem desAnalysisMenuItem;
	JMenuItem miniDESAnalysisMenuItem;

	JMenuItem aboutMenuItem;

	/**
	 * Vertical split: the top component is always textAndAlphabet, and the bottom component is
	 * replaced by each menu action or model change.
	 */
	JSplitPane contentPanel;


	/* text and alphabet panel control */
	TextAndAlphabet textAndAlphabet;
	/**
	 * Kept as a field so the same label instance can be put back into the bottom half whenever the
	 * text or alphabet changes.
	 */
	JLabel welcomeLabel;

	/**
	 * Creates a new view with the given model.
	 * All menu and actions are declared here. The view is visible after its construction is finished.
	 * 
	 * @param pModel
	 */
	public View(Model pModel) {
		// The model is stored before initialize runs, because initialize passes it to the German
		// default, to TextAndAlphabet, and reads it in updateEnabledMenus.
		model = pModel;
		// Registering here means later model changes reach alphabetChanged and textChanged, which
		// call updateEnabledMenus.
		model.addModelListener(this);
		initialize();
		// Made visible only after initialize has built the menus and called pack, so the frame
		// first appears at its computed size.
		setVisible(true);
	}

	private void initialize() {
		/* initialize application */
		this.setTitle(Messages.getString("View.0")); //$NON-NLS-1$
		// Closing the window ends the whole JVM, the same effect as the Exit menu item.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		/* Menu */
		JMenuBar mainMenu = new JMenuBar();
		setJMenuBar(mainMenu);

		JMenu fileMenu = new JMenu(Messages.getString("View.1")); //$NON-NLS-1$
		mainMenu.add(fileMenu);
		loadAlphabetMenuItem = new javax.swing.JMenuItem(Messages.getString("View.2")); //$NON-NLS-1$
		fileMenu.add(loadAlphabetMenuItem);
		loadAlphabetMenuItem.addActionListener(this);
		loadTextMenuItem = new javax.swing.JMenuItem(Messages.getString("View.3")); //$NON-NLS-1$
		fileMenu.add(loadTextMenuItem);
		loadTextMenuItem.addActionListener(this);

		fileMenu.addSeparator();
		JMenu clpropMenu = new JMenu(Messages.getString("View.4")); //$NON-NLS-1$
		fileMenu.add(clpropMenu);
		ButtonGroup languageGroup = new ButtonGroup();
		clpropGerman = new JRadioButtonMenuItem(Messages.getString("View.5")); //$NON-NLS-1$
		// German starts selected, and the next line puts matching German properties into the
		// model, so the radio state and the model agree from the start.
		clpropGerman.setSelected(true);
		// The English item gets no equivalent here; the model only switches to English when that
		// item is clicked in actionPerformed.
		this.model.setCleartextProperties(new GermanTextProperties());
		languageGroup.add(clpropGerman);
		clpropMenu.add(clpropGerman);
		clpropGerman.addActionListener(this);
		clpropEnglish = new JRadioButtonMenuItem(Messages.getString("View.6")); //$NON-NLS-1$
		languageGroup.add(clpropEnglish);
		clpropMenu.add(clpropEnglish);
		clpropEnglish.addActionListener(this);

		fileMenu.addSeparator();
		exitMenuItem = new JMenuItem(Messages.getString("View.7")); //$NON-NLS-1$
		fileMenu.add(exitMenuItem);
		exitMenuItem.addActionListener(this);

		JMenu analyseMenu = new JMenu(Messages.getString("View.8")); //$NON-NLS-1$
		mainMenu.add(analyseMenu);
		charFrequencyMenuItem = new javax.swing.JMenuItem(Messages.getString("View.9")); //$NON-NLS-1$
		analyseMenu.add(charFrequencyMenuItem);
		charFrequencyMenuItem.addActionListener(this);
		bigramFrequencyMenuItem = new javax.swing.JMenuItem(Messages.getString("View.10")); //$NON-NLS-1$
		analyseMenu.add(bigramFrequencyMenuItem);
		bigramFrequencyMenuItem.addActionListener(this);
		trigramFrequencyMenuItem = new javax.swing.JMenuItem(Messages.getString("View.11")); //$NON-NLS-1$
		analyseMenu.add(trigramFrequencyMenuItem);
		trigramFrequencyMenuItem.addActionListener(this);
		// Separators group the menu: frequency counts, then cipher-specific analyses, then the DES
		// entries.
		analyseMenu.addSeparator();
		mmAnalysisMenuItem = new javax.swing.JMenuItem(Messages.getString("View.12")); //$NON-NLS-1$
		analyseMenu.add(mmAnalysisMenuItem);
		mmAnalysisMenuItem.addActionListener(this);

		JMenu vigenereAnalyseMenu = new JMenu(Messages.getString("View.13")); //$NON-NLS-1$
		analyseMenu.add(vigenereAnalyseMenu);
		kasiskiTestMenuItem = new JMenuItem(Messages.getString("View.14")); //$NON-NLS-1$
		vigenereAnalyseMenu.add(kasiskiTestMenuItem);
		kasiskiTestMenuItem.addActionListener(this);
		friedmanTestMenuItem = new JMenuItem(Messages.getString("View.15")); //$NON-NLS-1$
		vigenereAnalyseMenu.add(friedmanTestMenuItem);
		friedmanTestMenuItem.addActionListener(this);
		analyseKeyMenuItem = new JMenuItem(Messages.getString("View.16")); //$NON-NLS-1$
		vigenereAnalyseMenu.add(analyseKeyMenuItem);
		analyseKeyMenuItem.addActionListener(this);

		JMenu transpositionAnalyseMenu = new JMenu(Messages.getString("View.17")); //$NON-NLS-1$
		analyseMenu.add(transpositionAnalyseMenu);
		vowelsMenuItem = new JMenuItem(Messages.getString("View.18")); //$NON-NLS-1$
		transpositionAnalyseMenu.add(vowelsMenuItem);
		vowelsMenuItem.addActionListener(this);
		knownWordsMenuItem = new JMenuItem(Messages.getString("View.19")); //$NON-NLS-1$
		transpositionAnalyseMenu.add(knownWordsMenuItem);
		knownWordsMenuItem.addActionListener(this);
		tryPermutationsMenuItem = new JMenuItem(Messages.getString("View.20")); //$NON-NLS-1$
		transpositionAnalyseMenu.add(tryPermutationsMenuItem);
		tryPermutationsMenuItem.addActionListener(this);
		
		analyseMenu.addSeparator();
		// The two DES items are never touched by updateEnabledMenus, so they stay enabled whether
		// or not any text or alphabet is loaded.
		desAnalysisMenuItem = new JMenuItem(Messages.getString("View.34")); //$NON-NLS-1$
		analyseMenu.add(desAnalysisMenuItem);
		desAnalysisMenuItem.addActionListener(this);
		
		miniDESAnalysisMenuItem = new JMenuItem(Messages.getString("View.35")); //$NON-NLS-1$
		analyseMenu.add(miniDESAnalysisMenuItem);
		miniDESAnalysisMenuItem.addActionListener(this);
		
		JMenu encryptMenu = new JMenu(Messages.getString("View.21")); //$NON-NLS-1$
		mainMenu.add(encryptMenu);
		mmEncryptMenuItem = new JMenuItem(Messages.getString("View.22")); //$NON-NLS-1$
		encryptMenu.add(mmEncryptMenuItem);
		mmEncryptMenuItem.addActionListener(this);
		vigenereEncryptMenuItem = new JMenuItem(Messages.getString("View.23")); //$NON-NLS-1$
		encryptMenu.add(vigenereEncryptMenuItem);
		vigenereEncryptMenuItem.addActionListener(this);
		transpostionEncryptMenuItem = new JMenuItem(Messages.getString("View.24")); //$NON-NLS-1$
		encryptMenu.add(transpostionEncryptMenuItem);
		transpostionEncryptMenuItem.addActionListener(this);

		JMenu decryptMenu = new JMenu(Messages.getString("View.25")); //$NON-NLS-1$
		mainMenu.add(decryptMenu);
		mmDecryptMenuItem = new JMenuItem(Messages.getString("View.26")); //$NON-NLS-1$
		decryptMenu.add(mmDecryptMenuItem);
		mmDecryptMenuItem.addActionListener(this);
		vigenereDecryptMenuItem = new JMenuItem(Messages.getString("View.27")); //$NON-NLS-1$
		decryptMenu.add(vigenereDecryptMenuItem);
		vigenereDecryptMenuItem.addActionListener(this);
		transpostionDecryptMenuItem = new JMenuItem(Messages.getString("View.28")); //$NON-NLS-1$
		decryptMenu.add(transpostionDecryptMenuItem);
		transpostionDecryptMenuItem.addActionListener(this);

		JMenu helpMenu = new JMenu(Messages.getString("View.29")); //$NON-NLS-1$
		mainMenu.add(helpMenu);
		aboutMenuItem = new JMenuItem(Messages.getString("View.30")); //$NON-NLS-1$
		helpMenu.add(aboutMenuItem);
		aboutMenuItem.addActionListener(this);


		/* Main window content */
		contentPanel = new JSplitPane();
		contentPanel.setOrientation(JSplitPane.VERTICAL_SPLIT);
		// The split pane is wrapped in a scroll pane so the window can be shrunk below the content
		// size, down to the minimum set just below, and scroll bars appear as needed.
		JScrollPane mainScrollPane = new JScrollPane(contentPanel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setContentPane(mainScrollPane);
		this.setMinimumSize(new Dimension(700, 700));
		// pack in initialize and in actionPerformed sizes the frame from the preferred sizes of
		// its content.
		this.setPreferredSize(new Dimension(1000, 900));

		/* Editor panel for text and alphabet */
		textAndAlphabet = new TextAndAlphabet(model);
		// The editor is created once and stays in the top half for the lifetime of the window;
		// menu actions only ever replace the bottom half.
		contentPanel.setTopComponent(textAndAlphabet);

		/* Welcome Label Panel in bottom component */
		welcomeLabel = new JLabel(Messages.getString("View.31") + Messages.getString("View.32") + Messages.getString("View.33")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The 150 pixel empty border on every side pads the welcome text, which is centred
		// horizontally on the next line.
		welcomeLabel.setBorder(new EmptyBorder(150, 150, 150, 150));
		welcomeLabel.setHorizontalAlignment(JLabel.CENTER);
		contentPanel.setBottomComponent(this.welcomeLabel);

		// Must run after every menu item above is created, since it calls setEnabled on them; with
		// no text loaded it disables all text-dependent items.
		updateEnabledMenus();
		pack();
	}

	public void setup() {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each branch compares the event source by reference to a stored item, so only items
		// created in initialize and registered with this listener can match; an unmatched source
		// does nothing.
		if (e.getSource() == exitMenuItem) { // File > Exit
			System.exit(0);

		} else if (e.getSource() == loadAlphabetMenuItem) { // File > Load Alphabet...
			textAndAlphabet.showLoadAlphabetDialog();

		} else if (e.getSource() == loadTextMenuItem) { // File > Load Text...
			textAndAlphabet.showLoadTextDialog();

		} else if (e.getSource() == clpropGerman) { // File > Language Settings > German
			model.setCleartextProperties(new GermanTextProperties());

		} else if (e.getSource() == clpropEnglish) { // File > Language Settings > English
			model.setCleartextProperties(new EnglishTextProperties());

		}else if (e.getSource() == mmEncryptMenuItem) { // Encryption > MM Substitution
			// Encrypt and decrypt items build a fresh panel on every click, so any state in the
			// panel shown before is discarded, and pack refits the frame to the new panel.
			EncryptMMSubstitution encryptPanel = new EncryptMMSubstitution(model);
			contentPanel.setBottomComponent(encryptPanel);
			this.pack();

		} else if (e.getSource() == mmDecryptMenuItem) { // Decryption > MM Substitution
			DecryptMMSubstitution decryptPanel = new DecryptMMSubstitution(model);
			contentPanel.setBottomComponent(decryptPanel);
			this.pack();

		}else if (e.getSource() == vigenereEncryptMenuItem) { // Encryption > PM Substitution
			EncryptPMSubstitution encryptPanel = new EncryptPMSubstitution(model);
			contentPanel.setBottomComponent(encryptPanel);
			this.pack();

		} else if (e.getSource() == vigenereDecryptMenuItem) { // Decryption > PM Substitution
			DecryptPMSubstitution decryptPanel = new DecryptPMSubstitution(model);
			contentPanel.setBottomComponent(decryptPanel);
			this.pack();

		}else if (e.getSource() == transpostionEncryptMenuItem) { // Encryption > Transposition
			EncryptMatrixTransposition encryptPanel = new EncryptMatrixTransposition(model);
			contentPanel.setBottomComponent(encryptPanel);
			this.pack();

		} else if (e.getSource() == transpostionDecryptMenuItem) { // Decryption > Transposition
			DecryptMatrixTransposition decryptPanel = new DecryptMatrixTransposition(model, false);
			contentPanel.setBottomComponent(decryptPanel);
			this.pack();

		} else if (e.getSource() == charFrequencyMenuItem) { // Analyse > Character Frequencies
			// Character, bigram and trigram items share one AnalyzeText panel; the helper reuses
			// the panel already shown if it is one, so switching between these three only changes
			// the selected tab.
			this.setAnalyzeTextPanel().selectTab(AnalyzeText.AnalysisTab.singleCharacters);

		} else if (e.getSource() == bigramFrequencyMenuItem) { // Analyse > Bigram Frequencies
			this.setAnalyzeTextPanel().selectTab(AnalyzeText.AnalysisTab.bigrams);

		} else if (e.getSource() == trigramFrequencyMenuItem) { // Analyse > Trigram Frequencies
			this.setAnalyzeTextPanel().selectTab(AnalyzeText.AnalysisTab.trigrams);
			
		}else if (e.getSource() == mmAnalysisMenuItem) { // Analyse > MM Substitution
			// Unlike the grouped analysis items, MM substitution analysis always builds a new
			// panel, even when one is already displayed.
			AnalyzeMMSubstitution analyzeMMPanel = new AnalyzeMMSubstitution(model);
			contentPanel.setBottomComponent(analyzeMMPanel);
			this.pack();
		} else if (e.getSource() == kasiskiTestMenuItem) { // Analyse > Vigenere > Kasiski Test
			// The three Vigenere items share an AnalyzePMSubstitution panel through the same
			// reuse-or-create helper, differing only in the tab selected afterwards.
			this.setAnalyzePMSubstitutionPanel().selectTab(AnalyzePMSubstitution.PMAnalysisTab.kasiskiTest);

		} else if (e.getSource() == friedmanTestMenuItem) { // Analyse > Vigenere > Friedman Test
			this.setAnalyzePMSubstitutionPanel().selectTab(AnalyzePMSubstitution.PMAnalysisTab.friedmanCoincidenceIndices);

		} else if (e.getSource() == analyseKeyMenuItem) { // Analyse > Vigenere > Analyse Key
			this.setAnalyzePMSubstitutionPanel().selectTab(AnalyzePMSubstitution.PMAnalysisTab.tryKeys);

		} else if (e.getSource() == vowelsMenuItem) { // Analyse > Transposition > Vowels
			this.setAnalyzeTranspositionPanel().selectTab(AnalyzeMatrixTransposition.TranspositionAnalysisTab.vowelFrequency);

		} else if (e.getSource() == knownWordsMenuItem) { // Analyse > Transposition > Known Words
			this.setAnalyzeTranspositionPanel().selectTab(AnalyzeMatrixTransposition.TranspositionAnalysisTab.knownWord);

		} else if (e.getSource() == tryPermutationsMenuItem) { // Analyse > Transposition > Try Permutations
			this.setAnalyzeTranspositionPanel().selectTab(AnalyzeMatrixTransposition.TranspositionAnalysisTab.tryPermutation);
			
		} else if (e.getSource() == desAnalysisMenuItem){ // Analyse > DES Analysis
			// Both DES items share one AnalyzeDESPanel; clicking MiniDES while the DES tab is
			// showing keeps the panel and switches its tab.
			this.setAnalyzeDESPanel().selectTab(AnalyzeDESPanel.DESAnalysisTab.DES);
			
		} else if (e.getSource() == miniDESAnalysisMenuItem){ // Analyse > MiniDES Analysis
			this.setAnalyzeDESPanel().selectTab(AnalyzeDESPanel.DESAnalysisTab.miniDES);
			
		} else if (e.getSource() == aboutMenuItem) { // Help > About
			JOptionPane.showMessageDialog(this,
					Messages.getString("View.36") + Messages.getString("View.37") + Messages.getString("View.38") + Messages.getString("View.39") + "Jonas Beispiel", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					Messages.getString("View.41"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the AnalyzeText panel currently in the bottom half, or creates one from the model
	 * and installs it there when the bottom holds anything else, such as the welcome label or
	 * another panel type. Callers rely on the returned panel being the one on screen.
	 */
	private AnalyzeText setAnalyzeTextPanel() {
		AnalyzeText analyzeTextPanel = null;
		if (!(contentPanel.getBottomComponent() instanceof AnalyzeText)) {
			analyzeTextPanel = new AnalyzeText(model);
			contentPanel.setBottomComponent(analyzeTextPanel);
		} else {
			analyzeTextPanel = (AnalyzeText) contentPanel.getBottomComponent();
		}
		return analyzeTextPanel;
	}

	/**
	 * Same reuse-or-create rule as setAnalyzeTextPanel, for the Vigenere analysis panel.
	 */
	private AnalyzePMSubstitution setAnalyzePMSubstitutionPanel() {
		AnalyzePMSubstitution panel = null;
		if (!(contentPanel.getBottomComponent() instanceof AnalyzePMSubstitution)) {
			panel = new AnalyzePMSubstitution(model);
			contentPanel.setBottomComponent(panel);
		} else {
			panel = (AnalyzePMSubstitution) contentPanel.getBottomComponent();
		}
		return panel;
	}

	/**
	 * Same reuse-or-create rule, for the transposition analysis panel.
	 */
	private AnalyzeMatrixTransposition setAnalyzeTranspositionPanel() {
		AnalyzeMatrixTransposition panel = null;
		if (!(contentPanel.getBottomComponent() instanceof AnalyzeMatrixTransposition)) {
			panel = new AnalyzeMatrixTransposition(model);
			contentPanel.setBottomComponent(panel);
		} else {
			panel = (AnalyzeMatrixTransposition) contentPanel.getBottomComponent();
		}
		return panel;
	}
	
	/**
	 * Same reuse-or-create rule, for the DES analysis panel; alphabetChanged and textChanged leave
	 * this panel in place, so it can be reused across text changes.
	 */
	private AnalyzeDESPanel setAnalyzeDESPanel() {
		AnalyzeDESPanel panel = null;
		if (!(contentPanel.getBottomComponent() instanceof AnalyzeDESPanel)) {
			panel = new AnalyzeDESPanel(model);
			contentPanel.setBottomComponent(panel);
		} else {
			panel = (AnalyzeDESPanel) contentPanel.getBottomComponent();
		}
		return panel;
	}

	@Override
	public void alphabetChanged() {
		// Any bottom panel other than DES analysis is replaced by the welcome label when the
		// alphabet changes, so the user must reopen an operation afterwards.
		if (!(contentPanel.getBottomComponent() instanceof AnalyzeDESPanel)){
			contentPanel.setBottomComponent(welcomeLabel);
		}
		// Refreshes menu states after the swap, since a new alphabet can make the text fit or stop
		// fitting it, which changes the alphabet-dependent items.
		updateEnabledMenus();
	}

	@Override
	public void textChanged() {
		// Same reset as alphabetChanged: every bottom panel except DES analysis gives way to the
		// welcome label when the text changes.
		if (!(contentPanel.getBottomComponent() instanceof AnalyzeDESPanel)){
			contentPanel.setBottomComponent(welcomeLabel);
		}
		updateEnabledMenus();
	}

	@Override
	public void cleartextPropertiesChanged() {
	}

	/**
	 * Two levels of gating. With no text, or empty text, every text-dependent item is disabled.
	 * With text present, transposition, frequency, Kasiski, Friedman and transposition-analysis
	 * items are enabled, while the MM and Vigenere encrypt and decrypt items, MM analysis and key
	 * analysis also need a non-empty alphabet that the model reports the text is drawn from.
	 * Example: text loaded with a null alphabet enables the transposition items but disables MM
	 * encryption.
	 */
	private void updateEnabledMenus() {
		// A null text is checked first, so getString is only called on a non-null text.
		if (model.getText() == null || model.getText().getString().length() == 0) {
			mmEncryptMenuItem.setEnabled(false);
			mmDecryptMenuItem.setEnabled(false);
			vigenereEncryptMenuItem.setEnabled(false);
			vigenereDecryptMenuItem.setEnabled(false);
			transpostionEncryptMenuItem.setEnabled(false);
			transpostionDecryptMenuItem.setEnabled(false);

			charFrequencyMenuItem.setEnabled(false);
			bigramFrequencyMenuItem.setEnabled(false);
			trigramFrequencyMenuItem.setEnabled(false);
			mmAnalysisMenuItem.setEnabled(false);

			kasiskiTestMenuItem.setEnabled(false);
			friedmanTestMenuItem.setEnabled(false);
			analyseKeyMenuItem.setEnabled(false);

			vowelsMenuItem.setEnabled(false);
			knownWordsMenuItem.setEnabled(false);
			tryPermutationsMenuItem.setEnabled(false);

		} else {
			transpostionEncryptMenuItem.setEnabled(true);
			transpostionDecryptMenuItem.setEnabled(true);
			
			charFrequencyMenuItem.setEnabled(true);
			bigramFrequencyMenuItem.setEnabled(true);
			trigramFrequencyMenuItem.setEnabled(true);
			
			kasiskiTestMenuItem.setEnabled(true);
			friedmanTestMenuItem.setEnabled(true);
			
			vowelsMenuItem.setEnabled(true);
			knownWordsMenuItem.setEnabled(true);
			tryPermutationsMenuItem.setEnabled(true);
			

			// Same null-first order for the alphabet; isTextFromAlphabet is only consulted once
			// both text and alphabet are non-empty.
			if (model.getAlphabet() == null || model.getAlphabet().getString().length() == 0 || !model.isTextFromAlphabet()) {
				mmEncryptMenuItem.setEnabled(false);
				mmDecryptMenuItem.setEnabled(false);
				vigenereEncryptMenuItem.setEnabled(false);
				vigenereDecryptMenuItem.setEnabled(false);
				mmAnalysisMenuItem.setEnabled(false);
				analyseKeyMenuItem.setEnabled(false);
			} else {
				mmEncryptMenuItem.setEnabled(true);
				mmDecryptMenuItem.setEnabled(true);
				vigenereEncryptMenuItem.setEnabled(true);
				vigenereDecryptMenuItem.setEnabled(true);
				mmAnalysisMenuItem.setEnabled(true);
				analyseKeyMenuItem.setEnabled(true);
			}
		}
	}
}

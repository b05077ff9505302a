/*
 * Shows three tabs of frequency histograms for the model's text: single characters counted against
 * the model's alphabet, bigrams and trigrams, each requested with the argument 30 and drawn in its
 * own colour. All three histograms are computed once in the constructor, so they reflect the text
 * at that moment. selectTab lets callers open one of these tabs by its AnalysisTab value.
 */
package actions;

import i18n.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import main.Model;

public class AnalyzeText extends JTabbedPane {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Each constant corresponds to one panel, which selectTab selects.
	 */
	public enum AnalysisTab { singleCharacters, bigrams, trigrams };
	
	JPanel charFreqPanel;
	JPanel bigramPanel;
	JPanel trigramPanel;
	
	/**
	 * Must be set before initialize runs, because initialize reads the text and alphabet straight
	 * away.
	 */
	Model model = null;
	
	public AnalyzeText (Model pModel) {
		super();
		model = pModel;
		initialize();
	}
	
	
	private void initialize() {
		setPreferredSize(new Dimension(500,600));

		charFreqPanel = new JPanel(new BorderLayout());
		charFreqPanel.setMinimumSize(new Dimension(200,200));
		this.addTab(Messages.getString("AnalyzeText.0"),charFreqPanel); //$NON-NLS-1$
		JLabel charFreqTitle = new JLabel(Messages.getString("AnalyzeText.1")); //$NON-NLS-1$
		charFreqTitle.setBorder(new EmptyBorder(5,5,5,5));
		charFreqPanel.add(charFreqTitle,BorderLayout.NORTH);
		// Only the single-character histogram is given the alphabet; the bigram and trigram calls
		// receive only the count 30.
		Histogram charFreqDiagram = new Histogram(
				model.getText().getCharacterFrequencies(model.getAlphabet(),30),
				new Color(0x444499),
				true, 0d);

		charFreqPanel.add(charFreqDiagram,BorderLayout.CENTER);

		bigramPanel = new JPanel(new BorderLayout());
		bigramPanel.setMinimumSize(new Dimension(200,200));
		this.addTab(Messages.getString("AnalyzeText.2"),bigramPanel); //$NON-NLS-1$
		JLabel bigramTitle = new JLabel(Messages.getString("AnalyzeText.3")); //$NON-NLS-1$
		bigramTitle.setBorder(new EmptyBorder(5,5,5,5));
		bigramPanel.add(bigramTitle,BorderLayout.NORTH);
		Histogram bigramDiagram = new Histogram(
				model.getText().getBigramFrequencies(30),
				new Color(0x994444),
				true, 0d);
		bigramPanel.add(bigramDiagram,BorderLayout.CENTER);

		trigramPanel = new JPanel(new BorderLayout());
		trigramPanel.setMinimumSize(new Dimension(200,200));
		this.addTab(Messages.getString("AnalyzeText.4"),trigramPanel); //$NON-NLS-1$
		JLabel trigramTitle = new JLabel(Messages.getString("AnalyzeText.5")); //$NON-NLS-1$
		trigramTitle.setBorder(new EmptyBorder(5,5,5,5));
		trigramPanel.add(trigramTitle,BorderLayout.NORTH);
		Histogram trigramDiagram = new Histogram(
				model.getText().getTrigramFrequencies(30),
				new Color(0x449944),
				true, 0d);
		trigramPanel.add(trigramDiagram,BorderLayout.CENTER);

	}
	
	
	
	/**
	 * Every AnalysisTab constant has a case, and each selects a panel created in initialize, so
	 * any value opens an existing tab.
	 */
	public void selectTab(AnalysisTab tab) {
		switch (tab) {
		case singleCharacters:
			setSelectedComponent(charFreqPanel);
			break;
		case bigrams:
			setSelectedComponent(bigramPanel);
			break;
		case trigrams:
			setSelectedComponent(trigramPanel);
			break;
		}
	}

}

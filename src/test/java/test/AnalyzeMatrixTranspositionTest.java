package test;

import actions.AnalyzeMatrixTransposition;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import i18n.Messages;
import junit.framework.TestCase;

public class AnalyzeMatrixTranspositionTest extends TestCase {

    /**
     * ABAB in blocks of 2 gives two blocks of 50% vowels; without "dividers only" every block
     * size from 1 to 99 is listed.
     */
    public void testVowelFrequencies() throws Exception {
        AnalyzeMatrixTransposition panel = new AnalyzeMatrixTransposition(Widgets.model("AB", "ABAB"));
        JTable table = Widgets.get(panel, "vowelTable");
        assertEquals(3, table.getRowCount());
        assertEquals(2, table.getValueAt(1, 0));
        assertEquals(2, table.getValueAt(1, 6));
        assertEquals(2, table.getValueAt(0, 1));
        assertEquals(2, table.getValueAt(0, 10));
        Widgets.<JCheckBox>get(panel, "vowelCheckDividersOnly").doClick();
        assertEquals(99, table.getRowCount());
    }

    /** A and C, and B and D, follow each other in the text and stand 2 apart in the word. */
    public void testKnownWord() throws Exception {
        AnalyzeMatrixTransposition panel = new AnalyzeMatrixTransposition(Widgets.model("ABCDX", "ACXBD"));
        Widgets.type(panel, "testWordInput", "ABCD");
        Widgets.<JButton>get(panel, "testWordButton").doClick();
        JTable table = Widgets.get(panel, "knownWordTable");
        assertEquals(2, table.getRowCount());
        assertEquals("AC", table.getValueAt(0, 0));
        assertEquals("2", table.getValueAt(0, 1));
        assertEquals("BD", table.getValueAt(1, 0));
        assertEquals(Messages.getString("AnalyzeMatrixTransposition.43") + 2,
                Widgets.<JLabel>get(panel, "knownWordMatrixHeightLabel").getText());
    }

    /** The height draws the text down the columns of 3x3 matrices; the permutation decrypts it. */
    public void testTryPermutations() throws Exception {
        AnalyzeMatrixTransposition panel = new AnalyzeMatrixTransposition(
                Widgets.model("ABC", "ai ssdD tsa  uvaHsmil kaoNosxx.xxuxx"));
        Object tryPanel = Widgets.get(panel, "tryPermutationPanel");
        Widgets.type(tryPanel, "xInput", "3");
        JTable matrices = Widgets.get(tryPanel, "matricesTable");
        assertEquals(4, matrices.getColumnCount());
        assertEquals("asD\nis \n dt\n", matrices.getValueAt(0, 0));
        Widgets.type(tryPanel, "pInput", "(0,1,2)");
        Widgets.<JButton>get(tryPanel, "decryptButton").doClick();
        assertEquals("Das ist das Haus vom Nikolaus.xxxxxx", Widgets.<JTextComponent>get(tryPanel, "outputTextPane").getText());
    }
}

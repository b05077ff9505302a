package test;

import actions.AnalyzePMSubstitution;
import actions.Histogram;
import algorithms.Alphabet;
import algorithms.Text;
import algorithms.crypto.PMSubstitution;

import i18n.Messages;

import java.awt.Container;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import junit.framework.TestCase;

public class AnalyzePMSubstitutionTest extends TestCase {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqr";

    /** XYZ repeats at distance 6 and QRS at 9: the table lists them with their prime factors. */
    public void testKasiski() throws Exception {
        AnalyzePMSubstitution panel = new AnalyzePMSubstitution(
                Widgets.model(ALPHABET, "XYZabcXYZQRSdefghiQRSjklmnopqr"));
        Container kasiski = Widgets.get(panel, "kasiskiPanel");
        JTable table = Widgets.find(kasiski, JTable.class).get(0);
        assertEquals(2, table.getRowCount());
        assertEquals("QRS", table.getValueAt(1, 0));
        assertEquals(9, table.getValueAt(1, 1));
        assertEquals("3, 3", table.getValueAt(1, 2));
        assertEquals("2, 3", table.getValueAt(0, 2));
        String result = Widgets.labels(kasiski);
        assertTrue(result, result.contains(Messages.getString("AnalyzePMSubstitution.12") + 3));
        assertTrue(result, result.contains(Messages.getString("AnalyzePMSubstitution.14") + -1));
    }

    /** The coincidence index, the Friedman estimate and the indices for key lengths 1 to 30. */
    public void testFriedman() throws Exception {
        String text = "ABCABCABCABCABCABCABCABCABCABCAB";
        AnalyzePMSubstitution panel = new AnalyzePMSubstitution(Widgets.model(ALPHABET, text));
        Container coincidence = Widgets.get(panel, "coincidencePanel");
        String result = Widgets.labels(coincidence);
        assertTrue(result, result.contains(Messages.getString("AnalyzePMSubstitution.20") + new Text(text).getCoincidenceIndex()));
        assertTrue(result, result.contains(Messages.getString("AnalyzePMSubstitution.21")
                + new Text(text).getFriedmanTestResult(ALPHABET.length())));
        Map<?, Double> indices = Widgets.get(Widgets.find(coincidence, Histogram.class).get(0), "values");
        assertEquals(30, indices.size());
        // Every third character is the same, so the columns of key length 3 hold one character each.
        assertEquals(1.0, indices.get("3"), 1e-9);
    }

    /**
     * With key length 2, the columns' most frequent characters shifted back from E, the most
     * probable German character, give the key, which decrypts the text.
     */
    public void testAnalyseKey() throws Exception {
        String plain = "EEEEEAEEEEEAEEEEEAEEEEEAEEEEEAEEEEEA";
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String cipher = new PMSubstitution(new Text("BC"), new Alphabet(letters)).encrypt(new Text(plain));
        AnalyzePMSubstitution panel = new AnalyzePMSubstitution(Widgets.model(letters, cipher));
        Widgets.type(panel, "keylengthInput", "2");
        assertEquals("BC", Widgets.<JTextComponent>get(panel, "mostProbablePane").getText());
        // Column 1 has G (from E) and C (from A); C taken for E gives the shift C - E = Y.
        assertEquals("Y", Widgets.<JTextComponent>get(panel, "secondProbablePane").getText().substring(1));
        assertEquals("BC", Widgets.<JTextComponent>get(panel, "keyInput").getText());
        Widgets.<JButton>get(panel, "decryptButton").doClick();
        Object tryPanel = Widgets.get(panel, "tryDecryptionPanel");
        assertEquals(plain, Widgets.<JTextComponent>get(tryPanel, "outputTextPane").getText());
    }
}

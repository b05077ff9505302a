package test;

import actions.AnalyzeMatrixTransposition;
import actions.AnalyzePMSubstitution;
import algorithms.Alphabet;
import algorithms.Text;
import algorithms.crypto.PMSubstitution;

import i18n.Messages;

import javax.swing.text.JTextComponent;

import junit.framework.TestCase;
import main.EnglishTextProperties;
import main.GermanTextProperties;
import main.Model;
import main.ModelListener;

public class CleartextPropertiesTest extends TestCase {

    /** Each language names its most frequent character first. */
    public void testMostProbableCharacter() {
        assertEquals(Character.valueOf('E'), new GermanTextProperties().getMostProbableCharacter());
        assertEquals(Character.valueOf(' '), new EnglishTextProperties().getMostProbableCharacter());
    }

    /**
     * Choosing English names it on the vowel tab, and the probable Vigenère key then takes the
     * space, English's most probable character, as the plaintext of each column's top character.
     */
    public void testChooseEnglish() throws Exception {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ ";
        String plain = "     A     A     A     A     A     A";
        String cipher = new PMSubstitution(new Text("BC"), new Alphabet(letters)).encrypt(new Text(plain));
        Model model = Widgets.model(letters, cipher);
        model.setCleartextProperties(new EnglishTextProperties());

        AnalyzeMatrixTransposition transposition = new AnalyzeMatrixTransposition(model);
        String labels = Widgets.labels(transposition);
        assertTrue(labels, labels.contains(Messages.getString("AnalyzeMatrixTransposition.9") + "English"));

        AnalyzePMSubstitution vigenere = new AnalyzePMSubstitution(model);
        Widgets.type(vigenere, "keylengthInput", "2");
        assertEquals("BC", Widgets.<JTextComponent>get(vigenere, "mostProbablePane").getText());
    }

    /** The model tells languages apart by name: only a new name reaches the listeners. */
    public void testPropertiesComparedByName() {
        final int[] changes = new int[1];
        Model model = new Model();
        model.setCleartextProperties(new GermanTextProperties());
        model.addModelListener(new ModelListener() {
            public void textChanged() {
            }

            public void alphabetChanged() {
            }

            public void cleartextPropertiesChanged() {
                changes[0]++;
            }
        });
        model.setCleartextProperties(new GermanTextProperties());
        assertEquals(0, changes[0]);
        model.setCleartextProperties(new EnglishTextProperties());
        assertEquals(1, changes[0]);
        assertEquals("English", model.getCleartextProperties().getName());
    }
}

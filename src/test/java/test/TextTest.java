package test;

import algorithms.Text;

import java.util.Arrays;
import java.util.Map;

import junit.framework.TestCase;

public class TextTest extends TestCase {

    /**
     * Trimming to the two most frequent characters keeps C (2) and, of the tied A and B, the one
     * met first; the kept entries stay in text order.
     */
    public void testCharacterFrequenciesKeepMostFrequent() {
        Map<String, Double> freq = new Text("ABCC").getCharacterFrequencies(null, 2);
        assertEquals(Arrays.asList("A", "C"), Arrays.asList(freq.keySet().toArray()));
        assertEquals(0.5, freq.get("C"), 1e-9);
    }

    /** Umlauts become two letters before the upper case, and line breaks go. */
    public void testPrepareText() {
        Text prepared = Text.prepareText(new Text("Grüße\r\naus Köln"), true, true, true);
        assertEquals("GRUESSEAUS KOELN", prepared.getString());
    }

    /**
     * AAB: 2 of the 6 ordered pairs coincide, 0.3333; the Friedman estimate for 26 characters is
     * 3 * (0.0762 - 1/26) / (2 * 0.3333 + 0.0762 - 3/26) = 0.1804.
     */
    public void testCoincidenceIndexAndFriedman() {
        Text text = new Text("AAB");
        assertEquals(0.3333, text.getCoincidenceIndex(), 1e-9);
        assertEquals(0.1804, text.getFriedmanTestResult(26), 1e-9);
    }
}

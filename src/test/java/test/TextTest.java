package test;

import algorithms.Text;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import junit.framework.TestCase;
import main.GermanTextProperties;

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
        // the same from the Latin-1 bytes of a file
        prepared = Text.prepareText(new Text("Grüße\r\naus Köln".getBytes(StandardCharsets.ISO_8859_1)), true, true, true);
        assertEquals("GRUESSEAUS KOELN", prepared.getString());
    }

    /**
     * E 15%, space 12% and vowels 33% fit German; E is the most frequent character although A
     * comes first in the text.
     */
    public void testCorrespondsToGermanProperties() {
        String block = "A".repeat(10) + " ".repeat(12) + "E".repeat(15) + "O".repeat(8) + "BCDFGHKLMNR".repeat(5);
        assertTrue(new Text(block.repeat(10)).correspondsToCleartextProperties(new GermanTextProperties()));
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

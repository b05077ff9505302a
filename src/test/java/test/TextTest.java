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
}

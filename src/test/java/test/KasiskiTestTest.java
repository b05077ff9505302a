package test;

import algorithms.KasiskiTest;
import algorithms.Text;

import junit.framework.TestCase;

public class KasiskiTestTest extends TestCase {

    /**
     * A repeated sequence grows as long as it repeats, so it counts for the GCDs up to its
     * length; longer minimum lengths find none (-1), and a text too short to repeat gives none.
     */
    public void testSequenceLengthsAndGCD() {
        KasiskiTest test = new KasiskiTest(new Text("ABCDxyABCDzw"));
        assertEquals(Integer.valueOf(6), test.getDistances().get("ABCD"));
        assertEquals(1, test.getDistances().size());
        assertEquals(6, test.getDistancesGCD(4));
        assertEquals(-1, test.getDistancesGCD(5));
        assertTrue(new KasiskiTest(new Text("ABCAB")).getDistances().isEmpty());
    }

    /** A sequence is lengthened only while the longer one repeats at the recorded distance. */
    public void testLongerSequenceMustRepeatAtDistance() {
        // ABCD repeats at distance 11, not at 6 where ABC does; the later ABC pair keeps distance 5.
        KasiskiTest test = new KasiskiTest(new Text("ABCDxxABCyyABCD"));
        assertEquals("{ABC=5}", test.getDistances().toString());
    }
}

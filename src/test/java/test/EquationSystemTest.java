package test;

import algorithms.EquationSystem;

import java.util.Vector;

import junit.framework.TestCase;

public class EquationSystemTest extends TestCase {

    /**
     * With n = 27 and m2 - m1 = 3, k is fixed only mod 9: the pairs 0 -> 1 and 3 -> 7 are solved
     * by k = 2, 11 and 20, each with s = 1.
     */
    public void testSeveralKeyPairs() {
        Vector<int[]> solution = new EquationSystem(0, 1, 3, 7, 27).getSolution();
        assertEquals(3, solution.size());
        int[] ks = { 2, 11, 20 };
        for (int i = 0; i < 3; i++) {
            assertEquals(ks[i], solution.get(i)[0]);
            assertEquals(1, solution.get(i)[1]);
        }
    }

    /** A difference of the ciphertexts that 3 does not divide leaves no key pair. */
    public void testNoKeyPair() {
        assertTrue(new EquationSystem(0, 0, 3, 1, 27).getSolution().isEmpty());
    }
}

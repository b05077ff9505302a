/*
 * Checks a permutation of 0..n-1. The tests cover position lookups, parsing cycle notation into a
 * permutation (or null on bad input), and printing either as a list of images or as cycles.
 */
package test;

import algorithms.Permutation;

import junit.framework.TestCase;

public class PermutationTest extends TestCase {

    public void testGetPosOf() {
        // Elements left unset stay 0, so this is {3, 2, 1, 0}, which is its own inverse.
        int[] is = new int[4];
        is[0] = 3;
        is[1] = 2;
        is[2] = 1;
        Permutation p = new Permutation(is);
        assertEquals(0, p.getPosOf(3));
        assertEquals(3, p.getPosOf(0));
    }

    public void testGetReversePosOf() {
        // The array is {1, 2, 0, 3}. Since is[1] is 2 yet getReversePosOf(1) is expected to be 0,
        // the call returns the index that holds the given value.
        int[] is = new int[4];
        is[0] = 1;
        is[1] = 2;
        is[3] = 3;
        Permutation p = new Permutation(is);
        assertEquals(3, p.getReversePosOf(3));
        assertEquals(0, p.getReversePosOf(1));
    }

    public void testParsePermutation() {
        Permutation p = Permutation.parsePermutation(5, "(0,1,2,3,4)");
        assertNotNull(p);
        System.out.println(p);
        // toString lists each element's image: the cycle sends 0 to 1 and so on up to 4 to 0.
        assertEquals("(1,2,3,4,0)", p.toString());

        p = Permutation.parsePermutation(5, "(1, 2, 3  )");
        assertNotNull(p);
        System.out.println(p);
        assertEquals("(0,2,3,1,4)", p.toString());

        p = Permutation.parsePermutation(5, "(1, 2, 3  ) (0, 4)");
        assertNotNull(p);
        System.out.println(p);
        assertEquals("(4,2,3,1,0)", p.toString());

        // A one-element cycle fixes its element, so the result is the identity.
        p = Permutation.parsePermutation(5, "  (  4  )      ");
        assertNotNull(p);
        System.out.println(p);
        assertEquals("(0,1,2,3,4)", p.toString());

        // Null is expected for out-of-range elements, text outside parentheses, empty cycles,
        // commas between cycles, unbalanced parentheses and too many elements.
        p = Permutation.parsePermutation(4, " (5)");
        assertNull(p);

        p = Permutation.parsePermutation(5, "x");
        assertNull(p);

        p = Permutation.parsePermutation(5, "(   )");
        assertNull(p);

        p = Permutation.parsePermutation(5, "(4,3)(   )");
        assertNull(p);

        p = Permutation.parsePermutation(5, "(4,3),(2,1)");
        assertNull(p);

        p = Permutation.parsePermutation(5, ")   )");
        assertNull(p);

        p = Permutation.parsePermutation(5, "3)   )");
        assertNull(p);

        p = Permutation.parsePermutation(5, ",3)   )");
        assertNull(p);

        p = Permutation.parsePermutation(5, "(0,1,2,3,4,5)");
        assertNull(p);

        p = Permutation.parsePermutation(5, "(0");
        assertNull(p);

        p = Permutation.parsePermutation(5, "(");
        assertNull(p);
    }

    public void testToStringCycleNotation() {
        Permutation p = Permutation.parsePermutation(5, "(0,1,2,3,4)");
        assertEquals("(0,1,2,3,4)", p.toStringCyleNotation());

        p = Permutation.parsePermutation(5, "(0,1)(2,3,4)");
        assertEquals("(0,1)(2,3,4)", p.toStringCyleNotation());

        p = Permutation.parsePermutation(5, "(0)(1)(2)(3,4)");
        assertEquals("(0)(1)(2)(3,4)", p.toStringCyleNotation());

        p = Permutation.parsePermutation(5, "(4,1)(2)(3,0)");
        // Each cycle is printed starting at its smallest element, cycles are ordered by that
        // element, and fixed points appear as single cycles; (7,5,6) becomes (5,6,7).
        assertEquals("(0,3)(1,4)(2)", p.toStringCyleNotation());

        p = Permutation.parsePermutation(8, "(7,5,6)(4,1)(2)(3,0)");
        assertEquals("(0,3)(1,4)(2)(5,6,7)", p.toStringCyleNotation());
    }
}

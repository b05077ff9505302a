/*
 * Checks a block transposition cipher that pads its input with a fill character to whole 3x3
 * blocks. Decryption returns that padding as well, and decrypting input that is no whole number of
 * blocks throws.
 */
package test;

import algorithms.Permutation;
import algorithms.Text;
import algorithms.crypto.MatrixTransposition;

import junit.framework.TestCase;

public class MatrixTranspositionTest extends TestCase {

    public void testEncrypt() {

        // is[2] stays 0 by Java's default, so the array is {1, 2, 0}.
        int[] is = new int[3];
        is[0] = 1;
        is[1] = 2;
        Permutation p = new Permutation(is);
        Text inputText = new Text("Das ist das Haus vom Nikolaus.");
        MatrixTransposition mt = new MatrixTransposition(p, 'x');
        Text outputText = mt.encrypt(inputText);
        System.out.println("outputText: \"" + outputText.getString() + "\"");
        // The 30 characters are padded with six 'x' to 36. Each block, such as "Das ist d", is
        // filled row by row and read column by column in the order 1, 2, 0, giving "ai ssdD t".
        assertEquals("ai ssdD tsa  uvaHsmil kaoNosxx.xxuxx", outputText.getString());
    }

    public void testDecrypt() {
        int[] is = new int[3];
        is[0] = 1;
        is[1] = 2;
        Permutation p = new Permutation(is);
        Text inputText = new Text("ai ssdD tsa  uvaHsmil kaoNosxx.xxuxx");
        MatrixTransposition mt = new MatrixTransposition(p, 'x');
        Text outputText = mt.decrypt(inputText);
        System.out.println("outputText: \"" + outputText.getString() + "\"");
        assertEquals("Das ist das Haus vom Nikolaus.xxxxxx", outputText.getString());
    }

    /** Decryption needs whole matrices: 10 characters do not fill 3x3 matrices. */
    public void testDecryptRejectsPartialMatrix() {
        MatrixTransposition mt = new MatrixTransposition(Permutation.parsePermutation(3, "(0,1,2)"), 'x');
        try {
            mt.decrypt(new Text("ABCDEFGHIJ"));
            fail("10 characters are no whole number of 3x3 matrices");
        } catch (IllegalArgumentException e) {
            // expected
        }
    }
}

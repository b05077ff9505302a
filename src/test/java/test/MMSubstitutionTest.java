/*
 * Checks a substitution cipher keyed by two numbers over an alphabet. Encryption and decryption
 * share the key (3, 3) and swap each other's input and expected output, and a third test checks
 * that the constructor throws when the first number shares a factor with the alphabet length.
 */
package test;

import algorithms.Alphabet;
import algorithms.Text;
import algorithms.crypto.MMSubstitution;

import junit.framework.TestCase;

public class MMSubstitutionTest extends TestCase {

    public void testEncrypt() throws Exception {
        Alphabet alphabet = new Alphabet("ABCDEFG");
        MMSubstitution cipher = new MMSubstitution(3, 3, alphabet);
        Text text = new Text("ABCDEFGABCDEFG");
        // The expected text matches mapping letter index i to (3*i + 3) mod 7; for example E (4)
        // gives 15 mod 7 = 1, which is B.
        String correctCipherText = new String("DGCFBEADGCFBEA");
        String actualCipherText = cipher.encrypt(text);
        System.out.println(actualCipherText);
        assertEquals(correctCipherText, actualCipherText);
    }

    public void testDecrypt() throws Exception {
        Alphabet alphabet = new Alphabet("ABCDEFG");
        MMSubstitution cipher = new MMSubstitution(3, 3, alphabet);
        Text text = new Text("DGCFBEADGCFBEA");
        String correctPlainText = new String("ABCDEFGABCDEFG");
        String actualPlainText = cipher.decrypt(text);
        System.out.println(actualPlainText);
        assertEquals(correctPlainText, actualPlainText);
    }

    /** k must be coprime to the alphabet length. */
    public void testRejectsKNotCoprime() throws Exception {
        try {
            new MMSubstitution(2, 0, new Alphabet("ABCDEF"));
            fail("k = 2 is not coprime to 6");
        } catch (IllegalArgumentException e) {
            // expected
        }
    }
}

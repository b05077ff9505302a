/*
 * Checks a polyalphabetic substitution keyed by a text. Encryption and decryption with key "AB"
 * use each other's input and expected output over the same 14 letters.
 */
package test;

import algorithms.Alphabet;
import algorithms.Text;
import algorithms.crypto.PMSubstitution;

import junit.framework.TestCase;

public class PMSubstitutionTest extends TestCase {

    public void testEncrypt() throws Exception {
        Alphabet alphabet = new Alphabet("ABCDEFG");
        PMSubstitution cipher = new PMSubstitution(new Text("AB"), alphabet);
        Text text = new Text("ABCDEFGABCDEFG");
        // This matches adding the index of A (0) and then B (1) in turn, mod 7; the last G plus 1
        // wraps around to A.
        String correctCipherText = new String("ACCEEGGBBDDFFA");
        String actualCipherText = cipher.encrypt(text);
        System.out.println(actualCipherText);
        assertEquals(correctCipherText, actualCipherText);
    }

    public void testDecrypt() throws Exception {
        Alphabet alphabet = new Alphabet("ABCDEFG");
        PMSubstitution cipher = new PMSubstitution(new Text("AB"), alphabet);
        Text text = new Text("ACCEEGGBBDDFFA");
        String correctPlainText = new String("ABCDEFGABCDEFG");
        String actualPlainText = cipher.decrypt(text);
        System.out.println(actualPlainText);
        assertEquals(correctPlainText, actualPlainText);
    }

}

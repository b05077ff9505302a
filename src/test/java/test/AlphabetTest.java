package test;

import algorithms.Alphabet;
import algorithms.AlphabetException;

import i18n.Messages;

import junit.framework.TestCase;

public class AlphabetTest extends TestCase {

    /** A repeated character is refused, naming the character, its code and where it repeats. */
    public void testRepeatedCharacterNamed() {
        try {
            new Alphabet("ABCB\n".getBytes());
            fail("a repeated character must be refused");
        } catch (AlphabetException e) {
            assertEquals(Messages.getString("Alphabet.2") + "B\n" + Messages.getString("Alphabet.4") + 66
                    + "\n" + Messages.getString("Alphabet.5") + 3, e.getMessage());
        }
    }
}

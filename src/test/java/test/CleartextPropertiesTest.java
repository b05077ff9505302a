package test;

import junit.framework.TestCase;
import main.EnglishTextProperties;
import main.GermanTextProperties;

public class CleartextPropertiesTest extends TestCase {

    /** Each language names its most frequent character first. */
    public void testMostProbableCharacter() {
        assertEquals(Character.valueOf('E'), new GermanTextProperties().getMostProbableCharacter());
        assertEquals(Character.valueOf(' '), new EnglishTextProperties().getMostProbableCharacter());
    }
}

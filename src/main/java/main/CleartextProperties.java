package main;

import algorithms.SortMap;

import java.util.Iterator;
import java.util.Vector;

/**  Base class definition for the cleartext properties of the text to analyze <br>
 * Use one of the existing subclasses or define new subclasses
 */
public abstract class CleartextProperties {

    /**
     * Model compares this name to decide whether new properties differ from the current ones.
     */
    String name;

    /** Holds the naturally occurring frequencies of every character */
    SortMap<Character,Double> characterFrequencies;

    /** Characters that indicate the separation of words */
    Vector<Character> wordSeparationChars;

    /** Characters that are vowels */
    Vector<Character> vowels;

    /** Overall frequency of vowels */
    Double vowelFrequency;

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the characterFrequencies
     */
    public SortMap<Character,Double> getCharacterFrequencies() {
        return characterFrequencies;
    }

    /** Return the Character value which is most probable */
    public Character getMostProbableCharacter() {
      // Takes the first key, which is the most frequent only if the subclass called
      // sortByValueDecreasing after its last put. An empty map yields null.
      for (Iterator<Character> iterator = characterFrequencies.keySet().iterator(); iterator.hasNext(); ) {
        Character c = iterator.next();
        return c; // return first element of the sorted SortMap
      }
      return null;
    }

    /**
     * @return the wordSeparationChars
     */
    public Vector<Character> getWordSeparationChars() {
        return wordSeparationChars;
    }

    /**
     * @return the vowels
     */
    public Vector<Character> getVowels() {
        return vowels;
    }

    /**
     * @return the vowelFrequency
     */
    public Double getVowelFrequency() {
        return vowelFrequency;
    } 
}

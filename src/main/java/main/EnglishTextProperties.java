/*
 * Describes English cleartext for the analysis by filling the inherited fields in the constructor.
 * Letter and space frequencies go into a map that is then sorted by decreasing value, so the first
 * key is the most probable character. Word separators and the vowels A, E, I, O, U follow. The
 * overall vowel frequency is summed from the frequency map, so that block must run after the map
 * is filled.
 */
package main;

import algorithms.SortMap;

import i18n.Messages;

import java.util.Vector;

/**
 * Class definition of the properties english language
 */
public class EnglishTextProperties extends CleartextProperties {
    
    public EnglishTextProperties() {
        this.name = Messages.getString( "EnglishTextProperties.0" ); //$NON-NLS-1$
        
        { // initialize character frequencies for english language
            this.characterFrequencies = new SortMap<Character,Double>();
            // The space is counted as a character too, and it has the largest share of all
            // entries.
            this.characterFrequencies.put( ' ', 0.191 );
            this.characterFrequencies.put( 'A', 0.065 );
            this.characterFrequencies.put( 'B', 0.012 );
            this.characterFrequencies.put( 'C', 0.021 );
            this.characterFrequencies.put( 'D', 0.035 );
            this.characterFrequencies.put( 'E', 0.103 );
            this.characterFrequencies.put( 'F', 0.02 );
            this.characterFrequencies.put( 'G', 0.016 );
            this.characterFrequencies.put( 'H', 0.049 );
            this.characterFrequencies.put( 'I', 0.056 );
            this.characterFrequencies.put( 'J', 0.001 );
            this.characterFrequencies.put( 'K', 0.005 );
            this.characterFrequencies.put( 'L', 0.033 );
            this.characterFrequencies.put( 'M', 0.02 );
            this.characterFrequencies.put( 'N', 0.056 );
            this.characterFrequencies.put( 'O', 0.06 );
            this.characterFrequencies.put( 'P', 0.014 );
            this.characterFrequencies.put( 'Q', 0.001 );
            this.characterFrequencies.put( 'R', 0.05 );
            this.characterFrequencies.put( 'S', 0.052 );
            this.characterFrequencies.put( 'T', 0.073 );
            this.characterFrequencies.put( 'U', 0.023 );
            this.characterFrequencies.put( 'V', 0.008 );
            this.characterFrequencies.put( 'W', 0.017 );
            this.characterFrequencies.put( 'X', 0.001 );
            this.characterFrequencies.put( 'Y', 0.015 );
            this.characterFrequencies.put( 'Z', 0.001 );
            // After this sort, getMostProbableCharacter returns the first key, which is the space
            // (0.191) rather than E (0.103).
            this.characterFrequencies.sortByValueDecreasing();
        }
        
        { // initialize word separation characters for english language
            this.wordSeparationChars = new Vector<Character>();
            this.wordSeparationChars.add( ' ' );
            this.wordSeparationChars.add( '.' );
            this.wordSeparationChars.add( ',' );
            this.wordSeparationChars.add( '?' );
            this.wordSeparationChars.add( '!' );
            this.wordSeparationChars.add( ';' );
            this.wordSeparationChars.add( ':' );
        }
          
        { // initialize vowels and their overall frequency for english language
            // Only upper-case vowels are listed, which matches the upper-case keys of the
            // frequency map used for the sum below.
            this.vowels = new Vector<Character>();
            this.vowels.add( 'A' );
            this.vowels.add( 'E' );
            this.vowels.add( 'I' );
            this.vowels.add( 'O' );
            this.vowels.add( 'U' );
            
            // Starts at zero and adds each vowel's share from the map: 0.065 + 0.103 + 0.056 +
            // 0.06 + 0.023 = 0.307.
            this.vowelFrequency = 0d;
            for (Character c:this.vowels) {
                this.vowelFrequency += this.characterFrequencies.get( c );
            }
        }        
    }    
}

package main;

import algorithms.SortMap;

import i18n.Messages;

import java.util.Vector;

/**
 * Class definition of the properties for german language
 */
public class GermanTextProperties extends CleartextProperties {
    
    public GermanTextProperties() {
        this.name = Messages.getString( "GermanTextProperties.0" ); //$NON-NLS-1$

        { // initialize character frequencies for german language
            // Holds only two entries, so 'E' (0.154) sorts ahead of the space (0.12) and is the
            // most probable character.
            this.characterFrequencies = new SortMap<Character,Double>();
            this.characterFrequencies.put( 'E', 0.154 );
            this.characterFrequencies.put( ' ', 0.12 );
            this.characterFrequencies.sortByValueDecreasing();
        }

        { // initialize word separation characters for german language
            this.wordSeparationChars = new Vector<Character>();
            this.wordSeparationChars.add( ' ' );
            this.wordSeparationChars.add( '.' );
            this.wordSeparationChars.add( ',' );
            this.wordSeparationChars.add( '?' );
            this.wordSeparationChars.add( '!' );
            this.wordSeparationChars.add( ';' );
            this.wordSeparationChars.add( ':' );
        }

        { // initialize vowels and their overall frequency for german language
            this.vowels = new Vector<Character>();
            this.vowels.add( 'A' );
            this.vowels.add( 'E' );
            this.vowels.add( 'I' );
            this.vowels.add( 'O' );
            this.vowels.add( 'U' );
            // The umlauts count as vowels, but they have no entries in characterFrequencies.
            this.vowels.add( '\u00C4' ); // Unicode for CAPITAL Letter A with diaeresis
            this.vowels.add( '\u00D6' ); // Unicode for CAPITAL Letter O with diaeresis
            this.vowels.add( '\u00DC' ); // Unicode for CAPITAL Letter U with diaeresis

            // Fixed by hand rather than summed, because most of the vowels above have no frequency
            // entry. Keep it in step with the vowel list when either changes.
            this.vowelFrequency = 0.337;
        }        
    }
}

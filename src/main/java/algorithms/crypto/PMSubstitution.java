package algorithms.crypto;

import algorithms.Alphabet;
import algorithms.SortMap;
import algorithms.Text;

import i18n.Messages;

import java.security.SecureRandom;

import main.CleartextProperties;

/**
 * Each character is shifted by the key character at the same position modulo the key length, with
 * indices taken modulo the alphabet length.
 */
public class PMSubstitution
{
   private Text      key;
   private Alphabet  alphabet;

////////////////////////////////////////////////////////////////////////////

   public PMSubstitution( Text pKey, Alphabet pAlphabet ) throws IllegalArgumentException
   {
      setParams( pKey, pAlphabet );
   }

////////////////////////////////////////////////////////////////////////////

   public void setParams( Text pKey, Alphabet pAlphabet ) throws IllegalArgumentException
   {
      // Both are assigned after the key checks, so a rejected key leaves the old pair in place.
      if( pKey == null )
      {
         throw new IllegalArgumentException( Messages.getString( "PMSubstitution.0" ) );
      } // if( pKey == null )

      if( pKey.containsAlphabetCharactersOnly( pAlphabet ) == false )
      {
         throw new IllegalArgumentException( Messages.getString( "PMSubstitution.1" ) );
      } // if( pKey.containsAlphabetCharactersOnly( pAlphabet ) == false )

      alphabet = pAlphabet;
      key = pKey;
   } // public void setParams( Text pKey, Alphabet pAlphabet ) throws IllegalArgumentException

////////////////////////////////////////////////////////////////////////////

   public String encrypt( Text plaintext )
   {
      StringBuffer result = new StringBuffer();

      for( int i = 0; i < plaintext.getString().length(); i++ )
      {
         // With 26 characters, a plaintext index of 20 and a key index of 10 give (20+10)%26 = 4.
         result.append( alphabet.getCharAt( ( alphabet.getIndexOf( plaintext.getString().charAt( i ) ) + alphabet.getIndexOf( key.getString().charAt( i % key.getString().length() ) ) ) % alphabet.getLength() ) );
      } // for( int i = 0; i < plaintext.getString().length(); i++ )

      return result.toString();
   } // public String encrypt( Text plaintext )

////////////////////////////////////////////////////////////////////////////

   public String decrypt( Text ciphertext )
   {
      StringBuffer result = new StringBuffer();

      for( int i = 0; i < ciphertext.getString().length(); i++ )
      {
         // Java's % keeps the sign of the dividend. For example, 3-5 gives -2, which is moved to
         // 24 below for a length of 26.
         int index = ( alphabet.getIndexOf( ciphertext.getString().charAt( i ) ) - alphabet.getIndexOf( key.getString().charAt( i % key.getString().length() ) ) ) % alphabet.getLength();

         if( index < 0 )
         {
            index += alphabet.getLength();
         } // if( index < 0 )

         result.append( alphabet.getCharAt( index ) );
      } // for( int i = 0; i < ciphertext.getString().length(); i++ )

      return result.toString();
   } // public String decrypt( Text ciphertext )

////////////////////////////////////////////////////////////////////////////

   public static char[][] getProbableKeyChars( Text text, Alphabet alphabet, int keyLength, CleartextProperties cp )
   {
      if( keyLength < 1 )
      {
         throw new IllegalArgumentException( Messages.getString( "PMSubstitution.2" ) );
      } // if( keyLength < 1 )

      if( text == null )
      {
         throw new IllegalArgumentException( Messages.getString( "PMSubstitution.3" ) );
      } // if( text == null )

      char[][] result = new char[ keyLength ][ 2 ];

      for( int i = 0; i < keyLength; i++ )
      {
         StringBuffer monotext = new StringBuffer();

         // Column i collects every keyLength-th character starting at i. With keyLength 3, column
         // 1 takes positions 1, 4, 7 and so on.
         for( int j = i; j < text.getString().length(); j += keyLength )
         {
            monotext.append( text.getString().substring( j, j + 1 ) );
         } // for( int j = i; j < text.getString().length(); j += keyLength )

         Text                    t         = new Text( monotext.toString() );
         SortMap<String, Double> probChars = new SortMap<>( t.getCharacterFrequencies( null, 2 ) );
         probChars.sortByValueDecreasing();
         int  i2char;

         try
         {
            i2char = alphabet.getIndexOf( cp.getMostProbableCharacter() ); // index of the most probable plaintext char in alphabet
         }
         catch( Exception e )
         {
            // Any exception while finding the most probable plaintext character discards the whole
            // result, including columns already filled.
            return null;
         } // try

         int j = 0;

         for( String c : probChars.keySet() )
         {
            // This assumes the most probable plaintext character was encrypted to c. With A..Z, an
            // H in the column and an E in plaintext give key index 7-4 = 3, which is D.
            int j2char = ( alphabet.getIndexOf( c.charAt( 0 ) ) - i2char ) % alphabet.getLength();

            if( j2char < 0 )
            {
               j2char += alphabet.getLength();
            } // if( j2char < 0 )

            // Row i keeps key candidates in the order of decreasing frequency of the column
            // characters.
            result[ i ][ j ] = alphabet.getCharAt( j2char ); // key char that shifts the most probable plaintext char onto c
            j++;
         } // for( String c : probChars.keySet() )
      } // for( i = 0; i < keyLength; i++ )

      return result;
   } // public static char[][] getProbableKeyChars( Text text, Alphabet alphabet, int keyLength, CleartextProperties cp )

////////////////////////////////////////////////////////////////////////////

   public static Text createKey( int length, Alphabet pAlphabet )
   {
      if( length <= 0 )
      {
         throw new IllegalArgumentException( Messages.getString( "PMSubstitution.4" ) );
      } // if( length <= 0 )

      String       newKey   = "";
      SecureRandom srandom  = new SecureRandom();

      for( int i = 0; i < length; i++ )
      {
         // nextInt gives a uniform index in 0..length-1, so every alphabet character can occur.
         newKey += pAlphabet.getCharAt( srandom.nextInt( pAlphabet.getLength() ) );
      } // for( int i = 0; i < length; i++ )

      return new Text( newKey );
   } // public static Text createKey( int length, Alphabet pAlphabet )

////////////////////////////////////////////////////////////////////////////

} // public class PMSubstitution

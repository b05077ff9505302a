package algorithms.crypto;

import algorithms.Permutation;
import algorithms.Text;

import i18n.Messages;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

/**
 * Implementation of a matrix transposition<br>
 * The text is split into square matrices whose columns are read in the order given by a permutation.
 */
public class MatrixTransposition {
	private Permutation p;
	private char fillCharacter;
	
	/**
	 * This defines the maximum block size that an algorithm will try
	 * when trying to guess the block size of a transposition.
	 */
	private static int MAX_BLOCKSIZE_FOR_ANALYSIS = 100;
	
	/**
	 * Constructor
	 * @param pPermutation The permutation
	 * @param pFillCharacter Fill character for the end of the ciphertext if the plaintext length is not a multiple of the matrix size
	 * @throws IllegalArgumentException pPermutation is null
	 */
	public MatrixTransposition(Permutation pPermutation, char pFillCharacter) throws IllegalArgumentException {
		setParams(pPermutation, pFillCharacter);
	}
		
	/**
	 * Set the new parameters for this matrix transposition instance<br>
	 * pPermutation can't be null
	 * @param pPermutation The permutation
	 * @param pFillCharacter Fill character for the end of the ciphertext if the plaintext length is not a multiple of the matrix size
	 * @throws IllegalArgumentException pPermutation is null
	 */
	public void setParams(Permutation pPermutation, char pFillCharacter) throws IllegalArgumentException {
		if (pPermutation == null) {
			throw new IllegalArgumentException(Messages.getString("MatrixTransposition.0")); //$NON-NLS-1$
		}
		
		this.p = pPermutation;
		
		this.fillCharacter = pFillCharacter;
	}
	
	
	/**
	 * Encrypts a text
	 * @param plaintext The plaintext
	 * @return The encrypted text
	 */
	public Text encrypt(Text plaintext) {
		// 2-dimensional: l*l
		int matSize = p.getLength() * p.getLength();
		
		int numMat;
		
		// Rounds up, so a partial last matrix is padded. Example: length 10 with a permutation of
		// length 3 (matSize 9) gives 2 matrices and 18 output characters, 8 of them fill
		// characters.
		if (plaintext.getString().length() % matSize > 0) {
			numMat = plaintext.getString().length() / matSize + 1;
		} else {
			numMat = plaintext.getString().length() / matSize;
		}		
		
		StringBuffer result = new StringBuffer();
		
		// i = number of the currently processed transposition matrix
		for (int i = 0; i < numMat; i++) {
			for (int j = 0; j < p.getLength(); j++) {
				// k... current character
				for (int k = 0; k < p.getLength(); k++) {
					// Row k, column getPosOf(j) of matrix i; output is written column by column,
					// so its length is always a multiple of matSize and decrypt accepts it.
					int index = i * matSize + k * p.getLength() + p.getPosOf(j);
					if (index >= plaintext.getString().length()) {
						result.append(fillCharacter);
					} else {
						result.append(plaintext.getString().charAt(index));
					}
				}
			}
		}
		
		return new Text(result.toString());
	}
	
	
	/**
	 * Decrypts the given text with the permutation of this instance.<br>
	 * The length of the ciphertext has to be a multiple of the matrix size (permutation length squared)
	 * @param ciphertext The ciphertext
	 * @return The decrypted plaintext
	 * @throws IllegalArgumentException If the ciphertext length is not a multiple of the matrix size
	 */
	public Text decrypt(Text ciphertext) throws IllegalArgumentException {
		// 2-dimensional: l*l
		int matSize = p.getLength() * p.getLength();
		
		if (ciphertext.getString().length() % matSize > 0) {
			throw new IllegalArgumentException(Messages.getString("MatrixTransposition.1") +  //$NON-NLS-1$
					Messages.getString("MatrixTransposition.2") + ciphertext.getString().length() + "\n" +  //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("MatrixTransposition.4") + p.getLength() + " * " + p.getLength() + " = " + matSize); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		
		// Fill characters added by encrypt are not removed, so the output has the same length as
		// the ciphertext.
		int numMat = ciphertext.getString().length() / matSize;
		
		StringBuffer result = new StringBuffer();
		
		// i = number of the currently processed transposition matrix
		for (int i = 0; i < numMat; i++) {
			for (int j = 0; j < p.getLength(); j++) {
				// k... current character
				for (int k = 0; k < p.getLength(); k++) {
					// get reverse position (inverse) of k
					int index = i * matSize + p.getReversePosOf(k) * p.getLength() + j;
					if (index >= ciphertext.getString().length()) {
						result.append(fillCharacter);
					} else {
						result.append(ciphertext.getString().charAt(index));
					}
				}
			}
		}
		
		return new Text(result.toString());
	}


	/**
	 * For every block size, split the text into blocks of that size and count how many blocks
	 * fall into each vowel ratio class
	 * @param text The ciphertext
	 * @param vowels A list of all vowels that should be considered
	 * @param dividersOnly Set to true to only check block sizes that divide the text length
	 * @return A structure [0] = blocksize; [1..10] = number of blocks per vowel ratio class
	 */
	public static Vector<int[]> getVowelFrequencies(Text text, Vector<Character> vowels, boolean dividersOnly) {
		Vector<int[]> result = new Vector<int[]>();
		
		// for all blocksizes
		for (int i = 1; i < MatrixTransposition.MAX_BLOCKSIZE_FOR_ANALYSIS; i++) {
			// Block sizes run from 1 to MAX_BLOCKSIZE_FOR_ANALYSIS - 1. With dividersOnly false,
			// characters after the last full block are ignored, and a size longer than the text
			// still adds a row of zeros.
			if (! dividersOnly || (dividersOnly && (text.getString().length() % i == 0))) {
				// [0] -> blocksize, [1]..[10] -> vowel ratio classes (low to high)
				int[] resForBl = new int[11];
				
				// blocksize is written to the field [0]
				resForBl[0] = i;
				
				// j ... jth block of size i
				for (int j = 0; j < text.getString().length() / i; j++) {
					// count how many vowels are in the current block
					int vowelCount = 0;
					
					for (int k = 0 ; k < i; k++) {
						// go through each character in the block
						// check if the character is a vowel
						boolean found = false;
						
						for (int l = 0; (! found) && (l < vowels.size()); l++) {
							if (text.getString().charAt(j * i + k) == vowels.elementAt(l)) {
								found = true;
							}
						}
						
						if (found) {
							vowelCount++;
						}
					}
					
					// add the block to its vowel ratio class
					// a block of vowels only falls into the last class
					int index = (10 * vowelCount / i) + 1;
					// Integer division. Example: block size 7 with 3 vowels gives 30 / 7 + 1 = 5.
					// An all-vowel block gives 11 and is moved into class 10, which it shares with
					// ratios from 0.9 upward.
					if (index == 11) {
						index--;
					}
					
					resForBl[index]++;
				}
				
				// One entry per checked size, in increasing order of size.
				result.add(resForBl);
			}
		}
		
		return result;
	}
	
	
	/**
	 * Find pairs of consecutive ciphertext characters that also occur in the given word in the same order
	 * and collect their distances within the word
	 * @param text The ciphertext
	 * @param word A word that is assumed to occur in the plaintext
	 * @return Returns a map where for each character in the word, there is a map including each following character
	 * of the word, mapped to a vector of distances between the two characters in the word
	 */
	public static HashMap<Character, HashMap<Character, Vector<Integer>>> guessBlocksizeWithKnownWord(Text text,
			String word) {
		HashMap<Character, HashMap<Character, Vector<Integer>>> result = new HashMap<Character, HashMap<Character, Vector<Integer>>>();
		
		// m, k -> word index, i -> text index
		for (int m = 0; m < word.length(); m++) {
			// Stops one before the end because each check also reads position i + 1.
			for (int i = 0; i < text.getString().length() - 1; i++) {
				if (text.getString().charAt(i) == word.charAt(m)) {
					for (int k = m + 1; k < word.length(); k++) {
						if (word.charAt(k) == text.getString().charAt(i + 1)) {
							// match of two characters in consecutive order
							
							// if no map exists for the current first character
							if (! result.containsKey(word.charAt(m))) {
								result.put(word.charAt(m), new HashMap<Character, Vector<Integer>>());
							}
							
							// add the distance to the distance vector from the current match
							HashMap<Character, Vector<Integer>> seqMap = result.get(word.charAt(m));
							
							if (! seqMap.containsKey(word.charAt(k))) {
								seqMap.put(word.charAt(k), new Vector<Integer>());
							}
							
							Vector<Integer> dists = seqMap.get(word.charAt(k));
							
							// One distance per match, so a distance found several times is stored
							// several times; repeated letters in the word share one key and merge
							// their distances. Distances are always at least 1.
							dists.add(k - m);
						}
						
					}
				}
			}
		}
		
		return result;
	}


	/**
	 * Create a random permuation with length <code>matrixWidth</code>
	 * @param matrixWidth The matrix width of the permutation (length of the permutation)
	 * @return A random permutation with <code>matrixWidth</code> elements
	 * @throws IllegalArgumentException If matrixWidth &lt; 1
	 */
	public static Permutation createKey(int matrixWidth) {
		if (matrixWidth <= 0) {
			throw new IllegalArgumentException(Messages.getString("MatrixTransposition.7")); //$NON-NLS-1$
		}
		
		int[] permuation = new int[matrixWidth];
		Vector<Integer> numbers = new Vector<Integer>();
		
		Random srandom = new SecureRandom();

		// The pool holds each value 0..matrixWidth-1 once.
		for (int i = 0; i < matrixWidth; i++) {
			// 0 is the lowest value for the permutation
			numbers.add(new Integer(i));
		}
		
		// i is the permutation index, a randomly chosen remaining number is the permutation value
		for (int i = 0; i < matrixWidth; i++) {
			// Draws without replacement, so each value appears exactly once and every ordering is
			// equally likely.
			int pos = srandom.nextInt(numbers.size());
			permuation[i] = numbers.elementAt(pos).intValue();
			
			numbers.removeElementAt(pos);
		}
		
		return new Permutation(permuation);
	}
}

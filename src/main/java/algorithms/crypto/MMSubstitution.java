package algorithms.crypto;

import algorithms.Alphabet;
import algorithms.Text;

import i18n.Messages;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Implementation of a multiplicative-additive monoalphabetic substitution cipher (c = p * k + s mod n)
 */
public class MMSubstitution {
	private int k; // multiplicative part [1..n-1]
	private int s; // additive part [0...n-1]
	private Alphabet alphabet; // example: ABCDEF...
	
	
	/**
	 * Constructor
	 * @param pK k
	 * @param pS s
	 * @param pAlphabet The alphabet which is used for encryption
	 */
	public MMSubstitution(int pK, int pS, Alphabet pAlphabet) {
		setParams(pK, pS, pAlphabet);
	}
	
	
	/**
	 * Set the new parameters k and s for this instance<br>
	 * k must be coprime to the number of characters in the alphabet or an exception will be thrown
	 * @param pK multiplicative part, coprime to the alphabet length
	 * @param pS additive part
	 * @param pAlphabet The alphabet which is used for encryption
	 * @throws IllegalArgumentException If pK is not coprime to the alphabet length
	 */
	public void setParams(int pK, int pS, Alphabet pAlphabet) {
		// pK of 0 or equal to the alphabet length is rejected, since GCD then returns the length.
		// The check comes first, so a rejected pK leaves all parameters unchanged.
		if (MMSubstitution.GCD(pK, pAlphabet.getLength()) > 1) {
			throw new IllegalArgumentException(Messages.getString("MMSubstitution.0")); //$NON-NLS-1$
		}
		
		this.alphabet = pAlphabet;
		
		// A negative shift is brought into 0..n-1, so encrypt never computes a negative index.
		this.s = (pS % alphabet.getLength() + alphabet.getLength()) % alphabet.getLength();
		
		this.k = pK % alphabet.getLength();
	}

	
	/**
	 * Calculate greatest common divisor of two numbers
	 * @param a number 'a'
	 * @param b number 'b'
	 * @return Returns greatest common divisor of 'a' and 'b'
	 */
	private static int GCD(int a, int b) {
		// Euclid's algorithm. Example: GCD(12, 26) calls GCD(26, 12), GCD(12, 2), GCD(2, 0) and
		// returns 2.
		if(b == 0) {
			return a;
        } else {
        	return GCD(b, a%b);
        }
	}


	/**
	 * Encrypt the given plaintext with this substitution
	 * @param plaintext the plaintext
	 * @return the ciphertext
	 */
	public String encrypt(Text plaintext) {
		StringBuffer result = new StringBuffer();
		
		// Example with n = 26, k = 3, s = 5: index 7 maps to (21 + 5) % 26 = 0.
		for (int i = 0; i < plaintext.getString().length(); i++) {
			// encrypt the character at the specified position
			result.append(alphabet.getCharAt((alphabet.getIndexOf(plaintext.getString().charAt(i)) * k + s) % alphabet.getLength()));
		}
		
		return result.toString();
	}
	
	
	/**
	 * Decrypt the given ciphertext with this substitution's parameters
	 * @param ciphertext the ciphertext
	 * @return the decrypted plaintext
	 */
	public String decrypt(Text ciphertext) {
		StringBuffer result = new StringBuffer();
		
		int invK = modInverse(k, alphabet.getLength());
		
		for (int i = 0; i < ciphertext.getString().length(); i++) {
			// decrypt the character at the specified position
			int index = (alphabet.getIndexOf(ciphertext.getString().charAt(i)) - s) * invK % alphabet.getLength();
			
			// Java's % keeps the sign of the dividend, so a negative remainder is moved into
			// 0..n-1. Example: index 0 with s = 5 and invK = 9 gives -45 % 26 = -19, then 7,
			// undoing the encrypt example.
			if (index < 0) {
				index += alphabet.getLength();
			}
			
			result.append(alphabet.getCharAt(index));
		}
		
		return result.toString();
	}
	
	
	/**
	 * Calculate v from the equation (px * v mod py = 1), px has to be coprime to py
	 * @param px the number to invert
	 * @param py the modulus
	 * @return v
	 * @throws IllegalArgumentException if px and py aren't coprimes
	 */
	private int modInverse(int px, int py) throws IllegalArgumentException {
		if (GCD(px, py) != 1) {
			throw new IllegalArgumentException(Messages.getString("MMSubstitution.1")); //$NON-NLS-1$
		}
		
		// Extended Euclid: x = ax * px + bx * py and y = ay * px + by * py hold throughout; when x
		// reaches 0, y is the gcd 1, so ay * px is 1 mod py.
		int x = px;
		int y = py;

        int ax = 1;
        int ay = 0;
      
        int bx = 0;
        int by = 1;
      
        while (x > 0) {
          if (x <= y) {
            int m = y / x;
            y = y - (m * x);
            ay = ay - (ax * m);
            by = by - (bx * m);
          } else { // x > y
            int h = x; x = y; y = h;
            h = ax; ax = ay; ay = h;
            h = bx; bx = by; by = h;
          }
        }
        
        // ay can be negative or larger than py, so it is reduced into 0..py-1.
        int inverse = ay % py;
        
        if (inverse < 0) {
        	inverse += py;
        }
        
        return inverse;
	}


	/**
	 * Create a random Key (multiplicator before adding, addend after multiplicator)
	 * @param alphabet the alphabet
	 * @return a 2-dimensional array with [0] = multiplicator, [1] = addend
	 */
	public static int[] createKey(Alphabet alphabet) {
		int[] result = new int[2];
		
		Random srandom = new SecureRandom();
		
		// we need the multiplicator to be coprime with the alphabet
		do {
			// Rejection sampling; 0 is never accepted for alphabets longer than one, since GCD(0,
			// n) = n.
			result[0] = srandom.nextInt(alphabet.getLength()); // generate random coefficients
		} while (GCD(result[0], alphabet.getLength()) != 1);
			
		result[1] = srandom.nextInt(alphabet.getLength());
		
		return result;
	}
}

package algorithms;

import i18n.Messages;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import main.CleartextProperties;

/**
 * This class stores and analyzes a text.
 */
public class Text {
	/**
	 * Non-empty when set by either constructor; removeNonAlphabetCharacters can later replace it
	 * with a shorter or empty string.
	 */
	private String text;
	
	/**
	 * This vector contains a list of listeners for text events
	 */
	Vector<TextListener> listeners;
	
	/**
	 * Create a Text object that corresponds to the specified string
	 * @param pText The text
	 * @throws IllegalArgumentException If the text is null or empty
	 */
	public Text(String pText) throws IllegalArgumentException {
		listeners = new Vector<TextListener>();
		
		if (pText == null) {
			throw new IllegalArgumentException(Messages.getString("Text.0")); //$NON-NLS-1$
		}
		
		if (pText.length() == 0) {
			throw new IllegalArgumentException(Messages.getString("Text.1")); //$NON-NLS-1$
		}
		
		this.text = pText;
	}
	
	
	/**
	 * Create a Text object from a byte array
	 * @param bytes The byte array which represents the text
	 * @throws IllegalArgumentException If the byte array is null or empty
	 */
	public Text(byte[] bytes) throws IllegalArgumentException {
		listeners = new Vector<TextListener>();
		
		if (bytes == null) {
			throw new IllegalArgumentException(Messages.getString("Text.0")); //$NON-NLS-1$
		}
		
		if (bytes.length == 0) {
			throw new IllegalArgumentException(Messages.getString("Text.1")); //$NON-NLS-1$
		}
		
		StringBuffer sb = new StringBuffer();
		
		for (int i = 0; i < bytes.length; i++) {
			// One char per byte, so the text length equals the array length and getBytes yields
			// one byte per char. The mask reads the byte as Latin-1, so 0xFC becomes U+00FC.
			sb.append((char) (bytes[i] & 0xFF));
		}
		
		this.text = sb.toString();
	}
	
	
	/**
	 * Get the internal representation of the text as a string
	 * @return The internal String representation of the text
	 */
	public String getString() {
		return text;
	}
	
	
	/**
	 * Return a byte array which represents the text
	 * @return The text as byte array
	 */
	public byte[] getBytes() {
		// Each char is cast to a byte, which keeps only its low 8 bits.
		byte[] result = new byte[text.length()];
		
		for (int i = 0; i < text.length(); i++) {
			result[i] = (byte) (text.charAt(i));
		}
		
		return result;
	}
	
	
	/**
	 * Return a readable representation of the text where all unprintable / special character
	 * are replaced with placeholders
	 * @param maxChars The maximum number of characters in the result string or -1 for infinite length
	 * @return Returns a readble representation of the text
	 */
	public String toReadableString(int maxChars) {
		String result = ""; //$NON-NLS-1$
		
		int len = text.length();
		
		// A negative maxChars means no limit and 0 yields an empty string; every input character
		// maps to exactly one output character, so the result has len characters.
		if ((maxChars < 0) || (len <= maxChars)) {
			// do nothing here
		} else {
			len = maxChars;
		}
		
		// Anything outside this list, including newlines and tabs, is shown as '.'; a '.' in the
		// text also stays '.', so the two look the same in the result.
		String allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890!\"§$%&/()=?`´'#,.-;:_<>| "; //$NON-NLS-1$
		
		for (int i = 0; i < len; i++) {
			if (allowedChars.contains(text.charAt(i) + "")) { //$NON-NLS-1$
				result += text.charAt(i);
			} else {
				result += "."; //$NON-NLS-1$
			}
		}
		
		return result;
	}
	
	
	/**
	 * Check if this Text contains only characters that occur also in the given Alphabet
	 * @param pAlphabet The alphabet to check against
	 * @return Returns true if this text consists only of characters contained in the given alphabet
	 */
	public boolean containsAlphabetCharactersOnly(Alphabet pAlphabet) {
		// A null alphabet yields false rather than an exception, unlike
		// removeNonAlphabetCharacters.
		if (pAlphabet == null) {
			return false;
		}
		
		boolean result = true;
		
		for (int i = 0; i < text.length(); i++) {
			// Stops at the first character missing from the alphabet.
			if (! pAlphabet.getString().contains(text.subSequence(i, i + 1))) {
				result = false;
				break;
			}
		}
		
		return result;
	}
	
	
	/**
	 * Remove all characters in the text which are not contained in the given alphabet
	 * @param pAlphabet The alphabet
	 * @throws IllegalArgumentException If the given alphabet is null
	 * @see #prepareText(Text, boolean, boolean, boolean)
	 */
	public void removeNonAlphabetCharacters(Alphabet pAlphabet) {
		if (pAlphabet == null) {
			throw new IllegalArgumentException(Messages.getString("Text.2")); //$NON-NLS-1$
		}
		
		StringBuffer newText = new StringBuffer();
		boolean changed = false;
		
		for (int i = 0; i < text.length(); i++) {
			if (pAlphabet.getString().contains(text.subSequence(i, i + 1))) {
				newText.append(text.subSequence(i, i + 1));
			} else {
				changed = true;
			}
		}
		
		// The text is replaced before listeners run, so textChanged sees the new string; nothing
		// is sent when every character was kept.
		text = newText.toString();
		
		// notify listeners if the text changed
		if (changed) {
			for (TextListener l : listeners) {
				l.textChanged();
			}
		}
	}
	
	
	/**
	 * Compute the (information / Shannon) entropy of this text
	 * @return Returns the entropy (>=0)
	 */
	public Double getEntropy() {
		// Null alphabet and -1 count every distinct character of the text, so the relative
		// frequencies sum to 1.
		Map<String, Double> charFreq = getCharacterFrequencies(null, -1);
		
		// Example: "AAB" has frequencies 2/3 and 1/3, giving about 0.918 bits per character.
		Double result = 0D;
		
		for (Double freq : charFreq.values()) {
			// In Java 0 * log10(0) is NaN, so zero frequencies are skipped; their contribution is
			// 0.
			if (freq > 0) {
				result -= freq * Math.log10(freq);
			}
		}
		
		// convert from base 10 to base 2 to get bits per character:
		// log_{2} a = log_{10} a / log_{10} 2
		return result / Math.log10(2);
	}
	
	
	/**
	 * Compute and return the redundancy of this text according to maxEntropyPerChar
	 * @param maxEntropyPerChar Maximum information contained in a character (uniformly distributed)
	 * @return The redundancy of this text, using logarithm base 2
	 */
	public Double getRedundancy(Double maxEntropyPerChar) {
		// Example: maxEntropyPerChar = log2(26), about 4.70, with an entropy of 4.1 gives a
		// redundancy of about 0.6 bits per character.
		return maxEntropyPerChar - getEntropy();
	}
	
	
	/**
	 * Get the frequencies of the characters in this text.
	 * @param pAlphabet Alphabet, needed for analyisis only if this text doesn't contain all possible characters
	 * or null
	 * @param maxChars The maximum number of different characters for which you want to know the frequency
	 * @return A map of string - value pairs
	 * @see #getBigramFrequencies(int) for bigrams
	 * @see #getTrigramFrequencies(int) for trigrams
	 */
	public Map<String, Double> getCharacterFrequencies(Alphabet pAlphabet, int maxChars) {
		
		Map<String, Integer> charFreq = getAbsCharacterFrequencies(pAlphabet, maxChars);
		
		/*
		 * Convert frequencies to relative values [0..1]
		 */
		SortMap<String, Double> result = new SortMap<String, Double>();
		
		for (String key : charFreq.keySet()) {
			// Divides by the full text length, not by the sum of the kept counts: characters
			// outside pAlphabet or trimmed by maxChars stay in the denominator, so the values can
			// sum to less than 1.
			result.put(key, (double) charFreq.get(key) / text.length());
		}
		
		return result;
	}
	
	
	/**
	 * Get the absolute frequencies of the characters in this text
	 * @param pAlphabet Alphabet, needed for analyisis only if this text doesn't contain all possible characters
	 * or null
	 * @param maxChars The maximum number of different characters for which you want to know the frequency, -1 for
	 * unlimited characters
	 * @return Map with key = character; value = absolute frequency
	 */
	private Map<String, Integer> getAbsCharacterFrequencies(Alphabet pAlphabet, int maxChars) {
		// doesn't have to be sorted here
		LinkedHashMap<String, Integer> charFreq = new LinkedHashMap<String, Integer>();
		
		// Seeding with 0 makes every alphabet character a key even if absent from the text, and
		// lets the counting loop tell alphabet members from other characters.
		if (pAlphabet != null) {
			// use a dummy value of 0 for all characters first if an alphabet is available
			for (int i = 0; i < pAlphabet.getLength(); i++) {
				charFreq.put(pAlphabet.getCharAt(i) + "", 0); //$NON-NLS-1$
			}
		}
		
		/*
		 * Count frequencies for each char
		 */
		for (int i = 0; i < text.length(); i++) {
			String character = text.substring(i, i + 1);
			Integer value = charFreq.get(character);
			
			// A character without an entry is counted only when no alphabet is given; with one, it
			// is ignored.
			if (value != null) {
				value++;
				charFreq.put(character, value);
			} else if (pAlphabet == null) {
				// don't insert new characters if an alphabet is available
				charFreq.put(character, 1);
			}
		}
		
		/*
		 * Remove all but the top n frequencies
		 */
		if ((maxChars <= 0) || (charFreq.size() <= maxChars)) {
			// no, we don't have too much already
			// do nothing
		} else {
			// sort by value
			SortMap<String, Integer> temp = new SortMap<String, Integer>(charFreq);
			// Zero or a negative maxChars keeps every entry. Otherwise keys past the first
			// maxChars of the sorted copy are removed from charFreq, which keeps its insertion
			// order; ties at the cutoff fall as the sorted copy orders them.
			temp.sortByValueDecreasing();
			
			// remove lowest frequencies that are over the limit
			int i = 0;
			
			for (String key : temp.keySet()) {
				if (i >= maxChars) {
					charFreq.remove(key);
				}
				
				i++;
			}
			
			return charFreq;
		}
		
		return charFreq;
	}
	
	
	/**
	 * Returns the relative frequencies for all bigrams with decreasing frequency each<br>
	 * maxBigrams has to be larger than 0
	 * @param maxBigrams Maximum numbers of different bigrams.
	 * @return Map with key = bigram; value = relative frequence of this bigram [0..1]
	 */
	public Map<String, Double> getBigramFrequencies(int maxBigrams) {
		LinkedHashMap<String, Double> freq = new LinkedHashMap<String, Double>();
		
		/*
		 * Count frequencies for each bigram
		 */
		for (int i = 0; i < (text.length() - 1); i++) {
			// A text of length n has n - 1 bigram positions; a one-character text yields an empty
			// map.
			String bigram = text.substring(i, i + 2);
			Double value = freq.get(bigram);
			
			if (value != null) {
				value++;
				freq.put(bigram, value);
			} else {
				freq.put(bigram, 1.0);
			}
		}
		
		/*
		 * Remove all but the top n frequencies
		 */
		if (freq.size() <= maxBigrams) {
			// no, we don't have too much already
			// do nothing
		} else {
			// sort by value
			SortMap<String, Double> temp = new SortMap<String, Double>(freq);
			temp.sortByValueDecreasing();
			
			// remove lowest frequencies that are over the limit
			int i = 0;
			
			// maxBigrams of 0 or less removes every entry, since i is never negative.
			for (String key : temp.keySet()) {
				if (i >= maxBigrams) {
					freq.remove(key);
				}
				
				i++;
			}
		}
		
		for (String key: freq.keySet()) {
			// Normalized after trimming, over all n - 1 positions. Example: "ABAB" gives AB = 2/3
			// and BA = 1/3.
			freq.put(key, freq.get(key) / (text.length() - 1));
		}
		
		return freq;
	}


	/**
	 * Returns the relative frequencies for all trigrams with decreasing frequency each<br>
	 * maxTrigrams has to be larger than 0
	 * @param maxTrigrams Maximum numbers of different trigrams.
	 * @return Map with key = trigram; value = relative frequence of this trigram [0..1]
	 */
	public Map<String, Double> getTrigramFrequencies(int maxTrigrams) {
		LinkedHashMap<String, Double> freq = new LinkedHashMap<String, Double>();
		
		/*
		 * Count frequencies for each trigram
		 */
		for (int i = 0; i < (text.length() - 2); i++) {
			// A text of length n has n - 2 trigram positions; texts shorter than 3 give an empty
			// map, so the division below never runs.
			String trigram = text.substring(i, i + 3);
			Double value = freq.get(trigram);
			
			if (value != null) {
				value++;
				freq.put(trigram, value);
			} else {
				freq.put(trigram, 1.0);
			}
		}
		
		/*
		 * Remove all but the top n frequencies
		 */
		if (freq.size() <= maxTrigrams) {
			// no, we don't have too much already
			// do nothing
		} else {
			// sort by value
			SortMap<String, Double> temp = new SortMap<String, Double>(freq);
			temp.sortByValueDecreasing();
			
			// remove lowest frequencies that are over the limit
			int i = 0;
			
			for (String key : temp.keySet()) {
				if (i >= maxTrigrams) {
					freq.remove(key);
				}
				
				i++;
			}
		}
		
		for (String key: freq.keySet()) {
			// Same normalization as for bigrams, over n - 2 positions; trimmed trigrams still
			// count in the denominator.
			freq.put(key, freq.get(key) / (text.length() - 2));
		}
		
		return freq;
	}
	
	
	/**
	 * Compute the coincidence index (Koinzidenzindex) of the text
	 * @return The coincidence index of the text
	 */
	public Double getCoincidenceIndex() {
		Map<String, Integer> charFreq = getAbsCharacterFrequencies(null, -1);
		Double sum = 0D;
		
		for (String key : charFreq.keySet()) {
			// Counts ordered pairs of equal characters, n * (n - 1) for a character occurring n
			// times.
			sum += charFreq.get(key) * (charFreq.get(key) - 1);
		}
		
		// Example: "AAB" gives (2 * 1 + 1 * 0) / (3 * 2) = 0.3333. A one-character text gives 0 /
		// 0, which is NaN. Floor truncates, so 0.33339 becomes 0.3333.
		Double coind = sum / ((double) text.length() * (text.length() - 1));
		
		// round to 4 fractional digits
		return Math.floor(coind * 10000D) / 10000D;
	}
	
	
	/**
	 * Compute the average coincidence index of the columns of the text for every key length
	 * from 1 to maxKeyLength
	 * @param maxKeyLength the maximum key length in characters
	 * @return a mapping of key length --&gt; average coincidence index of the columns for this key length
	 */
	public Map<String, Double> getCoincidenceIndices(int maxKeyLength) {
		if (maxKeyLength < 1) {
			throw new IllegalArgumentException(Messages.getString("Text.4")); //$NON-NLS-1$
		}
		
		LinkedHashMap<String, Double> coinds = new LinkedHashMap<String, Double>();
		
		// iterate over every key length to check
		for (int len = 1; len <= maxKeyLength; len++) {
			
			Double sum = 0D;
			
			// iterate over all characters for the current key length
			for (int i = 0; i < len; i++) {
				StringBuffer monotext = new StringBuffer();
				
				// put every n-th character together
				for (int j = i; j < text.length(); j += len) {
					// Column i holds characters i, i + len, i + 2 * len, and so on. Example:
					// "ABCDE" with len 2 gives "ACE" and "BD".
					monotext.append(text.substring(j, j + 1));
				}
				
				// A column is empty when i is at least the text length, and the Text constructor
				// then throws, so maxKeyLength must not exceed the text length; one-character
				// columns give NaN.
				sum += new Text(monotext.toString()).getCoincidenceIndex();
			}
			
			// Average over the len columns, stored under the length as a decimal string, in
			// increasing order.
			sum /= len;
			coinds.put(Integer.toString(len), sum);
		}
		
		return coinds;
	}
	
	
	/**
	 * Do a Friedman Test<br>
	 * <code>my=0.0762</code> is the coincidence index used for German texts<br>
	 * alphabetLength must be equal or larger than 1
	 * @param alphabetLength n
	 * @return Returns the result of the Friedman Test (estimated key length)
	 */
	public Double getFriedmanTestResult(int alphabetLength) {
		if (alphabetLength <= 0) {
			throw new IllegalArgumentException(Messages.getString("Text.5")); //$NON-NLS-1$
		}
		
		// length of the analyzed text
		double m = text.length();
		
		// expected coincidence index of the plaintext language
		double my = 0.0762;
		
		// coincidence index of a uniformly distributed text over the alphabet (phi)
		double phi = 1 / (double) alphabetLength;
		
		double kappa = getCoincidenceIndex();
		
		// Example: m = 100, alphabetLength 26 (phi about 0.0385) and kappa = 0.05 give 3.7738 /
		// 1.1800, truncated to 3.198.
		double friedmann = (m * (my - phi)) / ((m - 1) * kappa + my - m * phi);
		
		// round to 4 fractional digits
		return Math.floor(friedmann * 10000D) / 10000D;
	}
	
	
	/**
	 * Add a new listener for events relating to text changes
	 * @param listener The listener to be added, should not be null
	 */
	public void addTextListener(TextListener listener) {
		if (listener != null) {
			// Null listeners are dropped here, so textChanged is never called on null.
			listeners.add(listener);
		}
	}
	
	
	/**
	 * Remove the specified listener
	 * @param listener The listener to remove
	 */
	public void removeTextListener(TextListener listener) {
		listeners.remove(listener);
	}
	
	
	/**
	 * Return a new text that was prepared according to the given parameters
	 * @param text The text to be prepared
	 * @param makeUpperCase if true, all characters will be converted to upper case
	 * @param replaceUmlauts if true, all German Umlauts and ß will be replaced with equivalent
	 * alternates (e.g. Ü -> Ue)
	 * @param removeNewlines if this is true newLine characters will be removed
	 * @return The new, prepared text
	 * @see #removeNonAlphabetCharacters(Alphabet) for removing unrecognized characters
	 */
	public static Text prepareText(Text text, boolean makeUpperCase, boolean replaceUmlauts, boolean removeNewlines) {
		// The given Text is left unchanged; a new instance is returned.
		String result = text.getString();
		
		// replace special characters
		if (replaceUmlauts) {
			String temp = ""; //$NON-NLS-1$
			
			// Runs before the case change, so 'ä' becomes "ae" and then "AE"; each replacement
			// adds one character.
			for (int i = 0; i < result.length(); i++) {
				if (result.substring(i, i + 1).equals("Ä")) { //$NON-NLS-1$
					temp += "Ae"; //$NON-NLS-1$
				} else if (result.substring(i, i + 1).equals("ä")) { //$NON-NLS-1$
					temp += "ae"; //$NON-NLS-1$
				} else if (result.substring(i, i + 1).equals("Ö")) { //$NON-NLS-1$
					temp += "Oe"; //$NON-NLS-1$
				} else if (result.substring(i, i + 1).equals("ö")) { //$NON-NLS-1$
					temp += "oe"; //$NON-NLS-1$
				} else if (result.substring(i, i + 1).equals("Ü")) { //$NON-NLS-1$
					temp += "Ue"; //$NON-NLS-1$
				} else if (result.substring(i, i + 1).equals("ü")) { //$NON-NLS-1$
					temp += "ue"; //$NON-NLS-1$
				} else if (result.substring(i, i + 1).equals("ß")) { //$NON-NLS-1$
					temp += "ss"; //$NON-NLS-1$
				} else {
					// keep the character unchanged
					temp += result.substring(i, i + 1);
				}
			}

			result = temp;
		}
		
		
		// Change character case
		if (makeUpperCase) {
			// Uses the default locale and can lengthen the string, for example 'ß' becomes "SS"
			// when umlauts were not replaced.
			result = result.toUpperCase();
		}
		
		// Remove newLine characters
		if (removeNewlines) {
			// Only '\n' and '\r' are dropped; other whitespace is kept.
			String temp = ""; //$NON-NLS-1$
			
			for (int i = 0; i < result.length(); i++) {
				// exclude newLine characters from new text
				if ((result.substring(i, i + 1).charAt(0) == '\n') || (result.substring(i, i + 1).charAt(0) == '\r')) {
					// don't add anything
					// do nothing
				} else {
					temp += result.substring(i, i + 1);
				}
			}
			
			result = temp;
		}
		
		// Throws IllegalArgumentException if the result is empty, for example when the input held
		// only line breaks.
		return new Text(result);
	}
	
	/**
	 * Check if this text corresponds to the given cleartext properties
	 * @param cp The cleartext properties
	 * @return Returns true if the text could be a plausible cleartext 
	 */
	public boolean correspondsToCleartextProperties(CleartextProperties cp) {
		// Only the three most frequent characters are kept, so each checked expected character
		// must be among them.
		Map<String, Double> charFreq = getCharacterFrequencies(null, 3);
		
		int i = 0;
		
		// Example: an expected frequency of 0.17 accepts an observed one from 0.153 to 0.187.
		for (Character c : cp.getCharacterFrequencies().keySet()) {
			if (charFreq.get(c + "") == null) { //$NON-NLS-1$
				// a frequent character is excluded
				return false;
			} else if ((charFreq.get(c + "") > (1.1 * cp.getCharacterFrequencies().get(c))) || //$NON-NLS-1$
					(charFreq.get(c + "") < (0.9 * cp.getCharacterFrequencies().get(c)))) { //$NON-NLS-1$
				// the character is more than 10% above or more than 10% below the expected frequency
				return false;
			}
			
			i++;
			
			// Stops after three expected characters; further entries of cp are ignored.
			if (i == 3) {
				break;
			}
		}
		
		// Check if the most frequent character in the text is different than the defined value
		// charFreq keeps text order, so a sorted copy names the most frequent character first.
		SortMap<String, Double> sortedFreq = new SortMap<String, Double>(charFreq);
		sortedFreq.sortByValueDecreasing();
		Iterator<String> mostProbableChar = sortedFreq.keySet().iterator();
		
		// Compared against the most frequent character of the text.
		if (! (cp.getMostProbableCharacter() + "").equals(mostProbableChar.next())) { //$NON-NLS-1$
			return false;
		}
		
		// Check the vowel frequencies
		int vowelCount = 0;
		
		String vowels = ""; //$NON-NLS-1$
		
		for (Character c : cp.getVowels()) {
			vowels = vowels + c;
		}
		
		for (int j = 0; j < text.length(); j++) {
			if (vowels.contains(text.subSequence(j, j + 1))) {
				vowelCount++;
			}
		}
		
		// Divides by the whole text length, so spaces and punctuation lower the vowel frequency;
		// the same 10% band applies as for single characters.
		double vowelFreq = (double) vowelCount / text.length();
		
		if ((vowelFreq > (1.1 * cp.getVowelFrequency())) ||
				(vowelFreq < (0.9 * cp.getVowelFrequency()))) {
			// the vowel frequency is too unrealistic
			return false;
		}
		
		// if all tests are passed, the text may be the cleartext
		return true;
	}
}

package algorithms;

import i18n.Messages;

/**
 * Implements an alphabet which is a representation for any pre-defined set of chars. No char occurs more than once.
 */
public class Alphabet {

	/** The set of chars used by an object of this class. */
	private String alphabet;

	/** 
	 * Constructor for a sorted set of chars. Be sure to use a valid format:<br>
	 * <code>ABCD...abcd...0123...+-*%\& ....</code>
	 * @param bytes A byte array containing any subset of ASCII chars.
	 * @throws AlphabetException If a char occurs more than once into the set i.e. an alphabet must have no duplicates.    
	 */
	public Alphabet(byte[] bytes) throws AlphabetException{
		// Unlike the String constructor, null or empty input here raises IllegalArgumentException,
		// not AlphabetException.
		if (bytes==null)
			throw new IllegalArgumentException(Messages.getString("Alphabet.0")); //$NON-NLS-1$
		if (bytes.length==0)
			throw new IllegalArgumentException(Messages.getString("Alphabet.1")); //$NON-NLS-1$
		StringBuffer sb = new StringBuffer();
		// Each byte is read as Latin-1: byte 0xE9 (-23) becomes U+00E9.
		for (int i=0;i<bytes.length;i++)
			sb.append((char)(bytes[i] & 0xFF));
		this.alphabet = this.verifyAlphabet(sb.toString());
	}
	
	/**  
	 * Constructor for a sorted set of chars. Be sure to use a valid format:<br>
	 * <code>ABCD...abcd...0123...+-*%\& ....</code>
	 * @param pAlphabet A string containing the characters of the alphabet.
	 * @throws AlphabetException If a char occurs more than once into the set i.e. an alphabet must have no duplicates.   
	 */
	public Alphabet(String pAlphabet) throws AlphabetException{
		if (pAlphabet==null)
			throw new AlphabetException(Messages.getString("Alphabet.0")); //$NON-NLS-1$
		if (pAlphabet.length()==0)
			throw new AlphabetException(Messages.getString("Alphabet.1")); //$NON-NLS-1$
		this.alphabet = this.verifyAlphabet(pAlphabet);
	}
	
	/** 
	 * Check the given String for duplicates. A trailing newline is removed first.
	 * If no duplicates where found the cleaned <code>pAlphabet</code> will be returned at the end.
	 * @return <code>pAlphabet</code> without a trailing newline
	 */
	private String verifyAlphabet(String pAlphabet) throws AlphabetException{
		
		String cleanAlphabet = null;
		
		// Only one trailing '\n' is dropped, so a preceding '\r' stays in the set. The input "\n"
		// leaves an empty alphabet that passes the check.
		if (pAlphabet.charAt(pAlphabet.length()-1)=='\n')
			cleanAlphabet = pAlphabet.substring(0, pAlphabet.length()-1);
		else
			cleanAlphabet = pAlphabet;
		
		// This compares every pair, so it is quadratic in length. The error reports the duplicated
		// char, its code and the index j of its second occurrence.
		for (int i=0;i<cleanAlphabet.length()-1;i++)
			for (int j=i+1;j<cleanAlphabet.length();j++)
				if (cleanAlphabet.charAt(j)==cleanAlphabet.charAt(i))
					throw new AlphabetException(
							Messages.getString("Alphabet.2")+cleanAlphabet.charAt(i) //$NON-NLS-1$
							+"\n"+Messages.getString("Alphabet.4")+(int)cleanAlphabet.charAt(i) //$NON-NLS-1$ //$NON-NLS-2$
							+"\n"+Messages.getString("Alphabet.5")+j); //$NON-NLS-1$ //$NON-NLS-2$
		return cleanAlphabet;
	}
	
	/** 
	 * Returns the set of chars belonging to this alphabet. 
	 * @return A string containing the chars defined by this alphabet.
	 */
	public String getString(){
		return this.alphabet;
	}
	
	/** 
	 * Returns the size of the set of chars of this alphabet.
	 * @return The number of the chars defined by this alphabet.
	 */
	public int getLength(){
		return this.alphabet.length();
	}
	
	/** 
	 * Returns a char at the specified position.
	 * @param index The index in the set of the chars of this alphabet (0 <= index < size).
	 * @return The char at <code>index</code> position.
	 * @throws IndexOutOfBoundsException If <code>index</code> is out of bounds.
	 */
	public char getCharAt(int index) throws IndexOutOfBoundsException{
		if (index<this.alphabet.length() && index>=0)		
			return this.alphabet.charAt(index);
		else
			throw new IndexOutOfBoundsException(Messages.getString("Alphabet.6")+index); //$NON-NLS-1$
	}
	
	/**
	 * Returns the position of a specified char in alphabet.
	 * @param c
	 * 	char to look for in alphabet.
	 * @return
	 * 	Position of specified char in the set of chars of this alphabet.<br>
	 * 	If <code>-1</code> is returned, alphabet does not contains c. 
	 */
	public int getIndexOf(char c){
		// The set has no duplicates, so the index is unique. It is -1 when c is absent.
		return this.alphabet.indexOf(c);
	}
	
	/**
	 * Checks if a char sequence contains only chars from this alphabet.
	 * @param cs 
	 * 	The sequence to test.
	 * @return
	 * 	True if all chars from cs belong to this alphabet.<br>
	 * 	False means that some chars from cs do not belong to this alphabet.
	 */
	public boolean containsChars(CharSequence cs){
		// A null or empty sequence is rejected rather than counted as contained.
		if (cs==null || cs.length()==0)
			throw new IllegalArgumentException(Messages.getString("Alphabet.7")); //$NON-NLS-1$
		for (int i=0;i<cs.length();i++)
			if (this.getIndexOf(cs.charAt(i))<0)
				return false;
		return true;
	}
}

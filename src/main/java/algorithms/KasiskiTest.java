package algorithms;

import i18n.Messages;

import java.util.LinkedHashMap;

/**
 * Performs a Kasiski test to detect periodicities in a text encrypted by a substitution method.</br>
 * The test returns a list of three letter or longer repetitions in the encrypted text</br> 
 * and the distances of those repetitions.</br>
 * If poly alphabetic substitution was used to encrypt the text the GCD of the distances is likely to be the key length used in this case.
 */
public class KasiskiTest {

	/** Default max distances to collect. */
	public static int DEFAULT_MAX_SEQUENCES = 50;
	
	/** Default max length of sequences recorded. */
	public static int DEFAULT_MAX_SEQUENCE_LENGTH = 20; 
	
	/** Default min length of sequences recorded.  It should be at least 3! */   
	public static int DEFAULT_MIN_SEQUENCE_LENGTH = 3; 
	
	/** This map stores the recorded distances and the sequences causing them.*/
	private LinkedHashMap<String,Integer> distances;
	
	/**
	 * Constructor for this class using the default limits.
	 * @param text The text to perform the Kasiski Test on.
	 */
	public KasiskiTest(Text text){
		this(text,
				DEFAULT_MAX_SEQUENCES,
				DEFAULT_MAX_SEQUENCE_LENGTH,
				DEFAULT_MIN_SEQUENCE_LENGTH);
	}
	
	/**
	 * Constructor for this class.
	 * @param text 
	 * 		The text to perform the Kasiski Test on.
	 * @param maxSequences 
	 * 		The maximum number of distances to collect.
	 * @param maxSequenceLength 
	 * 		The maximum length of sequences recorded.
	 * @param minSequenceLength 
	 * 		The minimum length of sequences recorded. It should be at least 3!
	 */
	public KasiskiTest(Text text, int maxSequences, int maxSequenceLength, int minSequenceLength){
		this.distances = new LinkedHashMap<String,Integer>();
		if (maxSequences<1)
			throw new IllegalArgumentException(Messages.getString("KasiskiTest.0")); //$NON-NLS-1$
		if (maxSequenceLength<1)
			throw new IllegalArgumentException(Messages.getString("KasiskiTest.1")); //$NON-NLS-1$
		if (minSequenceLength<0 || minSequenceLength>maxSequenceLength)
			throw new IllegalArgumentException(Messages.getString("KasiskiTest.2")); //$NON-NLS-1$
		if (text==null)
			throw new IllegalArgumentException(Messages.getString("KasiskiTest.3")); //$NON-NLS-1$
		// Texts shorter than two minimum-length sequences leave the map empty.
		if (text.getString().length()<2*minSequenceLength)
			return;
		String s = text.getString();
		int i=0, j;
		do{
			// The search starts right after the current sequence, so an adjacent repeat counts too.
			// With minimum 3 and i=0, j is at least 3.
			j=s.indexOf(s.substring(i, i+minSequenceLength), i+minSequenceLength);
			if (j>0){
				int len=minSequenceLength;
				// The sequence grows while its one-char-longer form still occurs at j, up to
				// maxSequenceLength.
				while (s.startsWith(s.substring(i, i+len+1),j) && len<maxSequenceLength)
					len++;
				// A sequence met again overwrites its earlier distance but keeps its first
				// insertion position.
				distances.put(s.substring(i,i+len), j - i);
				// Jumping past the matched sequence keeps its own overlapping substrings from
				// being recorded.
				i+=len;
			}
			else
				i++;
		}while(i<s.length()-minSequenceLength && distances.size()<maxSequences);
	}

	/**
     * Returns the list of distances determined
     * by this Kasiski Test.
     * @return Map with all the recorded distances
     * and the corresponding sequences.
     */
    public LinkedHashMap<String, Integer> getDistances() {
        // The internal map itself is returned, so changes made by the caller show up in
        // getDistancesGCD.
        return distances;
    }
	
	/**
	 * Computes the GCD of the recorded distances returned by getDistances().
	 * It can be interesting to collect the distances but iterate the GCD until a
	 * condition (such as at least 2 equal distances) is satisfied..
	 * @param minSequenceLength 
	 * 		The minimun length of the considered sequences
	 * @return
	 * 		The GCD of the distances. Returns -1 if <code>minSequenceLength</code> is too large.
	 */
	public int getDistancesGCD(int minSequenceLength){
		int GCD = -1;
		for(String seq : this.distances.keySet()){
			if (seq.length() < minSequenceLength) continue;
			// A single qualifying distance is returned unchanged. The result stays -1 when no
			// sequence is long enough.
			if (GCD<0)
				GCD=this.distances.get(seq);
			else
				GCD=MathTools.GCD(GCD, this.distances.get(seq));
		}
		return GCD;
	}
	
}

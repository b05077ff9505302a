package algorithms;

import i18n.Messages;

import java.util.Vector;

/**
 * Implements a Permutation of a set.<br>
 * The elements of the set are numbered from 0 to n-1.
 */
public class Permutation {

	/** An array containing the permutation. */
	int[] p;

	/** 
	 * Construct a permutation of a set. (All elements of 0 to n-1 are included in the permutation!)
	 * @param pPermutation The corresponding permutation array.
	 */
	public Permutation(int[] pPermutation) throws IllegalArgumentException{
		if (pPermutation==null)
			throw new IllegalArgumentException(Messages.getString("Permutation.0")); //$NON-NLS-1$
		if (pPermutation.length==0)
			throw new IllegalArgumentException(Messages.getString("Permutation.1")); //$NON-NLS-1$
		// There are n entries, so requiring every value 0..n-1 to appear means each appears
		// exactly once. Duplicates and out-of-range values are therefore rejected.
		for (int i=0;i<pPermutation.length;i++){
			boolean found=false;
			for (int j=0;j<pPermutation.length;j++)
				if (pPermutation[j]==i){
					found=true;
					// end inner loop
					j=pPermutation.length;
				}
			if (!found) throw new IllegalArgumentException(Messages.getString("Permutation.2")); //$NON-NLS-1$
		}
		// The caller's array is stored, not copied.
		this.p=pPermutation;
	}
	
	/**
	 * The length of the permutation.
	 * @return The length of the permutation.
	 */
	public int getLength(){
		return this.p.length;
	}
	
	/** 
	 * The pos of value i within the permutation.
	 * @param i The index of the element in the set (0<=i<n).
	 * @return The pos of the corresponding element of the set.
	 * @throws IllegalArgumentException if i is out of range 
	 */
	public int getPosOf(int i) throws IllegalArgumentException{
		if (i>=0 && i<this.p.length)
			return p[i];
		else
			throw new IllegalArgumentException(Messages.getString("Permutation.3")); //$NON-NLS-1$
	}
	
	/** 
	 * The pos of a set element before the permutation.
	 * @param i The index of the element in the set after the permutation.
	 * @return The pos of the given set element before the permutation.
	 * @throws IllegalArgumentException if i is out of range.
	 */
	public int getReversePosOf(int i) throws IllegalArgumentException{
		if (i>=0 && i<this.p.length){
			int result=0;
			// This is a linear search for the inverse, and a valid permutation has exactly one
			// match.
			for (int j=0;j<this.p.length;j++)
				if (this.p[j]==i)
					result=j;
			return result; 
		}
		else
			throw new IllegalArgumentException(Messages.getString("Permutation.4")); //$NON-NLS-1$
	}
	
	/** 
	 * String representation of the permutation in array form.
	 * @return String representation of the permutation in array form.
	 */
	@Override
	public String toString(){
		StringBuffer s = new StringBuffer();
		s.append("("); //$NON-NLS-1$
		for (int i=0;i<p.length;i++){
			s.append(p[i]);
			if (i<p.length-1)
				s.append(","); //$NON-NLS-1$
			else
				s.append(")"); //$NON-NLS-1$
		}
		return s.toString();
	}
	
	/**
	 * String representation of the permutation in cycle notation.
	 * @return String representation of the permutation in cycle notation.
	 */
	public String toStringCyleNotation(){
		StringBuffer s = new StringBuffer();
		Vector<Integer> positions = new Vector<Integer>();
		// These are the values not yet placed; 0 is already written as the first cycle start.
		for (int i=1;i<this.p.length;i++)
			positions.add(i);
		s.append("(0"); //$NON-NLS-1$
		int pos=0;
		// Each of the n-1 steps writes one new element, either by following p or by starting a new
		// cycle at the smallest unplaced value. Example: {1,0,2} gives "(0,1)(2)".
		for (int i=1;i<this.p.length;i++)
			if (positions.contains(this.p[pos])){
				s.append(","+this.p[pos]); //$NON-NLS-1$
				int temp= this.p[pos];
				// Integer.valueOf selects remove(Object); remove(int) would remove by index
				// instead.
				positions.remove(Integer.valueOf(this.p[pos]));
				pos=temp;
			}
			else{
				s.append(")("); //$NON-NLS-1$
				s.append(positions.elementAt(0));
				pos=positions.elementAt(0);
				positions.removeElementAt(0);
			}
		s.append(")"); //$NON-NLS-1$
		return s.toString();
	}
	
	/**
	 * Parses a string representation of a permutation in cycle notation (i.e. starting always from 0!)
	 * and reserves an underlying set of size <code>size</code> for the 
	 * Permutation to be returned.
	 * @param size The size of the underlying set.
	 * @param s The string to parse.
	 * @return The parsed permutation or <code>null</code> if parse failed.
	 */
	public static Permutation parsePermutation(int size, String s){
		if (s==null)
			return null;
		// states: 0=start, 1=open bracket read, 2=reading number, 3=number read, 4=failure 
		int state=0;
		// Example with size 4: "(1,2,3)" yields p = {0,2,3,1}.
		StringBuffer number = new StringBuffer();
		int[] p = new int[size];
		// One cycle holds at most size entries, since any more would repeat an element.
		int[] cycle = new int[size];
		int cycleIndex=0;
		for (int i=0;i<p.length;i++)
			// any undefined position has a "-1"
			p[i]=-1;
		for (int i=0;i<s.length();i++){
			switch(state){
				case 0: // read fresh element
						if (s.charAt(i)=='(')
							state=1;
						else if (s.charAt(i)==' ')
							state=0;
						else
							state=4;
						break;
				case 1: // expect number
						// Only ASCII digits are accepted, so signs never reach Integer.parseInt
						// and negative values cannot be written.
						if (Permutation.isNumber(s.charAt(i))){
							state=2;
							number.append(s.charAt(i));
						}
						else if (s.charAt(i)==' ')
							state=1;
						else
							state=4;
						break;
				case 2: // reading number - expect ',' for new number or ')' for end of sequence
						if (Permutation.isNumber(s.charAt(i))){
							state=2;
							number.append(s.charAt(i));
						}
						else if (s.charAt(i)==' ')
							state=3;
						else if (s.charAt(i)==')'){
							state=0;
							if (cycleIndex>=size)
								// too many entries in this cycle!
								return null;
							// A cycle is validated and written into p only when ')' is read. A
							// value already set by an earlier cycle or earlier in this one, e.g.
							// "(1,1)", fails the in-use check.
							cycle[cycleIndex]=Permutation.parseNumber(number);
							cycleIndex++;
							number.delete(0, number.length());
							// now insert this cycle in our permutation
							for (int j=0;j<cycleIndex;j++){
								if (cycle[j]>=size || cycle[j]<0)
									// no valid input!
									return null;
								if (p[cycle[j]]>=0)
									// this position is already in use!
									return null;
								/* we go through the whole cycle and set the predecessor of any cycle element
								 * to the succesor in the cycle, e.g. cycle = 1,2,3,4 means 1 comes before 2, 2 before 3 and 3 before 1
								 */
								if (j==cycleIndex-1)
									p[cycle[j]]=cycle[0];
								else
									p[cycle[j]]=cycle[j+1];
							}
							cycleIndex=0;
						}
						else if (s.charAt(i)==','){
							state=1;
							if (cycleIndex>=size)
								// too many entries in this cycle!
								return null;
							cycle[cycleIndex]=Permutation.parseNumber(number);
							cycleIndex++;
							number.delete(0, number.length());
						}
						else
							state=4;
						break;
				case 3: // number read - expect ',' for new number or ')' for end of sequence
						// After a space only ',' or ')' may follow, so "1 2" is rejected.
						if (s.charAt(i)==' ')
							state=3;
						else if (s.charAt(i)==')'){
							state=0;
							if (cycleIndex>=size)
								// too many entries in this cycle!
								return null;
							cycle[cycleIndex]=Permutation.parseNumber(number);
							cycleIndex++;
							number.delete(0, number.length());
							// now insert this cycle in our permutation
							for (int j=0;j<cycleIndex;j++){
								if (cycle[j]>=size || cycle[j]<0)
									// no valid input!
									return null;
								if (p[cycle[j]]>=0)
									// this position is already in use!
									return null;
								/* we go through the whole cycle and set the predecessor of any cycle element
								 * to the succesor in the cycle, e.g. cycle = 1,2,3,4 means 1 comes before 2, 2 before 3 and 3 before 1
								 */
								if (j==cycleIndex-1)
									p[cycle[j]]=cycle[0];
								else
									p[cycle[j]]=cycle[j+1];
							}
							cycleIndex=0;
						}
						else if (s.charAt(i)==','){
							state=1;
							if (cycleIndex>=size)
								// too many entries in this cycle!
								return null;
							cycle[cycleIndex]=Permutation.parseNumber(number);
							cycleIndex++;
							number.delete(0, number.length());
						}
						else
							state=4;
						break;
				default: 
						break;
			}
			if (state==4)
				// no valid input!
				return null;
		}
		// A nonzero state at the end means an unclosed cycle, e.g. "(1,2".
		if (state>0)
			// no valid input!
			return null;
		// Elements named in no cycle become fixed points, so an empty or all-space string yields
		// the identity. Cycles may be given in any order.
		for (int i=0;i<p.length;i++){
			if (p[i]==-1)
				p[i]=i;
		}
		// With size 0 the constructor receives an empty array and throws IllegalArgumentException
		// instead of this method returning null.
		return new Permutation(p);
	}
	
	/**
	 * Auxiliary method to read the digits of one cycle entry.
	 * @param number The digits read.
	 * @return The number, or -1 if it does not fit in an int, so the range check rejects it.
	 */
	private static int parseNumber(StringBuffer number) {
		try {
			return Integer.parseInt(number.toString());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
	
	/**
	 * Auxiliary method to check a char.
	 * @param c
	 * 	The char to check.
	 * @return
	 * 	True if a char c is numeric, false if not.
	 */
	private static boolean isNumber(char c){
		String s = new Character(c).toString();
		if ("0123456789".contains(s)) //$NON-NLS-1$
			return true;
		else
			return false;
	}
	
}

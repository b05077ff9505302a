package algorithms;

import java.util.Vector;

/**
 * Implements auxiliary math tools to be used by the cryptographic algorithms.
 */
public class MathTools {
	
	/**
	 * Computes GCD(greatest common divisor) of two positive numbers a and b using a recursive algorithm.<br>
	 * ATTENTION: There is no check if a and b are positive numbers!
	 * @param a 
	 * 		A number greater than b.
	 * @param b 
	 * 		A number smaller than a.
	 * @return
	 * 		GCD(a,b)
	 */
	public static int GCD(int a, int b){
		// The order of arguments does not matter, since for a<b the first step swaps them.
		// Example: GCD(12,18) -> GCD(18,12) -> GCD(12,6) -> GCD(6,0) = 6.
		if (b==0)
			return a;
		else
			return GCD(b, a%b);
	}
    
    /**
     * Return the prime factorization of a number.<br>
     * (pre-computed prime numbers should be used for large values of n otherwise the method will take forever).
     * @param n The number which is to be decomposed.
     * @param maxFactors The expected length of the prime factorization or -1 for any length.
     * @return The prime factors of <code>n</code>, at most <code>maxFactors</code> of them if it is not negative.
     */
	public static Vector<Integer> getPrimeFactors(int n, int maxFactors){
		Vector<Integer> result = new Vector<Integer>();
		int x=2;
		do{
			if (n%x==0){
				result.add(x);
				n=n/x;
				// Restarting at 2 yields the factors in ascending order with repeats, e.g. 12
				// gives [2,2,3]. The loop body runs at least once.
				x=2;
			}
			else
				x++;
		}while (n>1 && (maxFactors<0 || result.size()<maxFactors));
		return result;
	}

}

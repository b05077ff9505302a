/*
 * Prints sixty time-seeded random values, each reduced to 0, 1 or 2.
 */
package setup;

public class Random {
	public static void main(String[] args) {
		byte[] b = new byte[60];
		
		java.util.Random r = new java.util.Random(System.currentTimeMillis());
		r.nextBytes(b);
		for(int i=0; i<b.length; i++) {
			b[i] = (byte)(b[i] % 3);
			// A negative byte leaves a negative remainder, e.g. -5 % 3 = -2, which becomes 1.
			if(b[i] < 0) b[i] += 3;
			System.out.println("" + i + ":" + b[i]);
		}
	}
}

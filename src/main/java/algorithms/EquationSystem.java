/*
 * Solves k*m1+s ≡ c1 and k*m2+s ≡ c2 modulo n in the constructor. Subtracting the two gives m0*k ≡
 * c0, which is solved with an inverse from Euler's theorem, and s then follows from the first
 * congruence. Only pairs {k,s} with k coprime to n are kept.
 */
package algorithms;

import java.util.Vector;

/**
 * Implements a system of equations modulo n
 * */
public class EquationSystem {
	
	private Vector<int[]> solution = new Vector<int[]>();
	
	public EquationSystem(int m1, int c1, int m2, int c2, int n){
		int m0;
		int c0;
		if (m1>m2){
			m0 = m1-m2;
			c0 = c1-c2;
			if (c0<0)
				c0+=n;
		}
		else{
			m0 = m2-m1;
			c0 = c2-c1;
			if (c0<0)
				c0+=n;
		}
		int g = MathTools.GCD(m0, n);
		if (c0%g==0){
			if (g!=1){
				int z = SMA(m0/g, this.phi(n)-1, n/g);
				for (int i=0;i<g;i++){
					int k = ((c0/g)*z + i*(n/g))%n;
					int s = (c1-(k*m1))%n;
					if (s<0)
						s += n;
					if (MathTools.GCD(k, n)==1)
						solution.add(new int[]{k,s});
				}
			}
			else{
				int k = SMA(m0, this.phi(n)-1, n);
				k = (k*c0)%n;
				int s = (c1-(k*m1))%n;
				if (s<0)
					s += n;
				if (MathTools.GCD(k, n)==1)
					solution.add(new int[]{k,s});
			}
		}
	}
	
	public Vector<int[]> getSolution(){
		return this.solution;
	}
	
	/**
	 * Computes a^b mod n by square-and-multiply: an odd b moves one factor into result, then a is
	 * squared and b halved.
	 */
	private int SMA(int a, int b, int n){
		int result = 1;
		while (true){
			if (b%2!=0){
				b--;
				result = (result*a)%n;
			}	
			if (b==0)
				break;
			b /= 2;
			a = (a*a)%n;
		}
		return result;
	}
	
	/**
	 * Euler's totient found by counting 1..n-1 coprime to n, e.g. phi(26)=12.
	 */
	private int phi(int n){
		if (n==1)
			return 1;
		else{
			int n1=n;
			int cnt=0;
			while (--n1>=1)
				if (MathTools.GCD(n, n1)==1)
					cnt++;
			return cnt;
		}
	}
	
}

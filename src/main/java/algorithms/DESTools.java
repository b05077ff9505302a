/*
 * Runs teaching experiments on a DES-style cipher and returns each result as printable text. The
 * DES class does the bit-distribution tables for each round and the brute-force search over a
 * 128-value key space. A local reimplementation does the round-limited Hamming-distance
 * experiment: initial permutation, expansion, S-box selection, P-permutation, inverse permutation,
 * and a PC-1/PC-2 key schedule. The S-box experiments (flip statistics and difference tables) use
 * the constructor's nonlinear boxes or a freshly generated linear, random or identity box set. All
 * permutation tables hold 1-based bit positions counted from the most significant bit of byte 0.
 */
package algorithms;

import algorithms.crypto.DES;

import i18n.Messages;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.Vector;

/** This class implements a number of DES functions operating on {@link Text} objects.
 */
public class DESTools {
	/** The bits per character constant. */
	public static final Double BIT_PER_CHARACTER = 8.0;
	
	// **************************************************
	// * members
	// *************************************************/

	/** Enumeration values for S-box types. **/
	public static enum SBox {nlin, lin, stoch, id};

	/** The DES key. **/
	private static final byte[] key = {0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};

	/** The nonlinear S-boxes. **/
	byte[][][] nlinSboxen;

	/** The initial permutation definition. **/
	byte[] ipdef;

	/** The expansion definition. **/
	byte[] expdef;

	/** The P-permutation definition. **/
	byte[] pdef;

	/** The left-shift in each round defition (in iteration for each round). **/
	private static final byte lishidef[] = {1,1,2,2,2,2,2,2,1,2,2,2,2,2,2,1};

	/** The number of rounds of DES. **/
	private static final int ROUNDS = 16;

	/** The byte offset of the right half of a block. **/
	private static final int boffset = 4;

	/** The bit length of each key half. **/
	private static final int KEY_HALF_BITS = 28;

	/** A bitmask used in some functions. **/
	private static final int MSB = 128;

	/** Another bitmask used in some functions. **/
	private static final int LSB = 1;

	/** The DES byte size. **/
	private static final int BYTE = 8;

	/** The PC-1 definition in key generation. **/
	private byte[] pc1def;

	/** The PC-2 definition in key generation. **/
	private byte[] pc2def;

	// **************************************************
	// * constructor
	// *************************************************/

	/** Constructor. **/
	public DESTools()  {
		// Fills nlinSboxen as [box 0..7][row 0..3][column 0..15], each entry a 4-bit value; the
		// row comes from a 6-bit input's outer bits and the column from its middle four bits, as
		// decoded in sbsel.
		byte[][][] sbox;
		sbox = new byte[8][][];
		// first S-box
		byte[][] ss = new byte[4][];
		// Each of the four 16-entry rows is built in s, then stored into ss; ss is then stored as
		// one box of sbox.
		byte[] s;
		s = new byte[16];
		s[0]=14;
		s[1]=4;
		s[2]=13;
		s[3]=1;
		s[4]=2;
		s[5]=15;
		s[6]=11;
		s[7]=8;
		s[8]=3;
		s[9]=10;
		s[10]=6;
		s[11]=12;
		s[12]=5;
		s[13]=9;
		s[15]=7;
		ss[0]=s;
		s = new byte[16];
		s[0]=0;
		s[1]=15;
		s[2]=7;
		s[3]=4;
		s[4]=14;
		s[5]=2;
		s[6]=13;
		s[7]=1;
		s[8]=10;
		s[9]=6;
		s[10]=12;
		s[11]=11;
		s[12]=9;
		s[13]=5;
		s[14]=3;
		s[15]=8;
		ss[1]=s;
		s = new byte[16];
		s[0]=4;
		s[1]=1;
		s[2]=14;
		s[3]=8;
		s[4]=13;
		s[5]=6;
		s[6]=2;
		s[7]=11;
		s[8]=15;
		s[9]=12;
		s[10]=9;
		s[11]=7;
		s[12]=3;
		s[13]=10;
		s[14]=5;
		s[15]=0;
		ss[2]=s;
		s = new byte[16];
		s[0]=15;
		s[1]=12;
		s[2]=8;
		s[3]=2;
		s[4]=4;
		s[5]=9;
		s[6]=1;
		s[7]=7;
		s[8]=5;
		s[9]=11;
		s[10]=3;
		s[11]=14;
		s[12]=10;
		s[13]=0;
		s[14]=6;
		s[15]=13;
		ss[3]=s;
		sbox[0]=ss;
		// second S-box
		ss = new byte[4][];
		s = new byte[16];
		s[0]=15;
		s[1]=1;
		s[2]=8;
		s[3]=14;
		s[4]=6;
		s[5]=11;
		s[6]=3;
		s[7]=4;
		s[8]=9;
		s[9]=7;
		s[10]=2;
		s[11]=13;
		s[12]=12;
		s[13]=0;
		s[14]=5;
		s[15]=10;
		ss[0]=s;
		s = new byte[16];
		s[0]=3;
		s[1]=13;
		s[2]=4;
		s[3]=7;
		s[4]=15;
		s[5]=2;
		s[6]=8;
		s[7]=14;
		s[8]=12;
		s[9]=0;
		s[10]=1;
		s[11]=10;
		s[12]=6;
		s[13]=9;
		s[14]=11;
		s[15]=5;
		ss[1]=s;
		s = new byte[16];
		s[0]=0;
		s[1]=14;
		s[2]=7;
		s[3]=11;
		s[4]=10;
		s[5]=4;
		s[6]=13;
		s[7]=1;
		s[8]=5;
		s[9]=8;
		s[10]=12;
		s[11]=6;
		s[12]=9;
		s[13]=3;
		s[14]=2;
		s[15]=15;
		ss[2]=s;
		s = new byte[16];
		s[0]=13;
		s[1]=8;
		s[2]=10;
		s[3]=1;
		s[4]=3;
		s[5]=15;
		s[6]=4;
		s[7]=2;
		s[8]=11;
		s[9]=6;
		s[10]=7;
		s[11]=12;
		s[12]=0;
		s[13]=5;
		s[14]=14;
		s[15]=9;
		ss[3]=s;
		sbox[1]=ss;
		// third S-box
		ss = new byte[4][];
		s = new byte[16];
		s[0]=10;
		s[1]=0;
		s[2]=9;
		s[3]=14;
		s[4]=6;
		s[5]=3;
		s[6]=15;
		s[7]=5;
		s[8]=1;
		s[9]=13;
		s[10]=12;
		s[11]=7;
		s[12]=11;
		s[13]=4;
		s[14]=2;
		s[15]=8;
		ss[0]=s;
		s = new byte[16];
		s[0]=13;
		s[1]=7;
		s[2]=0;
		s[3]=9;
		s[4]=3;
		s[5]=4;
		s[6]=6;
		s[7]=10;
		s[8]=2;
		s[9]=8;
		s[10]=5;
		s[11]=14;
		s[12]=12;
		s[13]=11;
		s[14]=15;
		s[15]=1;
		ss[1]=s;
		s = new byte[16];
		s[0]=13;
		s[1]=6;
		s[2]=4;
		s[3]=9;
		s[4]=8;
		s[5]=15;
		s[6]=3;
		s[7]=0;
		s[8]=11;
		s[9]=1;
		s[10]=2;
		s[11]=12;
		s[12]=5;
		s[13]=10;
		s[14]=14;
		s[15]=7;
		ss[2]=s;
		s = new byte[16];
		s[0]=1;
		s[1]=10;
		s[2]=13;
		s[3]=0;
		s[4]=6;
		s[5]=9;
		s[6]=8;
		s[7]=7;
		s[8]=4;
		s[9]=15;
		s[10]=14;
		s[11]=3;
		s[12]=11;
		s[13]=5;
		s[14]=2;
		s[15]=12;
		ss[3]=s;
		sbox[2]=ss;
		// fourth S-box
		ss = new byte[4][];
		s = new byte[16];
		s[0]=7;
		s[1]=13;
		s[2]=14;
		s[3]=3;
		s[4]=0;
		s[5]=6;
		s[6]=9;
		s[7]=10;
		s[8]=1;
		s[9]=2;
		s[10]=8;
		s[11]=5;
		s[12]=11;
		s[13]=12;
		s[14]=4;
		s[15]=15;
		ss[0]=s;
		s = new byte[16];
		s[0]=13;
		s[1]=8;
		s[2]=11;
		s[3]=5;
		s[4]=6;
		s[5]=15;
		s[6]=0;
		s[7]=3;
		s[8]=4;
		s[9]=7;
		s[10]=2;
		s[11]=12;
		s[12]=1;
		s[13]=10;
		s[14]=14;
		s[15]=9;
		ss[1]=s;
		s = new byte[16];
		s[0]=10;
		s[1]=6;
		s[2]=9;
		s[3]=0;
		s[4]=12;
		s[5]=11;
		s[6]=7;
		s[7]=13;
		s[8]=15;
		s[9]=1;
		s[10]=3;
		s[11]=14;
		s[12]=5;
		s[13]=2;
		s[14]=8;
		s[15]=4;
		ss[2]=s;
		s = new byte[16];
		s[0]=3;
		s[1]=15;
		s[2]=0;
		s[3]=6;
		s[4]=10;
		s[5]=1;
		s[6]=13;
		s[7]=8;
		s[8]=9;
		s[9]=4;
		s[10]=5;
		s[11]=11;
		s[12]=12;
		s[13]=7;
		s[14]=2;
		s[15]=14;
		ss[3]=s;
		sbox[3]=ss;
		// fifth S-box
		ss = new byte[4][];
		s = new byte[16];
		s[0]=2;
		s[1]=12;
		s[2]=4;
		s[3]=1;
		s[4]=7;
		s[5]=10;
		s[6]=11;
		s[7]=6;
		s[8]=8;
		s[9]=5;
		s[10]=3;
		s[11]=15;
		s[12]=13;
		s[13]=0;
		s[14]=14;
		s[15]=9;
		ss[0]=s;
		s = new byte[16];
		s[0]=14;
		s[1]=11;
		s[2]=2;
		s[3]=12;
		s[4]=4;
		s[5]=7;
		s[6]=13;
		s[7]=1;
		s[8]=5;
		s[9]=0;
		s[10]=15;
		s[11]=10;
		s[12]=3;
		s[13]=9;
		s[14]=8;
		s[15]=6;
		ss[1]=s;
		s = new byte[16];
		s[0]=4;
		s[1]=2;
		s[2]=1;
		s[3]=11;
		s[4]=10;
		s[5]=13;
		s[6]=7;
		s[7]=8;
		s[8]=15;
		s[9]=9;
		s[10]=12;
		s[11]=5;
		s[12]=6;
		s[13]=3;
		s[14]=0;
		s[15]=14;
		ss[2]=s;
		s = new byte[16];
		s[0]=11;
		s[1]=8;
		s[2]=12;
		s[3]=7;
		s[4]=1;
		s[5]=14;
		s[6]=2;
		s[7]=13;
		s[8]=6;
		s[9]=15;
		s[10]=0;
		s[11]=9;
		s[12]=10;
		s[13]=4;
		s[14]=5;
		s[15]=3;
		ss[3]=s;
		sbox[4]=ss;
		// sixth S-box
		ss = new byte[4][];
		s = new byte[16];
		s[0]=12;
		s[1]=1;
		s[2]=10;
		s[3]=15;
		s[4]=9;
		s[5]=2;
		s[6]=6;
		s[7]=8;
		s[8]=0;
		s[9]=13;
		s[10]=3;
		s[11]=4;
		s[12]=14;
		s[13]=7;
		s[14]=5;
		s[15]=11;
		ss[0]=s;
		s = new byte[16];
		s[0]=10;
		s[1]=15;
		s[2]=4;
		s[3]=2;
		s[4]=7;
		s[5]=12;
		s[6]=9;
		s[7]=5;
		s[8]=6;
		s[9]=1;
		s[10]=13;
		s[11]=14;
		s[12]=0;
		s[13]=11;
		s[14]=3;
		s[15]=8;
		ss[1]=s;
		s = new byte[16];
		s[0]=9;
		s[1]=14;
		s[2]=15;
		s[3]=5;
		s[4]=2;
		s[5]=8;
		s[6]=12;
		s[7]=3;
		s[8]=7;
		s[9]=0;
		s[10]=4;
		s[11]=10;
		s[12]=1;
		s[13]=13;
		s[14]=11;
		s[15]=6;
		ss[2]=s;
		s = new byte[16];
		s[0]=4;
		s[1]=3;
		s[2]=2;
		s[3]=12;
		s[4]=9;
		s[5]=5;
		s[6]=15;
		s[7]=10;
		s[8]=11;
		s[9]=14;
		s[10]=1;
		s[11]=7;
		s[12]=6;
		s[13]=0;
		s[14]=8;
		s[15]=13;
		ss[3]=s;
		sbox[5]=ss;
		// seventh S-box
		ss = new byte[4][];
		s = new byte[16];
		s[0]=4;
		s[1]=11;
		s[2]=2;
		s[3]=14;
		s[4]=15;
		s[5]=0;
		s[6]=8;
		s[7]=13;
		s[8]=3;
		s[9]=12;
		s[10]=9;
		s[11]=7;
		s[12]=5;
		s[13]=10;
		s[14]=6;
		s[15]=1;
		ss[0]=s;
		s = new byte[16];
		s[0]=13;
		s[1]=0;
		s[2]=11;
		s[3]=7;
		s[4]=4;
		s[5]=9;
		s[6]=1;
		s[7]=10;
		s[8]=14;
		s[9]=3;
		s[10]=5;
		s[11]=12;
		s[12]=2;
		s[13]=15;
		s[14]=8;
		s[15]=6;
		ss[1]=s;
		s = new byte[16];
		s[0]=1;
		s[1]=4;
		s[2]=11;
		s[3]=13;
		s[4]=12;
		s[5]=3;
		s[6]=7;
		s[7]=14;
		s[8]=10;
		s[9]=15;
		s[10]=6;
		s[11]=8;
		s[12]=0;
		s[13]=5;
		s[14]=9;
		s[15]=2;
		ss[2]=s;
		s = new byte[16];
		s[0]=6;
		s[1]=11;
		s[2]=13;
		s[3]=8;
		s[4]=1;
		s[5]=4;
		s[6]=10;
		s[7]=7;
		s[8]=9;
		s[9]=5;
		s[10]=0;
		s[11]=15;
		s[12]=14;
		s[13]=2;
		s[14]=3;
		s[15]=12;
		ss[3]=s;
		sbox[6]=ss;
		// eighth S-box
		ss = new byte[4][];
		s = new byte[16];
		s[0]=13;
		s[1]=2;
		s[2]=8;
		s[3]=4;
		s[4]=6;
		s[5]=15;
		s[6]=11;
		s[7]=1;
		s[8]=10;
		s[9]=9;
		s[10]=3;
		s[11]=14;
		s[12]=5;
		s[13]=0;
		s[14]=12;
		s[15]=7;
		ss[0]=s;
		s = new byte[16];
		s[0]=1;
		s[1]=15;
		s[2]=13;
		s[3]=8;
		s[4]=10;
		s[5]=3;
		s[6]=7;
		s[7]=4;
		s[8]=12;
		s[9]=5;
		s[10]=6;
		s[11]=11;
		s[12]=0;
		s[13]=14;
		s[14]=9;
		s[15]=2;
		ss[1]=s;
		s = new byte[16];
		s[0]=7;
		s[1]=11;
		s[2]=4;
		s[3]=1;
		s[4]=9;
		s[5]=12;
		s[6]=14;
		s[7]=2;
		s[8]=0;
		s[9]=6;
		s[10]=10;
		s[11]=13;
		s[12]=15;
		s[13]=3;
		s[14]=5;
		s[15]=8;
		ss[2]=s;
		s = new byte[16];
		s[0]=2;
		s[1]=1;
		s[2]=14;
		s[3]=7;
		s[4]=4;
		s[5]=10;
		s[6]=8;
		s[7]=13;
		s[8]=15;
		s[9]=12;
		s[10]=9;
		s[11]=0;
		s[12]=3;
		s[13]=5;
		s[14]=6;
		s[15]=11;
		ss[3]=s;
		sbox[7]=ss;

		// set nonlinSboxen
		nlinSboxen = sbox;

		// initial permutation for data
		ipdef = new byte[] {58,50,42,34,26,18,10,2,60,52,44,36,28,20,12,4,62,54,46,38,30,22,14,6,64,56,48,40,32,
				24,16,8,57,49,41,33,25,17,9,1,59,51,43,35,27,19,11,3,61,53,45,37,29,21,13,5,63,55,47,39,31,23,15,7};

		// expansion
		expdef = new byte[] {32,1,2,3,4,5,4,5,6,7,8,9,8,9,10,11,12,13,12,13,14,15,16,17,16,17,18,19,20,21,20,21,22,23,
				24,25,24,25,26,27,28,29,28,29,30,31,32,1};

		// P-permutation
		pdef = new byte[] {16,7,20,21,29,12,28,17,1,15,23,26,5,18,31,10,2,8,24,14,32,27,3,9,19,13,30,6,22,11,4,25};

		// PC-1 in key generation
		pc1def = new byte[] {57,49,41,33,25,17,9,1,58,50,42,34,26,18,10,2,59,51,43,35,27,19,11,3,60,52,44,36,63,
				55,47,39,31,23,15,7,62,54,46,38,30,22,14,6,61,53,45,37,29,21,13,5,28,20,12,4};

		// PC-2 in key generation
		pc2def = new byte[] {14,17,11,24,01,5,3,28,15,6,21,10,23,19,12,4,26,8,16,7,27,20,13,2,41,52,31,37,47,55,30,
				40,51,45,33,48,44,49,39,56,34,53,46,42,50,36, 29, 32};
	}

	// **************************************************
	// * vert rounds
	// *************************************************/

	/** Ausgabe:
	 * Fuehren Sie mit dem beigefuegten Programm fuer den Startwert
	 * o alle 16 Runden;
	 * o beliebige T in der jeweiligen Runde
	 * Verschluesselungsoperationen durch.
	 */
	public String bitVertRounds(Text s) {
		// Builds a redundancy header, the plaintext's bit distribution, and then one bit
		// distribution per encryption round.
		String result = "";
		result += Messages.getString("DESTools.1") + getDF(1, 2).format(s.getRedundancy(BIT_PER_CHARACTER)) + Messages.getString("DESTools.2") + s.getString().length() + Messages.getString("DESTools.3");
		result += Messages.getString("DESTools.4");
		result += Messages.getString("DESTools.5");
		result += bitVert(s, true);

		// start encryption
		DES des = new DES(key);
		// Only the low 8 bits of each char survive, so chars above 255 lose their high byte.
		byte[] textBytes = new byte[s.getString().length()];
		for (int i=0; i<textBytes.length; i++) textBytes[i] = (byte)s.getString().charAt(i);
		des.encryptECB(textBytes, 0);
		// One entry per 8-byte block, each indexed [state][byte] with ROUNDS+1 states.
		Vector<byte[][]> v = des.getECBRoundResults();

		// collect results
		String[] iTexts = new String[ROUNDS+1];
		for (int i=0; i<ROUNDS+1; i++) iTexts[i] = new String();
		// Regroups the per-block states so iTexts[i] concatenates state i of every block in block
		// order. A negative byte cast to char becomes 0xFF80..0xFFFF, but bitVert tests only the
		// low 8 bits, so the distribution is unaffected.
		for (byte[][] ir : v) {
			for (int i=0; i<ROUNDS+1; i++) {
				for (int j=0; j<BYTE ; j++) {
					iTexts[i] = iTexts[i]+(char)ir[i][j];
				}
			}
		}

		// write results
		for (int k=1; k<=ROUNDS ; k++) {
			result += Messages.getString("DESTools.6") + k + Messages.getString("DESTools.7");
			result += bitVert(new Text(iTexts[k]), true);
		}
		return result;
	}


	// **************************************************
	// * bit vert
	// *************************************************/

	/** Computes how often each bit position is set over the characters of the text,
	 * either as a bar chart or as a single line of frequencies.
	 */
	public String bitVert(Text s, boolean graphicalOutput) {
		// Returns, for each bit position, the fraction of characters with that bit set, most
		// significant bit first; null or empty input is rejected before any counting.
		final int OFFSET =  6;
		int[] counts =  new int[BYTE];
		String result =  "";
		// check input
		if ((s == null) || (s.getString().length() == 0))
			throw new IllegalArgumentException("Text must not be null or empty.");
		// count bit distribution
		for (int i=0; i<s.getString().length(); i++) {
			// ch<<k & MSB tests bit 7-k, so counts[0] is the top bit. For "A" (65 = 01000001),
			// counts[1] and counts[7] become 1.
			int ch = s.getString().charAt(i);
			for (int k=0; k< BYTE; k++) {
				if ((ch<<k & MSB)>0)
					counts[k]++;
			}
		}
		// create output
		int maxi = 0;
		int sum = 0;
		for (int k=0; k< BYTE; k++) {
			sum += counts[k];
			maxi = Math.max(maxi, counts[k]);
		}
		// The graphical form prints one bar per bit labelled with its bit number, where 50 dashes
		// mean 100%, followed by a scale line marking that width.
		if (graphicalOutput) {
			for (int k1=0; k1<BYTE; k1++)  {
				result += Messages.getString("DESTools.10")+(BYTE-1-k1)+" "+getDF(1,3).format((double)counts[k1]/s.getString().length()) + "  |";
				if (maxi > 0) {
					// The bar length is truncated. For example, 3 of 4 characters gives 50*3/4 =
					// 37.5, which becomes 37 dashes.
					for (int i=0; i<(int)(50.0*counts[k1]/s.getString().length()); i++)
						result += '-';
				}
				result += "\n";
			}
			result += "             |";
			for (int i=0; i<(OFFSET*BYTE+1); i++)
				result += ' ';
			result += "^\n            ";
			for (int i=0; i<(OFFSET*BYTE+1); i++)
				result += ' ';
			result += "=100%\n";
		} else {
			// write output
			for (int k1=0; k1<BYTE; k1++) result += " " + getDF(1, 3).format((double)counts[k1]/s.getString().length()) + " ";
		}
		result += "\n"; // in both cases
		return result;
	}
	
	// **************************************************
	// * exhaustive search
	// *************************************************/

	/** Erstellen Sie ein Programm, das zu einem gegebenen Kryptotext ein eingegebenes T durch Vollsuche
	 * über alle k ermittelt, indem die zu k zugehoerigen m betrachtet werden, und die Redundanzfunktion berechnet.
	 */
	public String vollSuche(Text s, boolean textIsPlaintext, byte key) {
		// For a plaintext, first encrypts it under a key built from the key argument. It then
		// decrypts the ciphertext under all 128 candidate keys and reports each candidate's
		// redundancy together with the lowest, highest and span of those values.
		String result =  "";
		// encrypt plain text
		Text cipherText = null;
		final int olen = 60;
		if (textIsPlaintext) {
			result += Messages.getString("DESTools.21")  + getDF(1, 2).format(s.getRedundancy(BIT_PER_CHARACTER)) + Messages.getString("DESTools.22")  + s.getString().length() +
			          Messages.getString("DESTools.23");
			result += "\n" + s.toReadableString(olen) + ((olen<s.getString().length()) ? "  ..." : "") + "\n\n";
			byte[] keyBytes = new byte[BYTE];
			// Only the low 7 bits of the key argument count: 5 gives a last byte of 0x0A, while -1
			// and 127 both give 0xFE.
			keyBytes[BYTE-1] = (byte)(key << 1);
			DES des = new DES(keyBytes);
			byte[] textBytes = new byte[s.getString().length()];
			for (int i=0; i<textBytes.length; i++) textBytes[i] = (byte)s.getString().charAt(i);
			// Ciphertext bytes are stored as chars; casting back to byte in the decrypt loop
			// recovers each original byte, including negative ones.
			byte[] cipherTextBytes = des.encryptECB(textBytes, 0);
			String t = "";
			for (int i=0; i< cipherTextBytes.length; i++) t += (char)cipherTextBytes[i];
			cipherText = new Text(t);
		} else {
			cipherText = s;
		}
		result += Messages.getString("DESTools.28");
		result += cipherText.toReadableString(olen) +
		          ((olen<cipherText.getString().length()) ? "  ...\n" : "");

		// analyze ciphertext
		final int olen2 = olen-3;
		result += Messages.getString("DESTools.30");
		Double minRed = BIT_PER_CHARACTER;
		Double maxRed = Double.valueOf(0);
		// These 128 values of k<<1 cover every last byte that the plaintext branch can produce, so
		// its key is among the candidates.
		for (int k=0; k<128; k++) {
			// key candidate in the last key byte, above its parity bit
			byte[] keyBytes = new byte[BYTE];
			keyBytes[BYTE-1] = (byte)(k << 1);

			DES des = new DES(keyBytes);
			byte[] textBytes = new byte[cipherText.getString().length()];
			for (int i=0; i<textBytes.length; i++) textBytes[i] = (byte)cipherText.getString().charAt(i);
			byte[] plainTextBytes = des.decryptECB(textBytes, 0);
			String t = "";
			for (int i=0; i< plainTextBytes.length; i++) t += (char)plainTextBytes[i];
			Text plainText = new Text(t);

			// determine redundancy
			Double red = plainText.getRedundancy(BIT_PER_CHARACTER);
			// minRed starts at BIT_PER_CHARACTER and maxRed at 0, so these bounds are replaced by
			// the first candidate whose redundancy falls inside that range.
			if (red<minRed) minRed = red;
			if (red>maxRed) maxRed = red;

			// getDF(3, 0) pads k to three digits, for example 7 becomes "007".
			result += "d=" + getDF(1, 2).format(red) + " k=" + getDF(3, 0).format(k) + " m=";
			result += plainText.toReadableString(olen2) +
			          ((olen2<plainText.getString().length()) ? "  ...\n" : "");
		}
		result += Messages.getString("DESTools.36") + getDF(1, 2).format(minRed) + Messages.getString("DESTools.37") + getDF(1, 2).format(maxRed) + Messages.getString("DESTools.38") + getDF(1, 2).format(maxRed.doubleValue()-minRed.doubleValue()) + Messages.getString("DESTools.39");
		return result;
	}

	// **************************************************
	// * avalanche matrix
	// *************************************************/

	public String abhMat(SBox sbox) {
		// Prints one flip-probability matrix for each of the eight boxes of the chosen S-box type.
		String result = "";
		byte[][][] box = getSBox(sbox);
		result += Messages.getString("DESTools.41");
		for (int k=0; k<8; k++) {
			result += Messages.getString("DESTools.42") + (k+1) + ":\n";
			result += abhMatrix(box, k);
			result += "\n\n";
		}
		return result;
	}

	// **************************************************
	// * delta d delta k
	// *************************************************/

	public String versHGew(SBox sbox) {
		// Measures how the Hamming distance between two ciphertexts depends on the distance
		// between their plaintexts, for 1 to 16 rounds. It prints one vertical bar chart per round
		// count, with the input distance 0..64 on the x-axis.
		byte[] ct1 = new byte[BYTE];
		byte[] ct2 = new byte[BYTE];
		String result =  "";
		byte[][][] box = getSBox(sbox);
		result +=  Messages.getString("DESTools.46");
		result +=  Messages.getString("DESTools.47");
		result +=  Messages.getString("DESTools.48");
		result += Messages.getString("DESTools.49");
		result += Messages.getString("DESTools.50");
		result +=  Messages.getString("DESTools.51");
		// Only rows 1..ROUNDS are used; the column is the plaintext difference weight 0..64.
		int[][] v1dat = new int[33][BYTE*BYTE+1];
		for (int j=0; j<=BYTE*BYTE; j++) {
			for (int k=1; k<=ROUNDS; k++)
				v1dat[k][j] = 0;
		}
		// The generator is unseeded, so each call draws a new random plaintext and the charts vary
		// between calls. The outer loop runs once, so each cell holds a single measured distance.
		Random random = new Random();
		for (int cnt=0; cnt<1; cnt++) {
			byte[] kt1 = new byte[BYTE];
			for (int i=0; i< BYTE; i++) kt1[i] = (byte)random.nextInt(256);
			for (int j=0; j<=BYTE*BYTE; j++) {
				// kt2 differs from kt1 in exactly j bits.
				byte[] kt2 = HGvec(kt1, j);
				for (int k=1; k<=ROUNDS; k++) {
					// Round keys come from the static key field. Both texts go through the same
					// first k rounds, and their output distance is added to the cell.
					ecb_n(kt1, ct1, true, k, box, mkkeys(key));
					ecb_n(kt2, ct2, true, k, box, mkkeys(key));
					v1dat[k][j] += HGcal(ct1, ct2);
				}
			}
		}
		for (int k=1; k<=ROUNDS; k++) {
			result += Messages.getString("DESTools.52") + k + ":\n";
			// Rows run from the top (16) down to 1. A column gets '|' when ROUNDS*v/64 >= i, that
			// is when v >= 4i.
			for (int i=ROUNDS; i>0; i--) {
				final String fmt = "                                                                                ";
				StringBuffer t = new StringBuffer(fmt);
				int j;
				for (j=0; j<=BYTE*BYTE; j++) {
					// For example, a distance of 40 gives 16*40/64 = 10, so the bar fills rows 10
					// down to 1.
					if (((ROUNDS*v1dat[k][j])/BYTE/BYTE) >= i)
						t.setCharAt(j+2, '|');
					else
						t.setCharAt(j+2, ' ');
				}
				// The axis value for row i is 4i. Multiples of 10 get a two-digit label and '+'
				// (i=5 gives "20+"); other rows get 'I'.
				if ((BYTE*i*BYTE/ROUNDS % 10)>0) {
					t.setCharAt(2, 'I');
					t.setCharAt(0, ' ');
					t.setCharAt(1, ' ');
				} else {
					t.setCharAt(2, '+');
					t.setCharAt(0, (char)((BYTE*i*BYTE/ROUNDS)/10 + '0'));
					t.setCharAt(1, '0');
				}
				// After the loop j is 65, so the newline lands at index 67 and the 80-space
				// template is cut to 68 chars.
				t.setCharAt(j+2, '\n');
				t.setLength(j+3);
				result += t.toString();
			}
			final String fmt = "                                                                                ";
			StringBuffer t = new StringBuffer(fmt);
			int j;
			// The x-axis puts '+' at every tenth distance and '-' elsewhere.
			for (j=0; j<=BYTE*BYTE; j++) {
				if ((j % 10)>0) t.setCharAt(j+2, '-');
				else t.setCharAt(j+2, '+');
			}
			t.setCharAt(0, ' ');
			t.setCharAt(1, ' ');
			t.setCharAt(j+2, '\n');
			t.setLength(j+3);
			result += t.toString();

			t = new StringBuffer(fmt);
			// At each multiple of 10 the tens digit and a '0' are written, and j++ skips the
			// second cell. For 60, '6' goes to index 62 and '0' to 63.
			for (j=0; j<=BYTE*BYTE; j++) {
				if ((j % 10)>0)
					t.setCharAt(j+2, ' ');
				else {
					t.setCharAt(j+2, (char)('0'+j/10));
					j++;
					t.setCharAt(j+2, '0');
				}
			}
			t.setCharAt(0, ' ');
			t.setCharAt(1, ' ');
			t.setLength(j+2);
			result += t.toString();
		}
		return result;
	}

	// **************************************************
	// * helpers
	// *************************************************/

	private byte[] HGvec(byte[] in, int hgewicht) {
		// Returns in XOR a random mask with exactly hgewicht set bits, built on a fresh unseeded
		// generator each call.
		Random random = new Random();
		byte[] n = new byte[BYTE];
		byte[] out = new byte[BYTE];

		// Weights above 64 cannot be reached, so an all-zero vector is returned without using in.
		if (hgewicht > BYTE*BYTE) return out;
		// For weights above 32, starting from all ones and clearing bits needs fewer random steps
		// than setting them from zero.
		if (hgewicht > BYTE*BYTE/2) {
			byte[] x = {(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff};
			// Each step changes at most one bit, so the weight moves by 0 or 1 toward the target
			// and cannot overshoot. The loop therefore ends once the weight matches.
			while (hgewicht != HGcal(x, n))
				x[random.nextInt(BYTE)] &= ~(1<<random.nextInt(BYTE));
			for (int i=0; i< BYTE; i++) out[i] = (byte)(x[i] ^ in[i]);
			return out;
		}

		byte[] x = new byte[BYTE];
		while (hgewicht != HGcal(x, n))
			x[random.nextInt(BYTE)] |= (1<<random.nextInt(BYTE));
		for (int i=0; i< BYTE; i++) out[i] = (byte)(x[i] ^ in[i]);
		return out;
	}

	/**
	 * Returns the number of differing bits in the first 8 bytes of both arrays. The sign-extending
	 * shift is harmless because after j shifts bit 0 still holds original bit j, for j up to 7.
	 */
	private int HGcal(byte[] v1, byte[] v2) {
		int a = 0;
		byte[] x = new byte[BYTE];
		for (int i=0; i<BYTE; i++) x[i] = (byte)(v1[i] ^ v2[i]);
		for (int i=0; i< BYTE; i++) {
			for (int j=0; j<BYTE; j++) {
				a += (x[i] & 1);
				x[i] >>= 1;
			}
		}
		return a;
	}

	/**
	 * For box nr, estimates how often each of the 4 output bits flips when each of the 6 input
	 * bits is flipped, over all 64 inputs. It prints a 6-by-4 matrix of these fractions and their
	 * mean.
	 */
	private String abhMatrix(byte[][][] box, int nr) {
		String s = "";
		int[] bitCounts = new int[4*6];
		for (int i=0; i< 4*6; i++) bitCounts[i] = 0;
		int iterations = 0;
		for (int x=0; x<64; x++) {
			// Row and column decoding as in sbsel. For example, x = 35 (100011) gives row 1|2 = 3
			// and column (35&30)>>1 = 1.
			int fx = box[nr][(x&1) | (x&32)>>4][(x&30)>>1];
			for (int i=0; i<6; i++) {
				// Flips input bit i, where i = 0 is the least significant bit.
				int xi = x ^ (1 << i);
				int vi = fx ^ box[nr][(xi&1) | (xi&32)>>4][(xi&30)>>1];
				// Output bit j = 0 is the least significant bit of the 4-bit difference.
				for (int j=0; j<4; j++) {
					bitCounts[4*i+j] += vi&1;
					vi >>= 1;
				}
			}
			iterations++;
		}
		int sum = 0;
		for (int i=0; i<6; i++) {
			s += "\n";
			for (int j=0; j<4; j++) {
				sum += bitCounts[4*i+j];
				s += " " + getDF(1,2).format((float)bitCounts[4*i+j]/iterations);
			}
		}
		// The mean flip rate over all 24 input/output bit pairs, where 64*24 is the number of
		// counted bit observations.
		s += Messages.getString("DESTools.60") + getDF(1,2).format((float)sum/iterations/(6*4)) + "\n";
		return s;
	}

	/**generate the difference distribution tables of all eight boxes*/
	public String d_d_table(SBox sbox)  {
		// For each box, counts the 64x64 input pairs by input XOR (row) and output XOR (column),
		// then prints the table.
		String result = "";
		for (int nr=0; nr<8; nr++) {
			int[][] d = new int[64][16];
			// init to 0
			for (int six=0; six<64; six++)
				for (int sox=0; sox<16; sox++) d[six][sox] = 0;
			// For the lin and stoch types this creates a new random box set for every nr, and only
			// box nr of it is used.
			byte[][][] box = getSBox(sbox);
			for (int si1=0; si1<64; si1++) {
				for (int si2=0; si2<64; si2++) {
					int so1 = box[nr][(si1&1) | (si1&32)>>4][(si1&30)>>1];
					int so2 = box[nr][(si2&1) | (si2&32)>>4][(si2&30)>>1];
					int six = si1 ^ si2;
					int sox = so1 ^ so2;
					// Each row sums to 64 pairs, and row 0 holds all 64 of them in column 0,
					// because equal inputs give equal outputs.
					d[six][sox]++;
				}
			}
			result += Messages.getString("DESTools.63") + (nr+1) + ":\n\n";
			result += "     | ______________________So'______________________";
			result += "\n Si' | ";
			for (int sox=0; sox<16; sox++)
				if (sox<10) result += " " + sox + " "; else result += sox + " ";
			result += "\n -----------------------------------------------------\n";
			for (int six=0; six<64; six++) {
				// Pads one-digit values with a space so that the columns line up.
				result += "  " + ((six<10) ? " " : "") + six + " |";
				for (int sox=0; sox<16; sox++)
					result += " " + ((d[six][sox]<10) ? " " : "") + d[six][sox];
				result += "\n";
			}
			result += "\n";
		}
		return result;
	}

	/** Gets a {@link DecimalFormat} object with given parameter.
	 * @param intDigits The number of integer digits.
	 * @param fracDigits The number of fraction digits.
	 * @return The resulting {@link DecimalFormat} object.
	 */
	private DecimalFormat getDF(int intDigits, int fracDigits) {
		// Fixes both digit counts and rounds half up. For example, getDF(1,2) formats 0.125 as
		// "0.13"; with one integer digit, 12.5 loses its high digit and appears as "2.50".
		DecimalFormat df = new DecimalFormat();
		df.setMinimumIntegerDigits(intDigits);
		df.setMaximumIntegerDigits(intDigits);
		df.setMinimumFractionDigits(fracDigits);
		df.setMaximumFractionDigits(fracDigits);
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df;
	}
	
	/**
	 * Gets a specific S-Box.
	 * @param sbox	The S-Box to get.
	 * @return	array representing S-Box.
	 */
	private byte[][][] getSBox(SBox sbox) {
		// The lin and stoch types are random and new on each call. The nlin type returns the
		// instance's own array, and the callers here only read from it.
		switch (sbox) {
		case lin:
			return mklinbox();
		case stoch:
			return mkstochbox();
		case id:
			return mkidbox();
		default:
			return nlinSboxen;
		}
	}

	/* s-box generation: linear, stochastic, identity */
	private int addm2(int x, int n) {
		// Returns the XOR of the low n bits of x, that is their parity; addm2(0b1011, 6) is 1.
		int s = 0;
		for (int i=0; i<n; i++) {
			s ^= (x&1);
			x >>= 1;
		}
		return s;
	}

	private byte[][][] mkidbox() {
		// Each output is the column index (the middle four input bits), so all four rows of a box
		// are equal.
		byte[][][] box = new byte[8][4][16];
		for (int i=0; i<8; i++) {
			for (int k=0; k<64; k++) {
				int y = (k&30) >> 1;
				box[i][(k&1)|(k&32)>>4][(k&30)>>1] = (byte)y;
			}
		}
		return box;
	}

	private byte[][][] mklinbox() {
		// Builds affine boxes: each output bit l is the parity of the input masked by masks[l],
		// XOR flips[l]. The first generated bit ends up as the highest output bit. New masks are
		// drawn for each of the 8 boxes.
		Random random = new Random();
		byte[][][] box = new byte[8][4][16];
		int[] masks = new int[4];
		int[] flips = new int[4];
		for (int i=0; i<8; i++) {
			for (int k=0; k<4; k++) {
				masks[k] = random.nextInt(64);
				flips[k] = random.nextInt(2);
			}
			// k is six digit number, highest is v1, v6
			for (int k=0; k<64; k++) {
				int y = 0;
				for (int l=0; l<4; l++) {
					y <<= 1;
					// ^ binds tighter than |, so the flip applies to the parity bit before it is
					// ORed into y.
					y = y | addm2(k&masks[l], 6) ^ flips[l];
				}
				box[i][(k&1)|(k&32)>>4][(k&30)>>1] = (byte)y;
			}
		}
		return box;
	}

	private byte[][][] mkstochbox() {
		// Fills every entry with an independent random value from 0 to 15.
		Random random = new Random();
		byte[][][] box = new byte[8][4][16];
		for (int i=0; i<8; i++) {
			for (int j=0; j<4; j++) {
				for (int k=0; k<16; k++) {
					box[i][j][k] = (byte)random.nextInt(16);
				}
			}
		}
		return box;
	}

	/* encrypt or decrypt with iterated rounds
	 * sbox: S-box
	 * rKeys: round keys for all 16 rounds
	 * runden: number of rounds for iteration
	 * (1..16)
	 */
	void ecb_n(byte[] in, byte[] out, boolean encrypt, int runden, byte[][][] sbox, byte[][] rKeys) {
		// Runs runden Feistel rounds on one 8-byte block using the given boxes. It needs at least
		// runden round keys in rKeys, each as 8 six-bit bytes.
		byte[] h1 = new byte[BYTE];
		byte[] lr = new byte[BYTE];
		byte[] ex = new byte[BYTE];
		byte[] sbs = new byte[BYTE];
		byte[] pp = new byte[BYTE];
		// lr holds L in bytes 0..3 and R in bytes 4..7 after the initial permutation.
		ip(in, lr);
		for (int i=0; i<runden; i++) {
			expand(lr, ex); //... expansion E
			// Decryption applies the first runden keys in reverse order, so it inverts encryption
			// with the same round count.
			if (encrypt)
				for (int k=0; k< BYTE; k++) ex[k] ^= rKeys[i][k];
			else
				for (int k=0; k< BYTE; k++) ex[k] ^= rKeys[runden-i-1][k];
			sbsel(ex, sbs, sbox);
			pperm(sbs, pp);
			// pp[k] is combined with the old L before lr[k] is overwritten: the new L is the old
			// R, and the new R is L XOR f(R).
			for (int k=0; k< BYTE/2; k++) {
				pp[k] ^= lr[k];
				lr[k] = lr[k+BYTE/2];
				lr[k+BYTE/2] = pp[k];
			}
		}
		// Swapping the halves back undoes the last round's swap before the inverse permutation.
		for (int k=0; k< BYTE/2; k++) {
			h1[k+BYTE/2] = lr[k];
			h1[k] = lr[k+BYTE/2];
		}
		ip_1(h1, out);
	}

	/* inititial permutation for 64 bit */
	private void ip(byte[] in, byte[] out) {
		// Gathers output bit p from input bit ipdef[p]. For ipdef[0] = 58, p1 = 57/8 = 7 and p2 =
		// 128>>1 = 64, so it reads mask 0x40 of byte 7.
		int p = 0;
		for (int i=0; i< BYTE; i++) {
			out[i] = 0;
			for (int k= BYTE-1; k>=0; k--, p++) {
				int p1 = (ipdef[p]-1)/BYTE;
				int p2 = MSB >> (ipdef[p]-1) % BYTE;
				out[i] |= ((in[p1] & p2)!=0 ? 1 : 0) << k;
			}
		}
	}

	/* expansion of the right half into 8 six-bit groups */
	void expand(byte[] in, byte[] out) {
		// Reads only the right half (bytes boffset..7) and writes 8 bytes, each holding 6 bits in
		// its low bits, matching the six-bit round key bytes from pc2.
		int p = 0;
		for (int i=0; i< BYTE; i++) {
			out[i] = 0;
			for (int k=(boffset+2)-1; k>=0; k--, p++) {
				int p1 = (expdef[p]-1)/BYTE;
				int p2 = MSB >> (expdef[p]-1) % BYTE;
				out[i] |= ((in[p1+boffset] & p2)!=0 ? 1 : 0) << k;
			}
		}
	}

	void sbsel(byte[] in, byte[] out, byte[][][] box) {
		// Byte pairs 2i and 2i+1 go through boxes 2i and 2i+1, and the two 4-bit results are
		// packed high then low into out[i].
		for (int i=0; i<boffset; i++) {
			int k = 2*i;
			out[i] = 0;
			int p1 = in[k];
			int p2 = in[k+1];
			out[i] = (byte)(box[k  ][(p1&1)|(p1&32)>>4][(p1&30)>>1] << (boffset) |
			                box[k+1][(p2&1)|(p2&32)>>4][(p2&30)>>1]);
		}
	}

	/* P-permutation of the S-box output */
	void pperm(byte[] in, byte[] out) {
		// Selects 32 bits from the 4-byte S-box output, so only out[0..3] are written.
		int p = 0;
		for (int i=0; i<boffset; i++) {
			out[i] = 0;
			for (int k= BYTE-1; k>=0; k--, p++) {
				int p1 = (pdef[p]-1)/BYTE;
				int p2 = MSB >> (pdef[p]-1) % BYTE;
				out[i] |= ((in[p1] & p2)!=0 ? 1 : 0) << k;
			}
		}
	}

	/* inverse initial permutation for 64 bit */
	void ip_1(byte[] in, byte[] out) {
		// Uses the same table as ip but scatters each input bit back to the position ip read it
		// from, which inverts ip.
		int p = 0;
		int i;
		for (i=0; i< BYTE; i++)
			out[i] = 0;
		for (i=0; i< BYTE; i++) {
			for (int k= BYTE-1; k>=0; k--, p++) {
				int p1 = (ipdef[p]-1)/BYTE;
				int p2 = MSB >> (ipdef[p]-1) % BYTE;
				out[p1] |= (in[i] & 1<<k)> 0 ? p2 : 0;
			}
		}
	}

	/*generate round keys from given key */
	private byte[][] mkkeys(byte[] key) {
		// Shifts accumulate across rounds. The shift counts total 28, so after round 16 both
		// halves return to their PC-1 state.
		byte[] k1 = new byte[BYTE];
		byte[][] result = new byte[ROUNDS][BYTE];
		pc1(key, k1);
		for (int i=0; i< ROUNDS; i++) {
			for (int k=0; k<lishidef[i]; k++) lish(k1);
			pc2(k1, result[i]);
		}
		return result;
	}

	private void pc1(byte[] in, byte[] out) {
		// Places C in the top 28 bits of bytes 0..3 and D in bytes 4..7. The last byte of each
		// half gets only 4 bits, so its low nibble stays zero. For example, pc1def[0] = 57 reads
		// mask 0x80 of key byte 7.
		int m = 0;
		for (int i=0; i<BYTE/2; i++) {
			out[i+BYTE/2] = 0;
			out[i] = 0;
			for (int k= BYTE-1; (k>=0) && (m<KEY_HALF_BITS); k--, m++) {
				int p1 = pc1def[m];
				p1--;
				int p2 = pc1def[m+KEY_HALF_BITS];
				p2--;
				out[i] |= ((in[p1/BYTE] & MSB>>(p1%BYTE))!=0 ? 1 : 0)<<k;
				out[i+BYTE/2] |= ((in[p2/BYTE] & MSB>>(p2%BYTE))!=0 ? 1 : 0)<<k;
			}
		}
	}

	private void pc2(byte[] in, byte[] out) {
		// Maps PC-2 positions onto the padded layout: positions from 28 upward skip the four pad
		// bits. For example, 41 becomes p = 40 + 4 = 44, which is mask 0x08 of byte 5.
		int m = 0;
		for (int i=0; i< BYTE; i++) {
			out[i] = 0;
			for (int k=boffset+2-1; k>=0; k--, m++) {
				int p = pc2def[m];
				if (--p>=KEY_HALF_BITS)
					p += BYTE/2;
				out[i] |= ((in[p/BYTE] & MSB>>(p%BYTE))!=0 ? 1 : 0)<<k;
			}
		}
	}

	/*left shift in 8-byte */
	void lish (byte[] w) {
		// Rotates each 28-bit half left by one bit. The top bits are saved before shifting and
		// reinserted at mask 0x10 of the half's last byte, which is its lowest used bit.
		int msk = 1<<4;
		int c = (w[0] & MSB)> 0 ? msk : 0;
		int d = (w[boffset] & MSB)> 0 ? msk : 0;
		int i;

		for (i=0; i<boffset-1; i++) {
			w[i    ] = (byte)(w[i  ]<<1 | ((w[i+1] & MSB)!=0 ? 1 : 0));
			w[i+boffset] = (byte)(w[i+boffset]<<1 | ((w[i+boffset+1] & MSB)!=0 ? 1 : 0));
		}
		w[i    ] = (byte)((w[i  ]<<1 & ~msk) | c);
		w[i+boffset] = (byte)((w[i+boffset]<<1 & ~msk) | d);
	}
}
// EOF

package algorithms.crypto;

import java.util.Vector;

/**
 * The Data Encryption Standard (FIPS 46) in ECB mode. It keeps the intermediate results of every
 * round of the last encryption, so that their bits can be analysed.
 */
public class DES {

	/** Initial permutation; bit 1 is the most significant bit of the block. */
	private static final int[] IP = {
		58, 50, 42, 34, 26, 18, 10, 2, 60, 52, 44, 36, 28, 20, 12, 4,
		62, 54, 46, 38, 30, 22, 14, 6, 64, 56, 48, 40, 32, 24, 16, 8,
		57, 49, 41, 33, 25, 17, 9, 1, 59, 51, 43, 35, 27, 19, 11, 3,
		61, 53, 45, 37, 29, 21, 13, 5, 63, 55, 47, 39, 31, 23, 15, 7 };

	/** Expansion of the right half from 32 to 48 bits. */
	private static final int[] E = {
		32, 1, 2, 3, 4, 5, 4, 5, 6, 7, 8, 9, 8, 9, 10, 11, 12, 13, 12, 13, 14, 15, 16, 17,
		16, 17, 18, 19, 20, 21, 20, 21, 22, 23, 24, 25, 24, 25, 26, 27, 28, 29, 28, 29, 30, 31, 32, 1 };

	/** Permutation of the S-box outputs. */
	private static final int[] P = {
		16, 7, 20, 21, 29, 12, 28, 17, 1, 15, 23, 26, 5, 18, 31, 10,
		2, 8, 24, 14, 32, 27, 3, 9, 19, 13, 30, 6, 22, 11, 4, 25 };

	/** Permuted choice 1: the 56 key bits without the parity bits. */
	private static final int[] PC1 = {
		57, 49, 41, 33, 25, 17, 9, 1, 58, 50, 42, 34, 26, 18, 10, 2, 59, 51, 43, 35, 27, 19, 11, 3, 60, 52, 44, 36,
		63, 55, 47, 39, 31, 23, 15, 7, 62, 54, 46, 38, 30, 22, 14, 6, 61, 53, 45, 37, 29, 21, 13, 5, 28, 20, 12, 4 };

	/** Permuted choice 2: the 48 bits of a round key. */
	private static final int[] PC2 = {
		14, 17, 11, 24, 1, 5, 3, 28, 15, 6, 21, 10, 23, 19, 12, 4, 26, 8, 16, 7, 27, 20, 13, 2,
		41, 52, 31, 37, 47, 55, 30, 40, 51, 45, 33, 48, 44, 49, 39, 56, 34, 53, 46, 42, 50, 36, 29, 32 };

	/** Left rotations of the key halves before each round. */
	private static final int[] SHIFTS = { 1, 1, 2, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2, 1 };

	/** The eight S-boxes, each as four rows of sixteen entries. */
	private static final int[][] S = {
		{ 14, 4, 13, 1, 2, 15, 11, 8, 3, 10, 6, 12, 5, 9, 0, 7,
		  0, 15, 7, 4, 14, 2, 13, 1, 10, 6, 12, 11, 9, 5, 3, 8,
		  4, 1, 14, 8, 13, 6, 2, 11, 15, 12, 9, 7, 3, 10, 5, 0,
		  15, 12, 8, 2, 4, 9, 1, 7, 5, 11, 3, 14, 10, 0, 6, 13 },
		{ 15, 1, 8, 14, 6, 11, 3, 4, 9, 7, 2, 13, 12, 0, 5, 10,
		  3, 13, 4, 7, 15, 2, 8, 14, 12, 0, 1, 10, 6, 9, 11, 5,
		  0, 14, 7, 11, 10, 4, 13, 1, 5, 8, 12, 6, 9, 3, 2, 15,
		  13, 8, 10, 1, 3, 15, 4, 2, 11, 6, 7, 12, 0, 5, 14, 9 },
		{ 10, 0, 9, 14, 6, 3, 15, 5, 1, 13, 12, 7, 11, 4, 2, 8,
		  13, 7, 0, 9, 3, 4, 6, 10, 2, 8, 5, 14, 12, 11, 15, 1,
		  13, 6, 4, 9, 8, 15, 3, 0, 11, 1, 2, 12, 5, 10, 14, 7,
		  1, 10, 13, 0, 6, 9, 8, 7, 4, 15, 14, 3, 11, 5, 2, 12 },
		{ 7, 13, 14, 3, 0, 6, 9, 10, 1, 2, 8, 5, 11, 12, 4, 15,
		  13, 8, 11, 5, 6, 15, 0, 3, 4, 7, 2, 12, 1, 10, 14, 9,
		  10, 6, 9, 0, 12, 11, 7, 13, 15, 1, 3, 14, 5, 2, 8, 4,
		  3, 15, 0, 6, 10, 1, 13, 8, 9, 4, 5, 11, 12, 7, 2, 14 },
		{ 2, 12, 4, 1, 7, 10, 11, 6, 8, 5, 3, 15, 13, 0, 14, 9,
		  14, 11, 2, 12, 4, 7, 13, 1, 5, 0, 15, 10, 3, 9, 8, 6,
		  4, 2, 1, 11, 10, 13, 7, 8, 15, 9, 12, 5, 6, 3, 0, 14,
		  11, 8, 12, 7, 1, 14, 2, 13, 6, 15, 0, 9, 10, 4, 5, 3 },
		{ 12, 1, 10, 15, 9, 2, 6, 8, 0, 13, 3, 4, 14, 7, 5, 11,
		  10, 15, 4, 2, 7, 12, 9, 5, 6, 1, 13, 14, 0, 11, 3, 8,
		  9, 14, 15, 5, 2, 8, 12, 3, 7, 0, 4, 10, 1, 13, 11, 6,
		  4, 3, 2, 12, 9, 5, 15, 10, 11, 14, 1, 7, 6, 0, 8, 13 },
		{ 4, 11, 2, 14, 15, 0, 8, 13, 3, 12, 9, 7, 5, 10, 6, 1,
		  13, 0, 11, 7, 4, 9, 1, 10, 14, 3, 5, 12, 2, 15, 8, 6,
		  1, 4, 11, 13, 12, 3, 7, 14, 10, 15, 6, 8, 0, 5, 9, 2,
		  6, 11, 13, 8, 1, 4, 10, 7, 9, 5, 0, 15, 14, 2, 3, 12 },
		{ 13, 2, 8, 4, 6, 15, 11, 1, 10, 9, 3, 14, 5, 0, 12, 7,
		  1, 15, 13, 8, 10, 3, 7, 4, 12, 5, 6, 11, 0, 14, 9, 2,
		  7, 11, 4, 1, 9, 12, 14, 2, 0, 6, 10, 13, 15, 3, 5, 8,
		  2, 1, 14, 7, 4, 10, 8, 13, 15, 12, 9, 0, 3, 5, 6, 11 } };

	/** The sixteen 48-bit round keys. */
	private long[] roundKeys = new long[16];

	/** For each block of the last encryption: the block after IP and the halves after each round. */
	private Vector<byte[][]> roundResults = new Vector<byte[][]>();

	/**
	 * Creates a DES instance for the given key.
	 * @param key 8 bytes; the lowest bit of each byte is a parity bit and is ignored
	 */
	public DES(byte[] key) {
		long cd = permute(toLong(key, 0), PC1, 64);
		long c = cd >>> 28;
		long d = cd & 0xFFFFFFFL;
		for (int i = 0; i < 16; i++) {
			c = ((c << SHIFTS[i]) | (c >>> (28 - SHIFTS[i]))) & 0xFFFFFFFL;
			d = ((d << SHIFTS[i]) | (d >>> (28 - SHIFTS[i]))) & 0xFFFFFFFL;
			roundKeys[i] = permute((c << 28) | d, PC2, 56);
		}
	}

	/**
	 * Encrypts the data from offset on in ECB mode; a last partial block is padded with zero bytes.
	 * @param data The plaintext
	 * @param offset Where the first block starts
	 * @return The ciphertext, a whole number of 8-byte blocks
	 */
	public byte[] encryptECB(byte[] data, int offset) {
		roundResults = new Vector<byte[][]>();
		return crypt(data, offset, true);
	}

	/**
	 * Decrypts the data from offset on in ECB mode; a last partial block is padded with zero bytes.
	 * @param data The ciphertext
	 * @param offset Where the first block starts
	 * @return The plaintext, a whole number of 8-byte blocks
	 */
	public byte[] decryptECB(byte[] data, int offset) {
		return crypt(data, offset, false);
	}

	/**
	 * @return For each block of the last encryptECB a byte[17][8]: row 0 is the block after the
	 *         initial permutation, row i the halves L(i) R(i) after round i
	 */
	public Vector<byte[][]> getECBRoundResults() {
		return roundResults;
	}

	private byte[] crypt(byte[] data, int offset, boolean encrypt) {
		byte[] padded = new byte[(data.length - offset + 7) / 8 * 8];
		System.arraycopy(data, offset, padded, 0, data.length - offset);
		for (int b = 0; b < padded.length; b += 8) {
			byte[][] rounds = new byte[17][8];
			long lr = permute(toLong(padded, b), IP, 64);
			toBytes(lr, rounds[0]);
			long l = lr >>> 32;
			long r = lr & 0xFFFFFFFFL;
			for (int i = 0; i < 16; i++) {
				long f = feistel(r, roundKeys[encrypt ? i : 15 - i]);
				long newR = l ^ f;
				l = r;
				r = newR;
				toBytes((l << 32) | r, rounds[i + 1]);
			}
			// The halves are swapped once more before the final permutation, the inverse of IP.
			toBytes(unpermute((r << 32) | l, IP), padded, b);
			if (encrypt) {
				roundResults.add(rounds);
			}
		}
		return padded;
	}

	/** The round function: expansion, key addition, S-boxes and permutation P. */
	private static long feistel(long r, long key) {
		long x = permute(r, E, 32) ^ key;
		long out = 0;
		for (int s = 0; s < 8; s++) {
			int six = (int) (x >>> (42 - 6 * s)) & 0x3F;
			// The outer bits choose the row, the four inner bits the column.
			int row = ((six & 0x20) >>> 4) | (six & 1);
			out = (out << 4) | S[s][row * 16 + ((six >>> 1) & 0xF)];
		}
		return permute(out, P, 32);
	}

	/** Output bit i is input bit table[i], counted from 1 at the top of inBits bits. */
	private static long permute(long in, int[] table, int inBits) {
		long out = 0;
		for (int pos : table) {
			out = (out << 1) | ((in >>> (inBits - pos)) & 1);
		}
		return out;
	}

	/** The inverse of permute for a 64-bit permutation table. */
	private static long unpermute(long in, int[] table) {
		long out = 0;
		for (int i = 0; i < table.length; i++) {
			out |= ((in >>> (63 - i)) & 1) << (64 - table[i]);
		}
		return out;
	}

	private static long toLong(byte[] bytes, int offset) {
		long value = 0;
		for (int i = 0; i < 8; i++) {
			value = (value << 8) | (bytes[offset + i] & 0xFF);
		}
		return value;
	}

	private static void toBytes(long value, byte[] bytes) {
		toBytes(value, bytes, 0);
	}

	private static void toBytes(long value, byte[] bytes, int offset) {
		for (int i = 7; i >= 0; i--) {
			bytes[offset + i] = (byte) value;
			value >>>= 8;
		}
	}
}

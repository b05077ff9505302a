package test;

import algorithms.crypto.DES;

import java.util.Arrays;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import junit.framework.TestCase;

public class DESTest extends TestCase {

    private static final byte[] KEY = HexFormat.of().parseHex("133457799BBCDFF1");

    /**
     * The worked example of the standard: this key and plaintext give 85E813540F0AB405, and the
     * block after the initial permutation is CC00CCFF F0AAF0AA.
     */
    public void testKnownAnswer() {
        DES des = new DES(KEY);
        byte[] cipher = des.encryptECB(HexFormat.of().parseHex("0123456789ABCDEF"), 0);
        assertEquals("85e813540f0ab405", HexFormat.of().formatHex(cipher));
        assertEquals("cc00ccfff0aaf0aa", HexFormat.of().formatHex(des.getECBRoundResults().get(0)[0]));
    }

    /**
     * Three blocks agree with the JDK's DES, and each block leaves one round result of 17 rows
     * whose last row is the swapped input of the final permutation.
     */
    public void testAgreesWithJavaxCrypto() throws Exception {
        byte[] plain = "Three blocks of DES plaintext!!!".substring(0, 24).getBytes("US-ASCII");
        Cipher jdk = Cipher.getInstance("DES/ECB/NoPadding");
        jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));

        DES des = new DES(KEY);
        assertTrue(Arrays.equals(jdk.doFinal(plain), des.encryptECB(plain, 0)));
        assertEquals(3, des.getECBRoundResults().size());
        for (byte[][] rounds : des.getECBRoundResults()) {
            assertEquals(17, rounds.length);
            assertEquals(8, rounds[16].length);
        }
    }

    /**
     * A text whose length is no multiple of 8 is padded with zero bytes, and decryption gives
     * back the text followed by that padding.
     */
    public void testDecryptInvertsEncryptWithZeroPadding() {
        byte[] plain = "ELEVEN CHAR".getBytes();
        DES des = new DES(KEY);
        byte[] cipher = des.encryptECB(plain, 0);
        assertEquals(16, cipher.length);
        byte[] expected = Arrays.copyOf(plain, 16);
        assertTrue(Arrays.equals(expected, des.decryptECB(cipher, 0)));
    }
}

package test;

import algorithms.crypto.MiniDES;

import junit.framework.TestCase;

public class MiniDESTest extends TestCase {

    /** The round listing names the round keys of the chosen key, not of the last one used. */
    public void testRoundKeysOfChosenKey() {
        String report = new MiniDES(true).getAll(0b1011);
        assertTrue(report.contains("K=1011  K1=101 K2=111 K3=011"));
    }

    /** The difference table counts the chosen S-box. */
    public void testDifferenceTableOfChosenSBox() {
        assertTrue(new MiniDES(true).ddtable().contains("0001 |  0  0  4  4"));
        assertTrue(new MiniDES(false).ddtable().contains("0001 |  0  0  0  8"));
    }
}

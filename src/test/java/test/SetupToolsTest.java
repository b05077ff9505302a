/*
 * Tests the command-line tools of the setup package by starting each main method in a separate JVM
 * whose working directory is a fresh temporary directory, writing input files there and checking
 * the files and output the tool leaves behind. setUp creates the directory before each test and
 * tearDown removes it afterwards, so tests never see each other's files. run builds the java
 * command from the running JVM's home and the class location of PrepareCipherTexts, waits for the
 * child and returns its merged output; read decodes a produced file byte for byte.
 */
package test;

import algorithms.Alphabet;
import algorithms.Permutation;
import algorithms.Text;
import algorithms.crypto.DES;
import algorithms.crypto.MMSubstitution;
import algorithms.crypto.MatrixTransposition;
import algorithms.crypto.PMSubstitution;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import junit.framework.TestCase;
import setup.PrepareCipherTexts;

/** Runs each tool of setup/ in a child JVM in a temporary working directory. */
public class SetupToolsTest extends TestCase {

    private Path dir;

    @Override
    protected void setUp() throws Exception {
        dir = Files.createTempDirectory("setup");
    }

    @Override
    protected void tearDown() {
        // Only files directly inside the directory are deleted, and the directory's own delete
        // succeeds only once it is empty.
        for (File f : dir.toFile().listFiles()) {
            f.delete();
        }
        dir.toFile().delete();
    }

    /** Runs the tool's main and returns what it printed. */
    private String run(String tool, String... args) throws Exception {
        // The child gets the class path the setup classes were loaded from, so it runs the same
        // compiled code as the test.
        String classes = new File(PrepareCipherTexts.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        List<String> command = new java.util.ArrayList<String>(Arrays.asList(
                System.getProperty("java.home") + "/bin/java", "-cp", classes, tool));
        command.addAll(Arrays.asList(args));
        // Relative file names passed as arguments resolve inside the temporary directory, and
        // error output is merged so a failing tool's messages reach the caller.
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        // Reading the whole output before waiting keeps the child from blocking on a full pipe;
        // the read ends when the child closes its output.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The test fails if the child has not ended within sixty seconds.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        return output;
    }

    private String read(String name) throws Exception {
        // ISO-8859-1 maps each byte to one character, so string lengths equal file lengths.
        return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.ISO_8859_1);
    }

    /** Every ciphertext decrypts with its listed key to the prepared text followed by the key. */
    public void testPrepareCipherTexts() throws Exception {
        String alphabetText = "ABCDEFGHIJKLMNOPQRSTUVWXYZ:,= 0123456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            text.append("Der Text wird heute verschluesselt, ").append(i).append(".\n");
        }
        Files.write(dir.resolve("text.txt"), text.toString().getBytes(StandardCharsets.US_ASCII));
        Files.write(dir.resolve("alphabet.txt"), (alphabetText + "\n").getBytes(StandardCharsets.US_ASCII));
        run("setup.PrepareCipherTexts", "text.txt", "alphabet.txt", "2");

        Alphabet alphabet = new Alphabet(alphabetText);
        String prepared = read("preparedPlainText.txt");
        assertTrue(prepared.startsWith("DER TEXT WIRD HEUTE VERSCHLUESSELT, 0DER TEXT"));
        String[] infos = read("ciphertextInfos.csv").split("\n");
        // With group argument 2 the tool is expected to write six ciphertext lines and two group
        // lines.
        assertEquals(6, infos.length);
        for (String info : infos) {
            // The limit of three keeps any semicolons of the key inside the third field.
            String[] field = info.split(";", 3);
            Text cipher = new Text(read(field[0] + ".txt"));
            String plain;
            String keyText = field[2];
            if (field[1].equals("MM-Substitution")) {
                // Drops the first two characters of the key text and splits the rest at ",S=" into
                // the two numbers.
                String[] ks = field[2].substring(2).split(",S=");
                plain = new MMSubstitution(Integer.parseInt(ks[0]), Integer.parseInt(ks[1]), alphabet).decrypt(cipher);
            } else if (field[1].equals("PM-Substitution")) {
                plain = new PMSubstitution(new Text(field[2]), alphabet).decrypt(cipher);
            } else {
                // The permutation has size 5 and 'E' is the fill character used for the
                // comparison.
                plain = new MatrixTransposition(Permutation.parsePermutation(5, field[2]), 'E').decrypt(cipher).getString();
                // The alphabet has no parentheses, so the key text inside the plaintext carries
                // ':' in their place.
                keyText = field[2].replace('(', ':').replace(')', ':');
            }
            assertTrue(info, plain.startsWith(prepared));
            // After the prepared text the plaintext must contain the key text itself.
            assertTrue(info, plain.substring(prepared.length()).contains(keyText));
        }
        assertEquals(2, read("groups.csv").split("\n").length);
    }

    /** The MM key text needs '=', so an alphabet without it is refused before any ciphertext. */
    public void testPrepareCipherTextsNeedsKeyCharacters() throws Exception {
        Files.write(dir.resolve("text.txt"), "Ein Text.".getBytes(StandardCharsets.US_ASCII));
        Files.write(dir.resolve("alphabet.txt"), "SCHLUEXK:, 0123456789".getBytes(StandardCharsets.US_ASCII));
        String output = run("setup.PrepareCipherTexts", "text.txt", "alphabet.txt", "1");
        assertTrue(output, output.contains("\"SCHLUEXK:,= 0123456789\""));
        assertFalse(Files.exists(dir.resolve("ctext0.txt")));
    }

    /** ctxt0 is ktxt0 encrypted under key 17, the last key byte 17 << 1, padded with zeros. */
    public void testPrepareVsTexts() throws Exception {
        byte[] ktxt0 = "Erster Klartext fuer die DES-Analyse.".getBytes(StandardCharsets.US_ASCII);
        Files.write(dir.resolve("ktxt0"), ktxt0);
        Files.write(dir.resolve("ktxt5"), "Zweiter Klartext.".getBytes(StandardCharsets.US_ASCII));
        run("setup.prepareVsTexts");
        for (int i = 0; i < 10; i++) {
            assertTrue("ctxt" + i, Files.exists(dir.resolve("ctxt" + i)));
        }
        byte[] key = new byte[8];
        // 17 shifted left by one is 34, stored in the last of the eight key bytes.
        key[7] = 17 << 1;
        byte[] plain = new DES(key).decryptECB(Files.readAllBytes(dir.resolve("ctxt0")), 0);
        // The 37 text bytes are padded with three zeros to 40, the next multiple of the 8-byte
        // block.
        assertTrue(Arrays.equals(Arrays.copyOf(ktxt0, 40), plain));
    }

    public void testRandom() throws Exception {
        String[] lines = run("setup.Random").split("\n");
        assertEquals(60, lines.length);
        for (int i = 0; i < 60; i++) {
            // Each line holds its own index, a colon and one of 0, 1 or 2.
            assertTrue(lines[i], lines[i].matches(i + ":[012]"));
        }
    }
}

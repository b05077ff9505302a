/*
 * Runs the encrypt and decrypt panels of the three ciphers on small models. Each test types the
 * key fields, clicks the action button and compares the output pane, and each decryption gets back
 * the plaintext of the matching encryption test. One test also hands the decryption to the model
 * as its new working text.
 */
package test;

import actions.DecryptMMSubstitution;
import actions.DecryptMatrixTransposition;
import actions.DecryptPMSubstitution;
import actions.EncDecPanel;
import actions.EncryptMMSubstitution;
import actions.EncryptMatrixTransposition;
import actions.EncryptPMSubstitution;

import javax.swing.JButton;
import javax.swing.text.JTextComponent;

import junit.framework.TestCase;
import main.Model;

public class EncDecPanelsTest extends TestCase {

    private static String output(EncDecPanel panel) throws Exception {
        return Widgets.<JTextComponent>get(panel, "outputTextPane").getText();
    }

    /**
     * doClick on a disabled button fires no action, so checking first reports an unusable button
     * by name rather than as a wrong output.
     */
    private static void click(Object panel, String button) throws Exception {
        JButton b = Widgets.get(panel, button);
        assertTrue(button + " must be enabled", b.isEnabled());
        b.doClick();
    }

    public void testEncryptMMSubstitution() throws Exception {
        EncryptMMSubstitution panel = new EncryptMMSubstitution(Widgets.model("ABCDEFG", "ABCDEFG"));
        Widgets.type(panel, "kInput", "3");
        Widgets.type(panel, "sInput", "3");
        // With A=0 the output fits c = 3·m + 3 mod 7. For example B=1 goes to 6=G, and D=3 goes to
        // 12 mod 7 = 5 = F.
        click(panel, "encryptButton");
        assertEquals("DGCFBEA", output(panel));
    }

    public void testEncryptPMSubstitution() throws Exception {
        EncryptPMSubstitution panel = new EncryptPMSubstitution(Widgets.model("ABCDEFG", "ABCDEFG"));
        Widgets.type(panel, "keyInput", "AB");
        // Key letters A and B add shifts of 0 and 1 in turn: B+1 = C, C+0 = C and G+0 = G.
        click(panel, "encryptButton");
        assertEquals("ACCEEGG", output(panel));
        // the output pane shows crypto text in a monospaced font
        assertEquals("Monospaced", Widgets.<JTextComponent>get(panel, "outputTextPane").getFont().getName());
    }

    /** Height 3, permutation (0,1,2) and fill character x: the last matrix is filled up. */
    public void testEncryptMatrixTransposition() throws Exception {
        EncryptMatrixTransposition panel = new EncryptMatrixTransposition(
                Widgets.model("ABC", "Das ist das Haus vom Nikolaus."));
        Widgets.type(panel, "xInput", "3");
        Widgets.type(panel, "pInput", "(0,1,2)");
        Widgets.type(panel, "fillupInput", "x");
        // The 30-character sentence fills 3x3 matrices. The next multiple of 9 is 36, so six x
        // characters fill the last matrix.
        click(panel, "encryptButton");
        assertEquals("ai ssdD tsa  uvaHsmil kaoNosxx.xxuxx", output(panel));
    }

    /** The decryption becomes the working text with "use as working text". */
    public void testDecryptMMSubstitutionAndUseAsWorkingText() throws Exception {
        Model model = Widgets.model("ABCDEFG", "DGCFBEA");
        DecryptMMSubstitution panel = new DecryptMMSubstitution(model);
        Widgets.type(panel, "kInput", "3");
        Widgets.type(panel, "sInput", "3");
        click(panel, "decryptButton");
        assertEquals("ABCDEFG", output(panel));
        // After this click the model's working text is the decrypted string rather than the
        // ciphertext the model was built with.
        click(panel, "useAsWorkingTextButton");
        assertEquals("ABCDEFG", model.getText().getString());
    }

    public void testDecryptPMSubstitution() throws Exception {
        DecryptPMSubstitution panel = new DecryptPMSubstitution(Widgets.model("ABCDEFG", "ACCEEGG"));
        Widgets.type(panel, "keyInput", "AB");
        click(panel, "decryptButton");
        assertEquals("ABCDEFG", output(panel));
    }

    /** The fill characters stay in the decryption. */
    public void testDecryptMatrixTransposition() throws Exception {
        DecryptMatrixTransposition panel = new DecryptMatrixTransposition(
                Widgets.model("ABC", "ai ssdD tsa  uvaHsmil kaoNosxx.xxuxx"), false);
        Widgets.type(panel, "xInput", "3");
        // The same height and permutation as the encryption test undo it, and the six fill
        // characters are left at the end.
        Widgets.type(panel, "pInput", "(0,1,2)");
        click(panel, "decryptButton");
        assertEquals("Das ist das Haus vom Nikolaus.xxxxxx", output(panel));
    }
}

/*
 * Checks that the panel for solving a substitution key from two known pairs finds exactly one key,
 * and that this key decrypts the working text.
 */
package test;

import actions.AnalyzeMMSubstitution;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import junit.framework.TestCase;

public class AnalyzeMMSubstitutionTest extends TestCase {

    /**
     * DGCFBEA is ABCDEFG encrypted with k = 3, s = 3: the pairs D/A and G/B give that key, which
     * decrypts the working text.
     */
    public void testSolveAndDecrypt() throws Exception {
        AnalyzeMMSubstitution panel = new AnalyzeMMSubstitution(Widgets.model("ABCDEFG", "DGCFBEA"));
        Widgets.type(panel, "c1Input", "D");
        Widgets.type(panel, "m1Input", "A");
        Widgets.type(panel, "c2Input", "G");
        Widgets.type(panel, "m2Input", "B");
        // With A=0 the data fit c = k·m + s mod 7. D/A gives s = 3, and G/B gives 6 = k + 3, so k
        // = 3 is the one solution.
        Widgets.<JButton>get(panel, "solveEquationButton").doClick();
        JComboBox<?> solutions = Widgets.get(panel, "solutionSelector");
        assertEquals(1, solutions.getItemCount());
        assertEquals("k = 3, s = 3", solutions.getItemAt(0));
        Widgets.<JButton>get(panel, "decryptButton").doClick();
        assertEquals("ABCDEFG", Widgets.<JTextComponent>get(panel, "outputTextPane").getText());
    }
}

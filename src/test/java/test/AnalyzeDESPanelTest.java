package test;

import actions.AnalyzeDESPanel;
import algorithms.Text;

import i18n.Messages;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

import junit.framework.TestCase;
import main.Model;

public class AnalyzeDESPanelTest extends TestCase {

    private static String press(AnalyzeDESPanel panel, String button, String pane) throws Exception {
        Widgets.<JButton>get(panel, button).doClick();
        return Widgets.<JTextComponent>get(panel, pane).getText();
    }

    /** The panel follows the model: loading a text enables the option to analyse it. */
    public void testAnalysisTextOptionFollowsModel() throws Exception {
        Model model = new Model();
        AnalyzeDESPanel panel = new AnalyzeDESPanel(model);
        JRadioButton useText = Widgets.get(panel, "bitUseInputTextOption");
        assertFalse(useText.isEnabled());
        model.setText(new Text("A TEXT TO ANALYSE"));
        assertTrue(useText.isEnabled());
    }

    /** A text of zero bytes has no bit set; its distribution is shown for all 16 rounds. */
    public void testBitDistribution() throws Exception {
        AnalyzeDESPanel panel = new AnalyzeDESPanel(Widgets.model("ABC", "ABC"));
        Widgets.<JRadioButton>get(panel, "bitZeroTextOption").setSelected(true);
        String result = press(panel, "bitDistributionButton", "resultsPane");
        assertTrue(result.contains(Messages.getString("DESTools.5") + "Bit 7 0.000  |\n"));
        assertTrue(result.contains(Messages.getString("DESTools.6") + 16));
    }

    /** The analysis text, encrypted under key 100, comes back under trial key 100 of 128. */
    public void testBruteForce() throws Exception {
        String text = "DER SCHLUESSEL IST HUNDERT";
        AnalyzeDESPanel panel = new AnalyzeDESPanel(Widgets.model("ABC", text));
        String result = press(panel, "bruteForceButton", "resultsPane");
        assertEquals(128, result.split(" k=").length - 1);
        assertTrue(result.contains(" k=100 m=" + text));
        assertTrue(result.contains(Messages.getString("DESTools.36")));
    }

    /**
     * The identity S-boxes pass the four middle input bits through: flipping one of them flips one
     * output bit, and an input difference of 2 always gives the output difference 1.
     */
    public void testSBoxAnalysis() throws Exception {
        AnalyzeDESPanel panel = new AnalyzeDESPanel(Widgets.model("ABC", "ABC"));
        Widgets.<JRadioButton>get(panel, "sboxIdOption").setSelected(true);
        assertTrue(press(panel, "sboxAMButton", "resultsPane").contains(Messages.getString("DESTools.60") + "0.17"));
        assertTrue(press(panel, "sboxDDTButton", "resultsPane").contains("\n   2 |  0 64  0  0"));
        assertTrue(press(panel, "sboxHGButton", "resultsPane").contains(Messages.getString("DESTools.52") + 16));
    }

    /** The linear S-box and key 0110, with its round keys 011, 100 and 110. */
    public void testMiniDES() throws Exception {
        AnalyzeDESPanel panel = new AnalyzeDESPanel(Widgets.model("ABC", "ABC"));
        Widgets.<JRadioButton>get(panel, "miniDESLinOption").setSelected(true);
        Widgets.<JTextComponent>get(panel, "miniDESKeyInput").setText("0110");
        String result = press(panel, "miniDESButton", "miniDESResultsPane");
        assertTrue(result.startsWith(Messages.getString("MiniDES.40")));
        assertTrue(result.contains(" K=0110  K1=011 K2=100 K3=110"));
    }
}

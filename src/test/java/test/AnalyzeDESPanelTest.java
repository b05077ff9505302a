package test;

import actions.AnalyzeDESPanel;
import algorithms.Text;

import javax.swing.JRadioButton;

import junit.framework.TestCase;
import main.Model;

public class AnalyzeDESPanelTest extends TestCase {

    /** The panel follows the model: loading a text enables the option to analyse it. */
    public void testAnalysisTextOptionFollowsModel() throws Exception {
        Model model = new Model();
        AnalyzeDESPanel panel = new AnalyzeDESPanel(model);
        JRadioButton useText = Widgets.get(panel, "bitUseInputTextOption");
        assertFalse(useText.isEnabled());
        model.setText(new Text("A TEXT TO ANALYSE"));
        assertTrue(useText.isEnabled());
    }
}

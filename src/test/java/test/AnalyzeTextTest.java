package test;

import actions.AnalyzeText;
import actions.Histogram;

import java.awt.Container;
import java.util.Map;

import junit.framework.TestCase;

public class AnalyzeTextTest extends TestCase {

    private static Map<?, Double> values(AnalyzeText panel, String tab) throws Exception {
        return Widgets.get(Widgets.find(Widgets.<Container>get(panel, tab), Histogram.class).get(0), "values");
    }

    /** The three tabs chart the character, bigram and trigram frequencies of the working text. */
    public void testFrequencyHistograms() throws Exception {
        AnalyzeText panel = new AnalyzeText(Widgets.model("ABCD", "ABBCCC"));
        assertEquals(3, panel.getTabCount());
        Map<?, Double> chars = values(panel, "charFreqPanel");
        assertEquals(4, chars.size());
        assertEquals(0.0, chars.get("D"), 1e-9);
        assertEquals(0.5, chars.get("C"), 1e-9);
        Map<?, Double> bigrams = values(panel, "bigramPanel");
        assertEquals(0.4, bigrams.get("CC"), 1e-9);
        assertEquals(0.2, bigrams.get("AB"), 1e-9);
        Map<?, Double> trigrams = values(panel, "trigramPanel");
        assertEquals(0.25, trigrams.get("BCC"), 1e-9);
        assertEquals(4, trigrams.size());
    }
}

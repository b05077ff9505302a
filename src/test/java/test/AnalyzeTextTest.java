/*
 * Tests the text analysis panel and the Histogram it draws. It checks the frequencies charted on
 * the panel's three tabs for a short text, that painting a histogram comes to an end, and that a
 * histogram over integer keys keeps their order and checks its maximum.
 */
package test;

import actions.AnalyzeText;
import actions.Histogram;

import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import junit.framework.TestCase;

public class AnalyzeTextTest extends TestCase {

    /**
     * Reads the values map of the first Histogram in the named tab, so the assertions check the
     * charted numbers rather than pixels.
     */
    private static Map<?, Double> values(AnalyzeText panel, String tab) throws Exception {
        return Widgets.get(Widgets.find(Widgets.<Container>get(panel, tab), Histogram.class).get(0), "values");
    }

    /** The three tabs chart the character, bigram and trigram frequencies of the working text. */
    public void testFrequencyHistograms() throws Exception {
        AnalyzeText panel = new AnalyzeText(Widgets.model("ABCD", "ABBCCC"));
        assertEquals(3, panel.getTabCount());
        // ABBCCC has six characters, so C counts three and gives 0.5. D is in the alphabet but not
        // in the text, yet it still has an entry of 0.
        Map<?, Double> chars = values(panel, "charFreqPanel");
        assertEquals(4, chars.size());
        assertEquals(0.0, chars.get("D"), 1e-9);
        assertEquals(0.5, chars.get("C"), 1e-9);
        // The five bigrams are AB, BB, BC, CC and CC, which makes CC 2/5 and AB 1/5.
        Map<?, Double> bigrams = values(panel, "bigramPanel");
        assertEquals(0.4, bigrams.get("CC"), 1e-9);
        assertEquals(0.2, bigrams.get("AB"), 1e-9);
        // ABB, BBC, BCC and CCC take 1/4 each; only these four of the 64 trigrams over ABCD appear
        // as keys.
        Map<?, Double> trigrams = values(panel, "trigramPanel");
        assertEquals(0.25, trigrams.get("BCC"), 1e-9);
        assertEquals(4, trigrams.size());
    }

    /** Ticks near 1000 with a unit of 5 advance, so painting ends. */
    public void testHistogramPaintEndsNearThousand() throws Exception {
        Map<String, Double> counts = new HashMap<String, Double>();
        counts.put("A", 1000.0);
        counts.put("B", 1040.0);
        final Histogram histogram = new Histogram(counts, Color.BLUE, false);
        histogram.setSize(600, 400);
        // Painting runs on a daemon thread, so an endless loop fails at the ten-second join
        // instead of hanging the runner.
        Thread painter = new Thread() {
            @Override
            public void run() {
                histogram.paint(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
            }
        };
        painter.setDaemon(true);
        painter.start();
        painter.join(10000);
        assertFalse("paint must end", painter.isAlive());
    }

    /** Integer keys stay in numeric order; a maximum above the data is taken, one below refused. */
    public void testHistogramOverIntegerDomain() throws Exception {
        Vector<Double> values = new Vector<Double>();
        List<Integer> domain = new ArrayList<Integer>();
        for (int i = 20; i <= 40; i++) {
            values.add(0.5);
            domain.add(i);
        }
        // There are 21 values of 0.5 for keys 20 to 40. A maximum of 1.0 lies above all of them,
        // while 0.25 lies below and must throw.
        Histogram histogram = new Histogram(values, Color.BLUE, 20, 40, 5, 0d, 1d);
        assertEquals(domain, new ArrayList<Object>(Widgets.<Map<?, Double>>get(histogram, "values").keySet()));
        assertEquals(1.0, Widgets.<Double>get(histogram, "maxValue"), 1e-9);
        try {
            new Histogram(values, Color.BLUE, 20, 40, 5, 0d, 0.25);
            fail("a maximum below the data must be refused");
        } catch (IllegalArgumentException expected) {
            // the bars would overflow the chart
        }
    }
}

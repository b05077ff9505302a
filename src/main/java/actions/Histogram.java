package actions;

import i18n.Messages;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

/**
 *
 * A JComponent used to display either an histogram of occurrences of letters in
 * a text, or just to display two vectors of values against one another
 * (scatter). The configuration is chosen in the constructor.
 *
 */
public class Histogram extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * A Map containing the values for the graph. If the keys are Strings, they
     * are drawn as labels under their bars. If the keys are Integers, they are
     * the values to be displayed on the X axis.
     */
    Map<?, Double> values;
    /**
     * The maximum value of the scale.
     */
    double maxValue;
    /**
     * The minimum value of the scale.
     */
    double minValue;
    /**
     * Scale title (if any), i.e. a label appearing under the X axis.
     */
    String xTitle;
    /**
     * maxValue - minValue
     */
    double delta;
    /**
     * The default unit for the scale.
     */
    double unit;
    /**
     * The first unit used in the scale.
     */
    double firstUnit;
    /**
     * Color of bars
     */
    Color color;
    /**
     * Set if the {@link String} keys are to be drawn in a monospaced font.
     */
    boolean isCryptoText;
    /**
     * In the case values keys are {@link Integer}'s, only the multiples of this
     * value (and 1) will be displayed on the X axis.
     */
    int scaleBase;

    /**
     * Constructor, used to generate Histograms based on a vector of values to
     * be displayed.
     *
     * @param values
     *            The values to be displayed; values.elementAt(0) belongs to
     *            minDomain, the following ones to the following integers.
     * @param color
     *            The color of the bars.
     * @param minDomain
     *            The minimum integer of the domain that is mapped to values.
     * @param maxDomain
     *            The maximum integer of the domain that is mapped to values.
     * @param scaleBase
     *            The scale ruler factor. In order to preserve scale length at a
     *            resonable length, only the multiples of this value (and 1)
     *            will be displayed.
     * @param minValue
     *            The minimum vertical value that is to be internally used by
     *            the scale, or null to automatically choose the minimum from
     *            the given vector.
     * @param maxValue
     *            The maximum vertical value that is to be internally used by
     *            the scale, or null to automatically choose the maximum from
     *            the given vector.
     */
    @SuppressWarnings("boxing")
    public Histogram(Vector<Double> values, Color color, int minDomain,
            int maxDomain, int scaleBase, Double minValue, Double maxValue) {
        // The vector maps to the domain in order: element j belongs to key minDomain + j.
        if (minDomain > maxDomain)
            throw new IllegalArgumentException(
                    "minDomain must be <= maxDomain."); //$NON-NLS-1$
        // The vector needs at least maxDomain - minDomain + 1 elements, and any extra elements are
        // ignored. For example, minDomain 3 and maxDomain 5 use elements 0, 1 and 2 for keys 3, 4
        // and 5.
        if (values == null || values.size() < maxDomain - minDomain + 1)
            throw new IllegalArgumentException(
                    "values list must not be null and must not contain too view values."); //$NON-NLS-1$
        HashMap<Integer, Double> tmpValues = new LinkedHashMap<Integer, Double>();
        int j = 0;
        for (int i = minDomain; i <= maxDomain; i++)
            tmpValues.put(i, values.elementAt(j++));

        // paint() takes every Integer key other than 1 modulo scaleBase, so this constructor needs
        // a non-zero scaleBase.
        this.scaleBase = scaleBase;
        xTitle = null;
        setParams(tmpValues, color, false, minValue, maxValue);
    }

    /**
     * Constructor, used to generate Histograms based on a map linking String
     * labels to values.
     *
     * @param values
     *            The values to be displayed
     * @param color
     *            The color of the bars.
     * @param isCryptoText
     *            If true, the text contained in the keys of the map uses fonts
     *            like Monospaced that are suitable to show encrypted messages.
     */
    public Histogram(Map<String, Double> values, Color color,
            boolean isCryptoText) {
        xTitle = null;
        setParams(values, color, isCryptoText, null, null);
    }

    /**
     * Constructor, used to generate Histograms based on a map of String labels
     * with values. The values are used to define the height of the histogram.
     *
     * @param values
     *            The values to be displayed
     * @param color
     *            The color of the bars.
     * @param isCryptoText
     *            If true, the text contained in the keys of the map uses fonts
     *            like Monospaced that are suitable to show encrypted messages.
     * @param minValue
     *            The minimum vertical value that is to be internally used by
     *            the scale, or null to automatically choose the minimum from
     *            the given map.
     */
    public Histogram(Map<String, Double> values, Color color,
            boolean isCryptoText, Double minValue) {
        xTitle = null;
        setParams(values, color, isCryptoText, minValue, null);
    }

    /**
     * General constructor, used to generate Histograms based on a map linking
     * String labels to values, with a label under the horizontal X axis.
     *
     * @param values
     *            The values to be displayed
     * @param color
     *            The color of the bars.
     * @param isCryptoText
     *            If true, the text contained in the keys of the map uses fonts
     *            like Monospaced that are suitable to show encrypted messages.
     * @param minValue
     *            The minimum vertical value that is to be internally used by
     *            the scale, or null to automatically choose the minimum from
     *            the given map.
     * @param maxValue
     *            The maximum vertical value that is to be internally used by
     *            the scale, or null to automatically choose the maximum from
     *            the given map.
     * @param xTitle
     *            Horizontal axis label.
     */
    public Histogram(Map<String, Double> values, Color color,
            boolean isCryptoText, Double minValue, Double maxValue,
            String xTitle) {
        this.xTitle = xTitle;
        setParams(values, color, isCryptoText, minValue, maxValue);
    }

    /**
     * Paints the histogram, by filling vertical bars of color defined in the
     * constructor with a height determined by the correspondent value.
     */
    @SuppressWarnings("boxing")
    @Override
    public void paint(Graphics g) {
        int borderSize = 15;
        double barGap = .4;
        // Five borders on the left hold the Y labels and one on the right is a margin. For
        // example, a width of 600 with 10 values gives (600 - 90) / 10 = 51 pixels per bar.
        double barWidth = (double) (this.getWidth() - 6 * borderSize)
                / values.size();
        // The five borders left over hold the top margin, the X labels and the X title.
        int maxHeight = this.getHeight() - 5 * borderSize;

        // Save default values
        Font defaultFont = g.getFont();
        Font cryptoTextFont = null;

        if (isCryptoText)
            cryptoTextFont = new Font("Monospaced", Font.PLAIN, //$NON-NLS-1$
                    this.getFont().getSize());

        // Fill in the background with white
        g.setColor(Color.white);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());

        // Draw units and its markers
        g.setColor(Color.black);
        // The minimum gets its own label at the foot of the Y axis, because the tick loop starts
        // at firstUnit and not at minValue.
        g.drawString(minValue + "", borderSize, maxHeight //$NON-NLS-1$
                + (int) (1.3 * borderSize));

        // After each step the value is rounded back to the unit's decimal places. Repeatedly adding
        // a binary double like 0.1 would otherwise drift and print labels such as
        // 0.30000000000000004.
        for (double value = firstUnit; value <= maxValue; value += unit, value = new BigDecimal(
                value).setScale(BigDecimal.valueOf(unit).scale(), RoundingMode.HALF_DOWN)
                .doubleValue()) {
            // This is a linear map: minValue lands on the X axis (borderSize + maxHeight) and
            // maxValue lands at borderSize.
            int y = borderSize + maxHeight
                    - (int) (maxHeight * ((value - minValue) / delta));
            g.setColor(Color.black);
            g.drawString(value + "", borderSize, y //$NON-NLS-1$
                    + (int) (.3 * borderSize));
            g.setColor(Color.gray);
            g.drawLine(5 * borderSize - 4, y, (int) (5 * borderSize + values
                    .size()
                    * barWidth), y);
        }

        // Draw the letters and graph bars
        int n = 0;

        for (Object i : values.keySet()) {
            // Values below minValue give a negative height, so fillRect draws nothing for them.
            int barHeight = (int) (maxHeight
                    * (values.get(i) - minValue) / (maxValue - minValue));
            if (i instanceof String) {
                // The label is shifted left by an eighth of a bar per character to centre it
                // roughly. A 2-character label starts a quarter of the way into its bar.
                int textX = (int) (5 * borderSize + n * barWidth + (.5 - ((String) i)
                        .length() * .125)
                        * barWidth);
                int textY = maxHeight + 3 * borderSize;
                if (isCryptoText) {
                    g.setFont(cryptoTextFont);
                    // The pale red box is filled before the text is drawn so that it sits behind
                    // the text. It uses the same colour as the crypto text fields.
                    g.setColor(Color.decode("0xFFE5E5")); //$NON-NLS-1$
                    g.fillRect(textX, textY - g.getFontMetrics().getAscent(), g
                            .getFontMetrics().stringWidth((String) i), g
                            .getFontMetrics().getHeight());
                    g.setColor(Color.black);
                    g.drawString((String) i, textX, textY);
                    // The default font is restored so that the tick and title labels drawn later
                    // are not monospaced.
                    g.setFont(defaultFont);
                } else {
                    g.setColor(Color.black);
                    g.drawString((String) i, textX, textY);
                }
            } else if (i instanceof Integer) {
                Integer tmpI = (Integer) i;
                // Only the label is thinned out; a bar is drawn for every key.
                if (tmpI == 1 || tmpI % scaleBase == 0) {
                    int textX = (int) (5 * borderSize + n * barWidth + (.5 - tmpI
                            .toString().length() * .125)
                            * barWidth);
                    int textY = maxHeight + 3 * borderSize;
                    g.setColor(Color.black);
                    g.drawString(tmpI.toString(), textX, textY);
                }
            }
            g.setColor(color);
            // With barGap 0.4 the bar fills 60% of its slot and is inset by 20% on each side. For
            // example, a 51-pixel slot gives a 30-pixel bar starting 10 pixels in.
            g.fillRect(
                    (int) (5 * borderSize + 0.5 * (barGap * barWidth) + n
                            * barWidth), borderSize + (maxHeight - barHeight),
                    (int) (barWidth - barGap * barWidth), barHeight);
            n++;
        }

        // Draw the xTitle, if any

        if (xTitle != null) {
            g.setColor(Color.black);
            // This roughly centres the title by allowing about 8 pixels per character.
            g.drawString(xTitle,
                    5 * borderSize + (this.getWidth() - 5 * borderSize) / 2
                            - xTitle.length() * 4, maxHeight
                            + (int) (4.5 * borderSize));
        }

        // Draw X axis and its arrow
        g.setColor(Color.black);
        g.drawLine(5 * borderSize, maxHeight + borderSize, 5 * borderSize
                + (int) (values.size() * barWidth), maxHeight + borderSize);
        g
                .fillPolygon(
                        new int[] {
                                5 * borderSize
                                        + (int) (values.size() * barWidth) - 2,
                                5 * borderSize
                                        + (int) (values.size() * barWidth)
                                        + 10,
                                5 * borderSize
                                        + (int) (values.size() * barWidth) - 2 },
                        new int[] { maxHeight + borderSize - 4,
                                maxHeight + borderSize,
                                maxHeight + borderSize + 4 }, 3);

        // Draw Y axis and its arrow
        g.drawLine(5 * borderSize, borderSize, 5 * borderSize, maxHeight
                + borderSize);
        g.fillPolygon(
                new int[] { 5 * borderSize - 4, 5 * borderSize,
                        5 * borderSize + 4 }, new int[] { borderSize + 2,
                        borderSize - 10, borderSize + 2 }, 3);
    }

    /**
     * Configures parameters to be used once a component will be drawn.
     *
     * @param values
     *            A map with values, keyed by String labels or Integer
     *            positions on the X axis.
     * @param color
     *            The color of the bars.
     * @param isCryptoText
     *            If true, the keys are interptreted as strings and thus
     *            displayed using a fixed width font, so encrypted messages can
     *            be shown.
     */
    void setParams(Map<?, Double> values, Color color, boolean isCryptoText,
            Double pMinValue, Double pMaxValue) {

        if (values == null || values.isEmpty())
            throw new IllegalArgumentException(Messages
                    .getString("Histogram.3")); //$NON-NLS-1$
        if (color == null)
            throw new IllegalArgumentException(Messages
                    .getString("Histogram.4")); //$NON-NLS-1$

        this.values = values;
        this.color = color;
        this.isCryptoText = isCryptoText;

        Double calcMinValue = Double.MAX_VALUE;
        // -Double.MAX_VALUE is the lowest double, so zero or negative values still set the maximum.
        Double calcMaxValue = -Double.MAX_VALUE;

        for (Double i : values.values()) {
            if (i > calcMaxValue)
                calcMaxValue = i;
            if (i < calcMinValue)
                calcMinValue = i;
        }

        // A given minimum may not lie above the smallest value in the map.
        if (pMinValue != null && pMinValue > calcMinValue)
            throw new IllegalArgumentException(Messages
                    .getString("Histogram.5")); //$NON-NLS-1$

        if (pMaxValue != null && pMaxValue < calcMaxValue)
            throw new IllegalArgumentException(Messages
                    .getString("Histogram.6")); //$NON-NLS-1$

        // Widen a flat range so the scale does not collapse
        if (calcMinValue.doubleValue() == calcMaxValue.doubleValue()) {
            // Both bounds move by a tenth of the value itself. For example, all values at 5 give a
            // range of 4.5 to 5.5.
            calcMinValue -= calcMaxValue / 10;
            calcMaxValue += calcMaxValue / 10;
        }

        // An explicit bound replaces the computed one, including any widening done above.
        if (pMinValue != null)
            minValue = pMinValue;
        else
            minValue = calcMinValue;

        if (pMaxValue != null)
            maxValue = pMaxValue;
        else
            maxValue = calcMaxValue;

        delta = maxValue - minValue;
        // The range is split into about ten ticks, and the tick size is then rounded to one
        // significant digit. For example, delta 37 gives 3.7, which rounds to 4, and delta 120
        // gives 12, which rounds to 1E+1 with scale -1.
        Double tempUnit = delta / 10;
        BigDecimal roundedTempUnit = new BigDecimal(tempUnit).round(new MathContext(1,
                RoundingMode.HALF_DOWN));
        BigDecimal bdunit = null;
        /* Policy to choose the scale unit when its size is 1, 2, 3, 4, ..., 5, 6, 7, 8 or 9 */
        if (roundedTempUnit.unscaledValue().equals(BigInteger.ONE))
            // bdunit = 1 or 0.1
            bdunit = new BigDecimal(BigInteger.ONE, roundedTempUnit
                    .scale());
        else if (roundedTempUnit.unscaledValue().equals(new BigInteger("2")) //$NON-NLS-1$
                || roundedTempUnit.unscaledValue().equals(new BigInteger("3"))) //$NON-NLS-1$
            // bdunit = 2 or 0.2
            bdunit = new BigDecimal(new BigInteger("2"), //$NON-NLS-1$
                    roundedTempUnit.scale());
        else if (roundedTempUnit.unscaledValue().compareTo(new BigInteger("4")) >= 0 //$NON-NLS-1$
                && roundedTempUnit.unscaledValue().compareTo(new BigInteger("7")) <= 0) //$NON-NLS-1$
            // bdunit = 5 or 0.5
            bdunit = new BigDecimal(new BigInteger("5"), roundedTempUnit //$NON-NLS-1$
                    .scale());
        else
            // bdunit = 10 or 0.10
            bdunit = new BigDecimal(BigInteger.TEN, roundedTempUnit.scale());

        // For example, the rounded 4 falls in the 4..7 branch and gives a unit of 5, while 1E+1
        // gives a unit of 10.
        unit = bdunit.doubleValue();
        // minValue is floored to the unit's decimal places, so the first tick is aligned to the
        // unit's digits.
        BigDecimal minValueScaled = new BigDecimal(minValue).setScale(bdunit.scale(), RoundingMode.FLOOR);
        // When the unit's digits outgrow the floored minimum, the first tick is one unit. For
        // example, minValue 0 with unit 5 gives a first tick of 5.
        if (bdunit.unscaledValue().bitLength() > minValueScaled.unscaledValue().bitLength())
            firstUnit = bdunit.doubleValue();
        else {
            // This gives a negative scale one position above the unit's leading digit. For
            // example, minValue 23 with unit 5 floors to 20, and 20 + 5 gives a first tick of 25.
            int unitLen = bdunit.scale() - bdunit.precision();
            firstUnit = minValueScaled.setScale(unitLen, RoundingMode.FLOOR).add(bdunit).doubleValue();
        }
        // Skip units close to minValue
        while (firstUnit < minValue + .2 * unit)
            firstUnit += unit;
    }
}

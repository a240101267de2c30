/*
 * Formats chart values as text by truncating them toward zero to integers.
 */
package org.achartengine.indicator;

public class LabelFormatter {

    public static final LabelFormatter DEFAULT = new LabelFormatter();

    public String format(double value) {
        // The int cast truncates, so 2.9 becomes "2" and -2.9 becomes "-2".
        return String.valueOf((int) value);
    }
}

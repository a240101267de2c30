/*
 * Static helpers for the chart's polar geometry and text: converting angles in degrees to x and y
 * offsets, placing label boxes at a sector's middle angle, measuring text, and turning fractions
 * or sweep angles into two-decimal percent strings. Percent values come in two forms, fractions
 * such as "0.25" and sweep degrees such as 90, which differ by a factor of 360.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.IllegalFormatException;

class PieChartUtils {
    static float radialX(float angle, float initialRadius) {
        double convertedAngle = angle * Math.PI / 180;
        return (float) Math.cos(convertedAngle) * initialRadius;
    }

    /**
     * The direction bisects the sector: start 30 and sweep 60 give 60 degrees, so an offset of 100
     * yields x = 50.
     */
    static float midRadialX(float start, float sweep, float offset) {
        double convertedAngle = (sweep / 2 + start) * Math.PI / 180;
        return (float) Math.cos(convertedAngle) * offset;
    }

    /**
     * Uses the tight glyph bounds, so the result depends on the characters: text with descenders
     * measures taller than text without.
     */
    static float textHeight(Paint paint, String target) {
        Rect boundaries = new Rect();
        paint.getTextBounds(target, 0, target.length(), boundaries);
        return boundaries.height();
    }

    /**
     * Centers a box of the given width and height on the sector's middle direction, at distance
     * offset from the origin.
     */
    static RectF labelBounds(float offset, float start, float sweep, float width, float height) {
        float firstX = midRadialX(start, sweep, offset);
        float firstY = midRadialY(start, sweep, offset);
        float left = firstX - width / 2;
        float top = firstY - height / 2;
        float right = firstX + width / 2;
        float bottom = firstY + height / 2;
        return new RectF(left, top, right, bottom);
    }

    /**
     * Input is in sweep degrees, so 90 becomes "25.00 %"; either caught exception leaves the empty
     * string.
     */
    static String formatPercent(float normalizedPercent) {
        String result = "";
        try {
            result = formatDecimal((normalizedPercent / 3.6f)) + " %";
        } catch (NumberFormatException | IllegalFormatException e) {
        }
        return result;
    }

    static String formatPercentString(String percentString) {
        return formatWithSuffix(percentString, " %");
    }

    private static String formatWithSuffix(String percentString, String suffix) {
        String result = "";
        try {
            if (percentString != null) {
                Float originalPercent = Float.valueOf(percentString);
                // A fraction such as "0.25" becomes 25.00; null or unparsable input returns the
                // empty string.
                float parsedPercent = originalPercent * 100;
                if (suffix != null) {
                    result = formatDecimal(parsedPercent) + suffix;
                } else {
                    result = formatDecimal(parsedPercent);
                }
            }
        } catch (NumberFormatException | IllegalFormatException e) {
        }
        return result;
    }

    static float radialY(float angle, float initialRadius) {
        double convertedAngle = angle * Math.PI / 180;
        return (float) Math.sin(convertedAngle) * initialRadius;
    }

    static float midRadialY(float start, float sweep, float offset) {
        double convertedAngle = (sweep / 2 + start) * Math.PI / 180;
        return (float) Math.sin(convertedAngle) * offset;
    }

    static float textWidth(Paint paint, String target) {
        return paint.measureText(target);
    }

    /**
     * Formats with the default locale, so the decimal separator may be a comma.
     */
    private static String formatDecimal(float input) {
        return String.format( // Round to 2 decimal places.
                "%.2f",
                input
        );
    }

    static String formatValueString(String value) {
        return formatWithSuffix(value, null);
    }

    static float parseSweepDegrees(String percent) {
        float sweepDegrees = 0;
        try {
            if (percent != null) {
                // Fraction times 360: "0.25" gives 90 degrees, and null or unparsable text leaves
                // 0.
                sweepDegrees = Float.valueOf(percent) * 3.6f * 100;
            }
        } catch (NumberFormatException nfe) {
        }
        return sweepDegrees;
    }

    static RectF centeredRect(float radius, float rectSize) {
        // Example: radius 100 and rectSize 10 give the square from (-90, -90) to (90, 90).
        return new RectF(-radius + rectSize, -radius + rectSize,
                radius - rectSize, radius - rectSize);
    }
}

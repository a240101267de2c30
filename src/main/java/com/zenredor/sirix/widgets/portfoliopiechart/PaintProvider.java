/*
 * Supplies every Paint the chart draws with. Strokes and labels vary by sector index and by
 * whether the sector is selected, while the value, caption, hint and centre text paints are shared
 * by all sectors.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Paints the pie chart draws with; per-sector paints take the sector's color.
 */
interface PaintProvider {
    Paint sliceStrokeFor(int sectorIndex);

    Paint borderStrokeFor(int sectorIndex);

    Paint boldLabelFor(int sectorIndex, boolean isSelected);

    Paint labelTextFor(int sectorIndex, boolean isSelected);

    Paint getValueText();

    Paint getCaptionText();

    Paint getCaptionTextSecondary();

    Paint getHintText();

    Paint getCenterText();

    TextPaint getValueTextPaint();
}

/*
 * Holds one Paint per chart element and hands it out on request, recoloring and resizing the
 * per-sector and caption paints on each request. Values are read from a PieChartBuilder once, in
 * the constructor. Builder fields left unset keep Java defaults, so a size of 0 or a color of 0
 * (fully transparent) is applied as is. Each getter returns the same shared instance, so a caller
 * must finish with a Paint before asking for another sector or caption variant, or its color and
 * size change underneath.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Set of paints and coloring scheme for pie chart
 */
class PieChartPaints implements PaintProvider {

    private SliceColorProvider colorProvider;

    private final Paint sliceStroke;
    private final Paint borderStroke;
    private final TextPaint valueTextPaint;
    private final Paint valueText;
    private final Paint captionText;
    private final Paint centerText;
    private final Paint hintText;
    private final Paint labelText;
    private final Paint boldLabelText;

    private int captionColor;
    private int captionColorSecondary;
    private int labelColor;
    private float labelSize;
    private float selectedLabelSize;
    private float boldLabelSize;
    private float selectedBoldLabelSize;

    PieChartPaints(Context context, PieChartBuilder builder) {
        colorProvider = new SliceColorPalette(context);
        sliceStroke = new Paint();
        borderStroke = new Paint();
        valueText = new Paint();
        captionText = new Paint();
        centerText = new Paint();
        hintText = new Paint();
        labelText = new Paint();
        boldLabelText = new Paint();

        initStroke(sliceStroke, builder.sliceStrokeWidth);
        initStroke(borderStroke, builder.borderStrokeWidth);
        initValueText(builder);
        initCaptionText(builder);
        initHintText(builder);
        initCenterText(builder);
        initBoldLabel();
        initLabel();

        // Built after initValueText so the TextPaint starts with the value text size, color and
        // antialiasing; later changes to valueText do not reach this copy.
        valueTextPaint = new TextPaint(valueText);

        captionColor = builder.captionColor;
        captionColorSecondary = builder.captionColorSecondary;
        labelColor = builder.labelColor;
        labelSize = builder.labelSize;
        selectedLabelSize = builder.selectedLabelSize;
        boldLabelSize = builder.boldLabelSize;
        selectedBoldLabelSize = builder.selectedBoldLabelSize;
    }

    private void initStroke(Paint paint, float sliceStrokeWidth) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(sliceStrokeWidth);
    }

    private void initValueText(PieChartBuilder builder) {
        valueText.setTextSize(builder.valueTextSize);
        valueText.setAntiAlias(true);
        valueText.setColor(builder.valueTextColor);
    }

    private void initCaptionText(PieChartBuilder builder) {
        // Caption text takes the value text size; its color is set on each call to getCaptionText
        // or getCaptionTextSecondary.
        captionText.setTextSize(builder.valueTextSize);
        captionText.setAntiAlias(true);
    }

    private void initCenterText(PieChartBuilder builder) {
        centerText.setTextSize(builder.centerTextSize);
        centerText.setAntiAlias(true);
        centerText.setColor(builder.labelColor);
    }

    private void initHintText(PieChartBuilder builder) {
        hintText.setTextSize(builder.hintTextSize);
        hintText.setAntiAlias(true);
    }

    private void initBoldLabel() {
        boldLabelText.setAntiAlias(true);
        boldLabelText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    private void initLabel() {
        // Size and color are left unset here because labelTextFor assigns both on every call.
        labelText.setAntiAlias(true);
    }

    @Override
    public Paint sliceStrokeFor(int sectorIndex) {
        // Changes the single stroke Paint: asking for sector 0 and then sector 1 leaves both
        // returned references showing sector 1's color.
        sliceStroke.setColor(colorProvider.colorFor(sectorIndex));
        return sliceStroke;
    }

    @Override
    public Paint borderStrokeFor(int sectorIndex) {
        borderStroke.setColor(colorProvider.colorFor(sectorIndex));
        return borderStroke;
    }

    @Override
    public Paint boldLabelFor(int sectorIndex, boolean isSelected) {
        // Selected labels take the sector's palette color and the selected bold size; all others
        // use the shared label color and the normal bold size.
        if (isSelected) {
            boldLabelText.setColor(colorProvider.colorFor(sectorIndex));
            boldLabelText.setTextSize(selectedBoldLabelSize);
        }
        else {
            boldLabelText.setColor(labelColor);
            boldLabelText.setTextSize(boldLabelSize);
        }
        return boldLabelText;
    }

    @Override
    public Paint labelTextFor(int sectorIndex, boolean isSelected) {
        if (isSelected) {
            labelText.setColor(colorProvider.colorFor(sectorIndex));
            labelText.setTextSize(selectedLabelSize);
        }
        else {
            labelText.setColor(labelColor);
            labelText.setTextSize(labelSize);
        }
        return labelText;
    }

    @Override
    public Paint getValueText() {
        return valueText;
    }

    @Override
    public Paint getCaptionText() {
        // Primary and secondary captions share one Paint, so the color set by the latest getter
        // wins.
        captionText.setColor(captionColor);
        return captionText;
    }

    @Override
    public Paint getCaptionTextSecondary() {
        captionText.setColor(captionColorSecondary);
        return captionText;
    }

    @Override
    public Paint getHintText() {
        return hintText;
    }

    @Override
    public Paint getCenterText() {
        return centerText;
    }

    @Override
    public TextPaint getValueTextPaint() {
        return valueTextPaint;
    }

}

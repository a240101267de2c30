package com.zenredor.sirix.widgets.portfoliopiechart;

import android.content.Context;

/**
 * Builder that configures the pie chart paints
 */
public class PieChartBuilder {

    float sliceStrokeWidth;
    float borderStrokeWidth;
    int valueTextColor;
    int captionColor;
    int captionColorSecondary;
    int labelColor;
    float labelSize;
    float selectedLabelSize;
    float boldLabelSize;
    float selectedBoldLabelSize;
    float valueTextSize;
    float hintTextSize;
    float centerTextSize;

    /**
     * Creates PieChartPaints instance with customized themes
     *
     * @param context passed to PieChartPaints constructor
     * @return instance with customized paints themes
     */
    public PieChartPaints build(Context context) {
        return new PieChartPaints(context, this);
    }

    /**
     * Overrides width of slice stroke in px (see {@link android.graphics.Paint#setStrokeWidth(float)})
     *
     * @param sliceStrokeWidth in px (see {@link android.graphics.Paint#setStrokeWidth(float)})
     * @return builder
     */
    public PieChartBuilder setSliceStrokeWidth(float sliceStrokeWidth) {
        this.sliceStrokeWidth = sliceStrokeWidth;
        return this;
    }


    /**
     * Overrides color of value text
     *
     * @param valueTextColor see {@link android.graphics.Paint#setColor(int)}
     * @return builder
     */
    public PieChartBuilder setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
        return this;
    }

    /**
     * Overrides border stroke width in px (see {@link android.graphics.Paint#setStrokeWidth(float)})
     *
     * @param borderStrokeWidth in px (see {@link android.graphics.Paint#setStrokeWidth(float)})
     * @return builder
     */
    public PieChartBuilder setBorderStrokeWidth(float borderStrokeWidth) {
        this.borderStrokeWidth = borderStrokeWidth;
        return this;
    }

    /**
     * Overrides color of primary caption
     *
     * @param captionColor see {@link android.graphics.Paint#setColor(int)}
     * @return builder
     */
    public PieChartBuilder setCaptionTextColor(int captionColor) {
        this.captionColor = captionColor;
        return this;
    }

    /**
     * Overrides label size, see {@link android.graphics.Paint#setTextSize(float)}
     *
     * @param labelSize see {@link android.graphics.Paint#setTextSize(float)}
     * @return builder
     */
    public PieChartBuilder setLabelSize(float labelSize) {
        this.labelSize = labelSize;
        return this;
    }

    /**
     * Overrides color of secondary caption
     *
     * @param captionColorSecondary see {@link android.graphics.Paint#setColor(int)}
     * @return builder
     */
    public PieChartBuilder setCaptionColorSecondary(int captionColorSecondary) {
        this.captionColorSecondary = captionColorSecondary;
        return this;
    }

    /**
     * Overrides bold label size, see {@link android.graphics.Paint#setTextSize(float)}
     *
     * @param boldLabelSize see {@link android.graphics.Paint#setTextSize(float)}
     * @return builder
     */
    public PieChartBuilder setBoldLabelSize(float boldLabelSize) {
        this.boldLabelSize = boldLabelSize;
        return this;
    }

    /**
     * Overrides label color, see {@link android.graphics.Paint#setColor(int)}
     *
     * @param labelColor see {@link android.graphics.Paint#setColor(int)}
     * @return builder
     */
    public PieChartBuilder setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        return this;
    }

    /**
     * Overrides size of selected label, see {@link android.graphics.Paint#setTextSize(float)}
     *
     * @param selectedLabelSize see {@link android.graphics.Paint#setTextSize(float)}
     * @return builder
     */
    public PieChartBuilder setSelectedLabelSize(float selectedLabelSize) {
        this.selectedLabelSize = selectedLabelSize;
        return this;
    }

    /**
     * Overrides size of selected bold label, see {@link android.graphics.Paint#setTextSize(float)}
     *
     * @param selectedBoldLabelSize see {@link android.graphics.Paint#setTextSize(float)}
     * @return builder
     */
    public PieChartBuilder setSelectedBoldLabelSize(float selectedBoldLabelSize) {
        this.selectedBoldLabelSize = selectedBoldLabelSize;
        return this;
    }

    /**
     * Overrides value text size, see {@link android.graphics.Paint#setTextSize(float)}
     *
     * @param valueTextSize see {@link android.graphics.Paint#setTextSize(float)}
     * @return builder
     */
    public PieChartBuilder setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
        return this;
    }

    /**
     * Overrides hint text size, see {@link android.graphics.Paint#setTextSize(float)}
     *
     * @param hintTextSize see {@link android.graphics.Paint#setTextSize(float)}
     * @return builder
     */
    public PieChartBuilder setHintTextSize(float hintTextSize) {
        this.hintTextSize = hintTextSize;
        return this;
    }

    /**
     * Overrides center text size, see {@link android.graphics.Paint#setTextSize(float)}
     *
     * @param centerTextSize see {@link android.graphics.Paint#setTextSize(float)}
     * @return builder
     */
    public PieChartBuilder setCenterTextSize(float centerTextSize) {
        this.centerTextSize = centerTextSize;
        return this;
    }

}

/*
 * Re-exports ChartView's styleable array and its attribute indices from the app's R.
 */
package com.zenredor.sirix.chart;

import com.hxfx.mobile.R;

/**
 * Styleable attribute array of ChartView and the indices of its entries, from the app's R.
 */
public final class StyleableRes {
    public static final int[] ChartView = R.styleable.ChartView;
    /**
     * Each index is a position inside the ChartView array. Use it on a TypedArray from
     * obtainStyledAttributes(attrs, ChartView), for example getColor(ChartView_chartUpColor,
     * fallback).
     */
    public static final int ChartView_chartAxisColor = R.styleable.ChartView_chartAxisColor;
    public static final int ChartView_chartDownColor = R.styleable.ChartView_chartDownColor;
    public static final int ChartView_chartLabelsColor = R.styleable.ChartView_chartLabelsColor;
    public static final int ChartView_chartLiveLabelTextColor = R.styleable.ChartView_chartLiveLabelTextColor;
    public static final int ChartView_chartMarginsColor = R.styleable.ChartView_chartMarginsColor;
    public static final int ChartView_chartPointerColor = R.styleable.ChartView_chartPointerColor;
    public static final int ChartView_chartUpColor = R.styleable.ChartView_chartUpColor;
}

/*
 * Constant holder that re-exports the app's R.styleable arrays for the custom views under one
 * public class.
 */
package com.zenredor.sirix;

import com.hxfx.mobile.R;

/**
 * Styleable attribute arrays of the app's custom views, from the app's R. The views read the
 * entries by index, in the order the attributes are declared in res/values/attrs.xml.
 */
public final class StyleableAttrs {
    /**
     * Each field holds the same array object as R, not a copy, so the entries keep R's order and
     * the R.styleable index constants apply unchanged. Writing into an element would change R's
     * array as well.
     */
    public static final int[] ActionButton = R.styleable.ActionButton;
    public static final int[] EditOrderIndicatorPanel = R.styleable.EditOrderIndicatorPanel;
    public static final int[] HorizontalChooser = R.styleable.HorizontalChooser;
    public static final int[] JoinScreenView = R.styleable.JoinScreenView;
    public static final int[] LinearSeekBarStyleable = R.styleable.LinearSeekBarStyleable;
    public static final int[] MarginCallView = R.styleable.MarginCallView;
    public static final int[] PlChartColorSet = R.styleable.PlChartColorSet;
    public static final int[] RateTextView = R.styleable.RateTextView;
    public static final int[] ScrollViewWithFading = R.styleable.ScrollViewWithFading;
    public static final int[] TextPicker = R.styleable.TextPicker;
    public static final int[] ThreeButtonsToolTipView = R.styleable.ThreeButtonsToolTipView;
    public static final int[] TwoColorsTextView = R.styleable.TwoColorsTextView;
    public static final int[] TwoIconsTextView = R.styleable.TwoIconsTextView;
}

/*
 * Collects the styleable attribute arrays for use with obtainStyledAttributes, together with the
 * index of each attribute inside its array, all copied from R.styleable when the class loads.
 */
package com.zenredor.sirix.widgets;

import com.hxfx.mobile.R;

/**
 * Styleable attribute arrays of the widgets and the indices of their entries, from the app's R.
 */
public final class StyleableRes {
    public static final int[] CommunityRadioButton = R.styleable.CommunityRadioButton;
    public static final int[] LinearLayoutExt = R.styleable.LinearLayoutExt;
    public static final int[] RadioButtonExt = R.styleable.RadioButtonExt;
    public static final int[] RiskLevelView = R.styleable.RiskLevelView;
    public static final int[] TutorialOverlay = R.styleable.TutorialOverlay;
    public static final int[] ViewPagerExt = R.styleable.ViewPagerExt;
    /**
     * An index is only meaningful against its own array: LinearLayoutExt_ entries index a
     * TypedArray obtained with LinearLayoutExt, RadioButtonExt_ entries one obtained with
     * RadioButtonExt, and so on. Reading one array's TypedArray with another array's index returns
     * whatever attribute sits at that slot instead.
     */
    public static final int LinearLayoutExt_lleHeadersArrayId = R.styleable.LinearLayoutExt_lleHeadersArrayId;
    public static final int LinearLayoutExt_lleIdsArrayId = R.styleable.LinearLayoutExt_lleIdsArrayId;
    public static final int LinearLayoutExt_lleTemplateId = R.styleable.LinearLayoutExt_lleTemplateId;
    public static final int LinearLayoutExt_lleWeightsArrayId = R.styleable.LinearLayoutExt_lleWeightsArrayId;
    public static final int RadioButtonExt_highlightedColor = R.styleable.RadioButtonExt_highlightedColor;
    public static final int RadioButtonExt_solidColor = R.styleable.RadioButtonExt_solidColor;
    public static final int RadioButtonExt_textLineOne = R.styleable.RadioButtonExt_textLineOne;
    public static final int RadioButtonExt_textLineTwo = R.styleable.RadioButtonExt_textLineTwo;
    public static final int RiskLevelView_text_high = R.styleable.RiskLevelView_text_high;
    public static final int RiskLevelView_text_low = R.styleable.RiskLevelView_text_low;
    public static final int RiskLevelView_text_medium = R.styleable.RiskLevelView_text_medium;
    public static final int TutorialOverlay_tutorialOverlayColor = R.styleable.TutorialOverlay_tutorialOverlayColor;
    public static final int ViewPagerExt_noSwipe = R.styleable.ViewPagerExt_noSwipe;
}

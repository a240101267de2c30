/*
 * Styles a rate string with spans: a range of digits is enlarged and made bold, and every
 * character after that range can be shrunk and raised as superscript. The size factor, font family
 * and superscript switch come from XML attributes in init. setText keeps the source string and
 * UpperDigitsSettings so callers can read them back, then builds the spanned text through makeText
 * and setSpans. The public setSpans applies the same rules, with default values, to a slice of a
 * longer string.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;

import com.zenredor.sirix.StyleableAttrs;
import com.zenredor.sirix.model.frontend.utils.UpperDigitsSettings;

/**
 * A TextView that enlarges a range of digits of its text and can make the digits after it superscript.
 */
public class RateTextView extends TwoColorsTextView {
    /**
     * Default enlargement for the highlighted digits, about 1.11 times the normal size.
     */
    private static final float DEFAULT_MAGNITUDE_PROPORTION = 10 / 9.0f;
    /**
     * Relative size of the superscript digits.
     */
    private static final float SUPER_SCRIPT_PROPORTION = 5 / 6.0f;
    private String mFontFamily;
    private boolean mIsSuperScript;
    /**
     * Size factor for the enlarged digits, read from the first styled attribute.
     */
    private float mProportion;
    private String mSource;
    private UpperDigitsSettings mUpperDigitsSettings;

    public RateTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RateTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private static void changeHeightOfDigits(final SpannableString s, final int start, final int end, final String fontFamily, float proportion) {
        s.setSpan(new RelativeSizeSpan(proportion), start, end, 0);
        // Bold face applied through a text appearance span with the configured family; the size
        // and colours are left unset with -1 and null.
        s.setSpan(new TextAppearanceSpan(fontFamily, Typeface.BOLD, -1, null, null), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    private void init(final Context context, final AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RateTextView, 0, 0);
        try {
            // Attributes are read by index: 0 is the size factor, 1 the font family (sans-serif
            // when absent), 2 the superscript switch (on when absent); recycle runs even if a read
            // throws.
            mProportion = a.getFloat(0, DEFAULT_MAGNITUDE_PROPORTION);
            mFontFamily = a.getString(1);
            if (null == mFontFamily)
                mFontFamily = "sans-serif";
            mIsSuperScript = a.getBoolean(2, true);
        } finally {
            a.recycle();
        }
    }

    /**
     * Shrinks the given range of digits and makes it superscript.
     */
    private static void makeSuperScript(final SpannableString s, final int start, final int end) {
        s.setSpan(new RelativeSizeSpan(SUPER_SCRIPT_PROPORTION), start, end, 0);
        s.setSpan(new SuperscriptSpan(), start, end, 0);
    }

    /**
     * Creates the text for display with enlarged and superscript digits.
     */
    private static SpannableString makeText(String value, final UpperDigitsSettings upperDigitsSettings, float proportion, final String fontFamily, final boolean makeSuperScript) {
        SpannableString s = null;
        // A null value gives a null SpannableString, so setText then clears the view.
        if (null != value) {
            s = new SpannableString(value);
            setSpans(s, 0, value.length(), upperDigitsSettings, proportion, fontFamily,
                    makeSuperScript);
        }
        return s;
    }

    /**
     * Set superscript and make some digits magnified
     * @return true if the spans were set
     */
    public static boolean setSpans(SpannableString s, int textOffset, int textSize, final UpperDigitsSettings upperDigitsSettings) {
        // Uses the default size factor, no font family and superscript on.
        return setSpans(s, textOffset, textSize, upperDigitsSettings, DEFAULT_MAGNITUDE_PROPORTION, null, true);
    }

    private static boolean setSpans(SpannableString s, int textOffset, int textSize, final UpperDigitsSettings upperDigitsSettings, float proportion, final String fontFamily, final boolean makeSuperScript) {
        boolean isSet = false;
        // Nothing is styled for a null string, an empty range or missing settings; the method then
        // returns false.
        if (null != s && textSize >= 1 && upperDigitsSettings != null) {
            int leadingDigitOffset = upperDigitsSettings.startIndex;
            int leadingDigitsCount = upperDigitsSettings.count;
            boolean fromEnd = upperDigitsSettings.fromEnd;
            // The count is clamped to [0, textSize]; a count of 0 leaves the text unstyled.
            leadingDigitsCount = Math.min(Math.max(0, leadingDigitsCount), textSize);
            if (leadingDigitsCount >= 1) {
                // From the end, startIndex counts back from the last character: for "1.23456"
                // (size 7), startIndex 1 and count 2 give offset 7 - 1 - 2 = 4, so "45" is
                // enlarged and "6" becomes superscript.
                if (fromEnd)
                    leadingDigitOffset = Math.min(Math.max(0,
                            textSize - leadingDigitOffset - leadingDigitsCount), textSize - 1);
                else
                    leadingDigitOffset = Math.min(Math.max(0, leadingDigitOffset), textSize - 1);
                // Shrinks the count so the range never runs past the end of the slice.
                leadingDigitsCount = Math.min(leadingDigitsCount, textSize - leadingDigitOffset);
                changeHeightOfDigits(s, textOffset + leadingDigitOffset, textOffset +
                        leadingDigitOffset + leadingDigitsCount, fontFamily, proportion);
                if (makeSuperScript)
                    makeSuperScript(s, leadingDigitOffset + textOffset + leadingDigitsCount, textOffset + textSize);
                isSet = true;
            }
        }
        return isSet;
    }

    public String getSource() {
        return mSource;
    }

    public UpperDigitsSettings getUpperDigitsSettings() {
        return mUpperDigitsSettings;
    }

    public void setText(final String source, final UpperDigitsSettings upperDigitsSettings) {
        mSource = source;
        mUpperDigitsSettings = upperDigitsSettings;
        // The source and settings are stored before the styled text is built, so the getters match
        // what is shown.
        setText(makeText(source, upperDigitsSettings, mProportion, mFontFamily, mIsSuperScript));
    }

}

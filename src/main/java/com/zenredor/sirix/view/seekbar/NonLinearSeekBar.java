/*
 * Maps a seek bar onto a piecewise-linear value scale: the bar's range is the last entry of
 * mValues, split into equal sections, one per gap between consecutive values, and each section is
 * cut into mValueDivider steps. seekBarToDisplayValue and displayToSeekBarValue convert between
 * progress and value. Each progress change recolors the labels, sets a floating currency label and
 * its warning color, moves that label over the thumb, and notifies the ValueCallback. The floating
 * label is created in setUI.
 */
package com.zenredor.sirix.view.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.frontend.data.Account;
import com.zenredor.sirix.utils.ColorUtils;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.StyleableAttrs;

import java.text.DecimalFormat;

public class NonLinearSeekBar extends LinearSeekBar {
    /**
     * Filled from the account provider the first time it is empty and an account exists.
     */
    private String mCurrencySymbol = null;
    private TextView mFloatingTextView;
    /**
     * Progress per section, set in setData as the last value divided by (values count - 1),
     * rounded up.
     */
    float mSectionProgressLength;
    /**
     * Number of steps each section is cut into; the section's value gap is divided by it to get
     * the value per step.
     */
    float mValueDivider = 100.0f;
    /**
     * A display value above this level turns the floating label red; zero or less turns the check
     * off.
     */
    private int mWarningLevel = -1;

    public NonLinearSeekBar(Context context) {
        super(context);
    }

    public NonLinearSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonLinearSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NonLinearSeekBar(Context context, String[] labels, int[] values) {
        super(context, labels, values);
    }

    /**
     * Prefixes the currency symbol to the value, formatted with grouping and at most two decimals;
     * 1234.5 becomes "1,234.5" after the symbol.
     */
    private String beautifyLabel(float value) {
        if (TextUtils.isEmpty(this.mCurrencySymbol)) {
            Account account = ServiceLocator.getAccountProvider().getAccount();
            if (account != null) {
                this.mCurrencySymbol = account.getBaseCurrencySymbol();
            }
        }
        DecimalFormat formatter = new DecimalFormat("#,###,###.##");
        formatter.setMaximumFractionDigits(2);
        return this.mCurrencySymbol + formatter.format((double) value);
    }

    /**
     * Finds the first value from index 1 on that is not below the input, takes the section before
     * it, and places the input proportionally inside that section; returns -1 when no such value
     * exists. With {0, 1000, 5000, 10000} and a section length of 3334, 2960 lands in section 1:
     * 3334 + (1960 / 40) × 33.34 ≈ 4967.
     */
    private int displayToSeekBarValue(float value) {
        int posInValues = -1;
        int i = 1;
        while (i < this.mValues.length) {
            if (value > ((float) this.mValues[i])) {
                i++;
            } else {
                posInValues = i - 1;
                break;
            }
        }
        if (posInValues <= -1) {
            return -1;
        }
        float progressPos = ((float) posInValues) * this.mSectionProgressLength;
        float mValuesDisplayLen = posInValues >= this.mValues.length + -1 ? 0.0f : (((float) this.mValues[posInValues + 1]) - ((float) this.mValues[posInValues])) / this.mValueDivider;
        return (int) (((value - ((float) this.mValues[posInValues])) / mValuesDisplayLen) * (this.mSectionProgressLength / this.mValueDivider) + progressPos);
    }

    /**
     * Takes the section as progress / section length, counts whole steps of (section length /
     * mValueDivider) into it, and adds steps × (value gap / mValueDivider) to the section's lower
     * value. With {0, 1000, 5000, 10000}, progress 5000 is in section 1 and 49 whole steps of
     * 33.34 in, giving 1000 + 49 × 40 = 2960.
     */
    private float seekBarToDisplayValue(int progress) {
        int section = (int) (((float) progress) / this.mSectionProgressLength);
        // With {0, 50, 100}, progress 100 gives section 2, the last index, so the step value is
        // zero and the result is exactly 100.
        float mValuesDisplayLen = section >= this.mValues.length + -1 ? 0.0f : (((float) this.mValues[section + 1]) - ((float) this.mValues[section])) / this.mValueDivider;
        float progressPos = section * this.mSectionProgressLength;
        return (mValuesDisplayLen * ((float) ((int) ((((float) progress) - progressPos) / (this.mSectionProgressLength / this.mValueDivider))))) + ((float) this.mValues[section]);
    }

    /**
     * Turns progress / max into a position across the bar's visible width and stores it as the
     * floating label's left margin; 400 px at progress 5000 of 10000 gives 200 before centring.
     */
    final void setMarginFloatingTextView() {
        float mVisibleAreaWidth = ((float) (this.mSeekBar.getWidth() - this.mSeekBar.getPaddingRight())) - ((float) this.mSeekBar.getPaddingRight());
        float mOldLeftMargin = mVisibleAreaWidth * (((float) this.mSeekBar.getProgress()) / ((float) this.mSeekBar.getMax()));
        // Measuring first yields the current text's width, which the centring below subtracts half
        // of.
        this.mFloatingTextView.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
        int measuredWidth = this.mFloatingTextView.getMeasuredWidth();
        // Centre the floating label over the thumb position, offset by the labels container margins
        mOldLeftMargin += (((((((LinearLayout.LayoutParams) this.mLabelsContainer.getLayoutParams()).leftMargin + this.mLabelsContainer.getWidth()) + ((LinearLayout.LayoutParams) this.mLabelsContainer.getLayoutParams()).rightMargin) - this.mSeekBar.getWidth()) / 2.0f) + ((float) this.mSeekBar.getPaddingLeft())) - ((float) (measuredWidth / 2));
        ((LinearLayout.LayoutParams) this.mFloatingTextView.getLayoutParams()).leftMargin = (int) mOldLeftMargin;
        this.mFloatingTextView.requestLayout();
    }

    /**
     * A label is highlighted only when the display value equals its value exactly; the labels must
     * not outnumber the values.
     */
    private void updateLabels(float selectedPos) {
        for (int i = 0; i < this.mLabelsContainer.getChildCount(); i++) {
            ((TextView) this.mLabelsContainer.getChildAt(i)).setTextColor(ColorUtils.getColor(getContext(), selectedPos == ((float) this.mValues[i]) ? 17170443 : R.color.join_regulated_gray_color));
        }
    }

    @Override
    protected void finishInflated() {
        // Registers NonLinearSeekBarLayoutListener; this runs at the end of
        // SeekBarLayoutListener's one-time layout pass.
        this.mSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new NonLinearSeekBarLayoutListener(this));
    }

    @Override
    public int getValue() {
        // Returns -1 until initiated; otherwise the progress is mapped back to a value and
        // truncated to int.
        return this.isSeekBarInitiated ? -1 : (int) seekBarToDisplayValue(this.mSeekBar.getProgress());
    }

    @Override
    protected void seekBarProgressChanged(int progress, boolean fromUser) {
        updateInitThumbnailColor();
        float displayValue = seekBarToDisplayValue(progress);
        updateLabels(displayValue);
        this.mFloatingTextView.setText(beautifyLabel(displayValue));
        if (this.mWarningLevel <= 0 || displayValue <= ((float) this.mWarningLevel)) {
            this.mFloatingTextView.setTextColor(ColorUtils.getColor(getContext(), 17170443));
        } else {
            this.mFloatingTextView.setTextColor(ColorUtils.getColor(getContext(), R.color.red));
        }
        setMarginFloatingTextView();
        if (this.valueSelectedListener != null) {
            this.valueSelectedListener.onValue(getValue());
        }
    }

    @Override
    protected void setData(AttributeSet mAttrs) {
        super.setData(mAttrs);
        // With {0, 1000, 5000, 10000}, 10000 / 3 rounded up gives 3334 per section.
        this.mSectionProgressLength = (float) Math.ceil((double) (((float) this.mValues[this.mValues.length - 1]) / ((float) (this.mValues.length - 1))));
        TypedArray ta = getContext().obtainStyledAttributes(mAttrs, StyleableAttrs.LinearSeekBarStyleable);
        // Attribute index 3 may name an integer resource for the step count; without it, 100 is
        // used.
        int valueDivider = ta.getResourceId(3, 0);
        if (valueDivider != 0) {
            this.mValueDivider = (float) getResources().getInteger(valueDivider);
        } else {
            this.mValueDivider = 100.0f;
        }
        ta.recycle();
    }

    @Override
    public void setInitValue(int i) {
        // A value with no position (-1) leaves the bar unchanged.
        int seekBarValue = displayToSeekBarValue(i);
        if (this.mSeekBar != null && seekBarValue > -1) {
            this.mSeekBar.setProgress(seekBarValue);
            seekBarProgressChanged(seekBarValue, true);
        }
    }

    @Override
    protected void setUI() {
        for (int i = 0; i < this.mLabelsDataSet.length; i++) {
            TextView label = new TextView(getContext());
            label.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            label.setText(this.mLabelsDataSet[i]);
            label.setTextSize(1, 12.0f);
            label.setGravity(17);
            label.setTextColor(ColorUtils.getColor(getContext(), R.color.join_regulated_gray_color));
            label.setSingleLine(false);
            label.setTag(Integer.valueOf(i));
            label.setOnClickListener(new NonLinearSeekBarTagClickListener(this));
            this.mLabelsContainer.addView(label);
        }
        // Unlike the base class, the range is the last value itself, so progress is in value units
        // rather than label indices.
        this.mSeekBar.setMax(this.mValues[this.mValues.length - 1]);
        LinearLayout mSeekBarContainer = (LinearLayout) findViewById(R.id.linearSeekBarContainer);
        this.mFloatingTextView = new TextView(getContext());
        this.mFloatingTextView.setTextSize(1, 12.0f);
        this.mFloatingTextView.setTextColor(ColorUtils.getColor(getContext(), R.color.join_regulated_gray_color));
        android.widget.LinearLayout.LayoutParams textViewParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        textViewParams.setMargins(0, 0, 0, (int) TypedValue.applyDimension(1, 6.0f, getResources().getDisplayMetrics()));
        textViewParams.gravity = 3;
        this.mFloatingTextView.setText(beautifyLabel(seekBarToDisplayValue(this.mSeekBar.getProgress())));
        this.mFloatingTextView.setLayoutParams(textViewParams);
        // The floating label goes to the top, and the seek bar and then the labels container are
        // moved to the end of the container in that order.
        mSeekBarContainer.addView(this.mFloatingTextView, 0);
        mSeekBarContainer.removeView(this.mLabelsContainer);
        mSeekBarContainer.removeView(this.mSeekBar);
        mSeekBarContainer.addView(this.mSeekBar);
        mSeekBarContainer.addView(this.mLabelsContainer);
        int margin = (int) TypedValue.applyDimension(1, 20.0f, getResources().getDisplayMetrics());
        ((LinearLayout.LayoutParams) this.mLabelsContainer.getLayoutParams()).setMargins(margin, 0, margin, 0);
    }

    public void setWarningLevel(int warningLevel) {
        this.mWarningLevel = warningLevel;
    }

    @Override
    protected void updateInitThumbnailColor() {
        if (this.isSeekBarInitiated) {
            // Before the first change, the floating label's color is set from the current progress
            // by the same warning rule; then the base class marks the bar initiated.
            if (this.mWarningLevel <= 0 || seekBarToDisplayValue(this.mSeekBar.getProgress()) <= ((float) this.mWarningLevel)) {
                this.mFloatingTextView.setTextColor(ColorUtils.getColor(getContext(), 17170443));
            } else {
                this.mFloatingTextView.setTextColor(ColorUtils.getColor(getContext(), R.color.red));
            }
        }
        super.updateInitThumbnailColor();
    }
}

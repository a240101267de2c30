/*
 * The stepper keeps no rate of its own: the edit field's text is the value, parsed by getRate and
 * rewritten by setRate, and every rewrite tells the validity listener whether the new text is
 * valid. setLayoutBuilder must be called before the rate is read or set, as those paths use the
 * field directly. Plus and minus compute from the current text, or from a bound when it is empty,
 * and step by one unit of the last decimal digit. The hint setters each change one piece of hint
 * state and call refreshHint, which picks what to show. Bounds and text are saved by this view
 * itself.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.data.IOrderInfoFormatted;
import com.zenredor.sirix.model.frontend.utils.RatesFormatter;
import com.zenredor.sirix.model.frontend.utils.UpperDigitsSettings;
import com.zenredor.sirix.utils.UiHelper;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * Stepper for a rate: an edit field between minus and plus buttons, with a hint line below it.
 * The rate is valid when it is positive and within the optional min and max; plus and minus move
 * it in units of the instrument's last decimal digit. The hint line shows, in order of priority,
 * an error, an estimated profit or the allowed range ("1.2345 or lower").
 */
public class BaseRateStepperView extends LinearLayout {
    /**
     * Digits used while no instrument or formatter tells otherwise; forex rates have five.
     */
    private static final int DEFAULT_DECIMAL_DIGITS = 5;

    /**
     * Package-private so the touch, focus and text listeners attached in setLayoutBuilder can
     * reach them.
     */
    RateChangeListener mOnRateChangedListener;
    ActionListener mOnStepperTouchedListener;
    RateFontIconView mPlusButton;
    private RateFontIconView mMinusButton;
    EditText mRateValue;
    private RateHintView mHintView;

    /**
     * Formatting, bound and listener state; setMaxMin and the listener setter re-report validity
     * after changing it.
     */
    private TextFormatter mResourceProvider;
    private String mEstimationString;
    private RatesFormatter mRatesFormatter;
    private Instrument mInstrument;
    private BigDecimal mMax;
    private BigDecimal mMin;
    private CheckedListener mValidListener;

    /**
     * Hint state; each hint setter changes its part and re-runs refreshHint.
     */
    private boolean mHideNonErrorHint;
    private String mError;
    private String mHintLabel;
    private String mHintRate;
    private UpperDigitsSettings mHintSettings;
    private String mProfit;
    private IOrderInfoFormatted mForcedSlInfo;

    /**
     * Creates no children; they arrive through setLayoutBuilder.
     */
    public BaseRateStepperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The binder has already inflated the stepper's views into this view; here they are wired up.
     */
    public void setLayoutBuilder(RateStepperViews views) {
        mPlusButton = views.getPlusIcon();
        mMinusButton = views.getMinusIcon();
        mRateValue = views.getRateEditText();
        mHintView = views.getHintView();

        mPlusButton.setOnTouchListener(new PlusRepeatTouchListener(this));
        mMinusButton.setOnTouchListener(new MinusRepeatTouchListener(this));
        mRateValue.setOnFocusChangeListener(new RateFocusChangeListener(this));
        mRateValue.addTextChangedListener(new RateTextWatcher2(this));
        // Shows any hint state set before the views existed.
        refreshHint();
    }

    public void setResourceProvider(TextFormatter resourceProvider) {
        mResourceProvider = resourceProvider;
    }

    public void setEstimationString(String estimationString) {
        mEstimationString = estimationString;
    }

    public void setRatesFormatter(RatesFormatter ratesFormatter) {
        mRatesFormatter = ratesFormatter;
    }

    public void setInstrument(Instrument instrument) {
        mInstrument = instrument;
    }

    private NumberFormat getRateFormat() {
        if (mRatesFormatter == null) {
            return null;
        }
        // Without an instrument the formatter is asked with a null name.
        return mRatesFormatter.getFormatterByInstrumentNameWithDef(mInstrument != null ? mInstrument.getName() : null);
    }

    int getDecimalDigits() {
        // Example: a formatter allowing 3 fraction digits gives 3, and so a step of 0.001,
        // whatever the instrument says; with neither formatter nor instrument, 5 gives 0.00001.
        NumberFormat format = getRateFormat();
        if (format != null) {
            return format.getMaximumFractionDigits();
        }
        return mInstrument != null ? mInstrument.getDecimalPrecision() : DEFAULT_DECIMAL_DIGITS;
    }

    /**
     * Empty for no rate or a zero rate, which is never a valid one.
     */
    String formatRate(BigDecimal rate) {
        if (rate == null || rate.signum() == 0) {
            return "";
        }
        NumberFormat format = getRateFormat();
        // Without a formatter the rate is rounded half up to the digit count, e.g. 1.234567 at 5
        // digits becomes "1.23457".
        return format != null ? format.format(rate)
                : rate.setScale(getDecimalDigits(), BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Zero while the field is empty or does not parse.
     */
    public BigDecimal getRate() {
        return CommonUtils.parseDecimal(mRateValue.getText().toString());
    }

    public EditText getRateValue() {
        return mRateValue;
    }

    public boolean isEditTextFocused() {
        return mRateValue.isFocused();
    }

    public boolean isValid() {
        // Both bounds are inclusive: with min 1.10000, 1.10000 is valid and 1.09999 is not; an
        // empty field reads as zero and is never valid.
        BigDecimal rate = getRate();
        return rate.signum() > 0
                && (mMin == null || rate.compareTo(mMin) >= 0)
                && (mMax == null || rate.compareTo(mMax) <= 0);
    }

    public void setRate(String rate) {
        setRateWithSavingSelection(rate != null ? rate : "");
    }

    public void setRate(BigDecimal rate) {
        setRateWithSavingSelection(formatRate(rate));
    }

    /**
     * Replaces the text keeping the caret where it was (cut to the new length); grouping commas of
     * the format are left out.
     */
    void setRateWithSavingSelection(String value) {
        // The caret is read before the text is replaced, as the replacement moves it.
        int selection = mRateValue.getSelectionEnd();
        String text = UiHelper.stripCommas(value);
        if (mResourceProvider != null) {
            mResourceProvider.applyText(mRateValue, text);
        } else {
            mRateValue.setText(text);
        }
        // Example: a caret at 7 with new text "1.23" lands at 4; empty text puts it at 0.
        mRateValue.setSelection(Math.max(0, Math.min(selection, mRateValue.length())));
        // Every text change made through here re-reports validity.
        updateViews();
    }

    /**
     * Tells the validity listener whether the current rate is valid.
     */
    void updateViews() {
        if (mValidListener != null) {
            mValidListener.onStopLossToggled(isValid());
        }
    }

    private BigDecimal getStep() {
        // Example: 5 digits move the point of 1 five places left, giving 0.00001.
        return BigDecimal.ONE.movePointLeft(getDecimalDigits());
    }

    /**
     * An empty field starts from the nearest bound, so the first step lands next to it.
     */
    private BigDecimal getStartRate() {
        BigDecimal rate = getRate();
        if (rate.signum() > 0) {
            return rate;
        }
        // Example: an empty field with min 1.20000 and 5 digits makes incDeltas(1) give 1.20001;
        // with no bounds it starts from zero.
        return mMin != null ? mMin : mMax != null ? mMax : BigDecimal.ZERO;
    }

    void incDeltas(int deltaCount) {
        // Example: 1.23450 with 5 digits and deltaCount 3 gives 1.23453; the result is not held to
        // the max.
        setRate(getStartRate().add(getStep().multiply(BigDecimal.valueOf(deltaCount))));
    }

    /**
     * Never goes below one step, as a rate must stay positive.
     */
    void decDeltas(int deltaCount) {
        BigDecimal rate = getStartRate().subtract(getStep().multiply(BigDecimal.valueOf(deltaCount)));
        // Example: 0.00002 minus 3 steps is -0.00001, below the 0.00001 step, so 0.00001 is set.
        setRate(rate.compareTo(getStep()) < 0 ? getStep() : rate);
    }

    /**
     * Note the order: the upper bound first. A null leaves that side open.
     */
    public void setMaxMin(BigDecimal max, BigDecimal min) {
        mMax = max;
        mMin = min;
        // Validity is re-reported because the bounds decide it, and the hint is refreshed because
        // a forced stop loss hint shows one of them.
        updateViews();
        refreshHint();
    }

    public void setOnRateChangedListener(RateChangeListener listener) {
        mOnRateChangedListener = listener;
    }

    public void setOnStepperTouchedListener(ActionListener listener) {
        mOnStepperTouchedListener = listener;
    }

    public void setRateStepperValidListener(CheckedListener listener) {
        mValidListener = listener;
        // Reports at once so the listener starts from the current state; this reads the field, so
        // setLayoutBuilder must come first.
        updateViews();
    }

    /**
     * Disabling empties the field and drops its error.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            // Emptying the field through setRate also reports it as invalid; enabling leaves the
            // text as it is.
            setRate("");
            mError = null;
            refreshHint();
        }
        mRateValue.setEnabled(enabled);
        mPlusButton.setEnabled(enabled);
        mMinusButton.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setTextColor(int color) {
        mRateValue.setTextColor(color);
        mPlusButton.setTextColor(color);
        mMinusButton.setTextColor(color);
        if (mHintView != null) {
            mHintView.setTextColor(color);
        }
    }

    public void setIsHideNonErrorHint(boolean hide) {
        // Hides profit and range hints only; an error still shows.
        mHideNonErrorHint = hide;
        refreshHint();
    }

    public void setError(String error) {
        mError = error;
        refreshHint();
    }

    /**
     * Shows the allowed range: hintRate followed by hintFormat (e.g. "or lower").
     */
    public void setRateHint(String hintRate, UpperDigitsSettings upperDigitsSettings, String hintFormat) {
        mHintRate = hintRate;
        mHintSettings = upperDigitsSettings;
        mHintLabel = hintFormat;
        // Clearing the forced stop loss and the profit lets this range, which ranks below both, be
        // shown.
        mForcedSlInfo = null;
        mProfit = null;
        refreshHint();
    }

    /**
     * The range hint of a forced stop loss: the forced limit is the min bound of a buy order and the
     * max bound of a sell order.
     */
    public void updateHintForcedSL(IOrderInfoFormatted orderInfo) {
        mForcedSlInfo = orderInfo;
        // The profit is dropped because it ranks above the forced stop loss hint.
        mProfit = null;
        refreshHint();
    }

    public void setEstimatedProfit(String profit) {
        mProfit = profit;
        refreshHint();
    }

    public void removeRateHint() {
        mHintLabel = null;
        mHintRate = null;
        mForcedSlInfo = null;
        mProfit = null;
        refreshHint();
    }

    private void refreshHint() {
        if (mHintView == null) {
            return;
        }
        // Only the label, not mHintRate, counts as a range hint, so a rate with a null label shows
        // nothing.
        boolean hasHint = mProfit != null || mHintLabel != null || mForcedSlInfo != null;
        if (mError == null && (mHideNonErrorHint || !hasHint)) {
            mHintView.setVisibility(View.GONE);
            return;
        }
        mHintView.setVisibility(View.VISIBLE);
        if (mError != null) {
            mHintView.setHintRate(mError, null, null);
        } else if (mProfit != null) {
            mHintView.setHintProfit(mEstimationString, mProfit);
        } else if (mForcedSlInfo != null) {
            boolean buy = mForcedSlInfo.isBuy();
            // The string is formatted with an empty argument and the bound is passed separately:
            // min for a buy, max for a sell; a null bound shows as "".
            mHintView.setHintRate(getResources().getString(buy ? R.string.rate_or_higher : R.string.rate_or_lower, ""),
                    formatRate(buy ? mMin : mMax), mForcedSlInfo.getInstrumentUpperDigitsSettings());
        } else {
            mHintView.setHintRate(mHintLabel, mHintRate, mHintSettings);
        }
    }

    /**
     * The children are not saved one by one: several steppers in one screen share their child
     * ids, so this view saves its rate itself.
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // The text is saved as "" when setLayoutBuilder was never called.
        state.rateText = mRateValue != null ? mRateValue.getText().toString() : "";
        state.max = mMax;
        state.min = mMin;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Bounds are restored before the text, so the validity that setRate reports uses them;
        // setRate(String) puts the text back as typed, without reformatting.
        setMaxMin(savedState.max, savedState.min);
        setRate(savedState.rateText);
    }

    /**
     * The typed text and the bounds; the BigDecimals are written as Serializable.
     */
    static class SavedState extends BaseSavedState {
        /**
         * Instances are built from a Parcel by a separate creator class.
         */
        public static final Parcelable.Creator CREATOR = new BaseRateStepperSavedStateCreator();

        String rateText;
        BigDecimal max;
        BigDecimal min;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Read in the same order writeToParcel writes; changing one requires changing the
            // other.
            rateText = in.readString();
            max = (BigDecimal) in.readSerializable();
            min = (BigDecimal) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(rateText);
            dest.writeSerializable(max);
            dest.writeSerializable(min);
        }
    }
}

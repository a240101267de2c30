/*
 * A numeric stepper built from a minus button, an EditText holding a decimal and a plus button,
 * inflated from v_plus_minus_edit, with an optional minimum, maximum, step and NumberFormat.
 * Values written through setRate(BigDecimal) are dropped unless they fit the range and a format is
 * set. The format, min, max and step setters each rerun updateRate, which pulls the current text
 * back inside the range once all four are known. Touch, focus and typing events go to listener
 * objects constructed with this view. Every text write made here is wrapped in an increment and
 * decrement of mRateBeingChangedExternally, and accepted values report validity to the
 * stepper-valid listener.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.utils.PriceStepUtils;
import com.zenredor.sirix.utils.UiHelper;

import java.math.BigDecimal;
import java.text.NumberFormat;

import xdroid.core.ObjectUtils;

public class PlusMinusEditText extends LinearLayout {
    private static final String LOG_TAG = PlusMinusEditText.class.getSimpleName();
    /**
     * Formats every value written as a BigDecimal and gives the fraction-digit count for the
     * default step; while null, setRate(BigDecimal) and updateRate do nothing.
     */
    private NumberFormat mRateFormat;
    private BigDecimal mMin;
    private BigDecimal mMax;
    /**
     * Amount added or subtracted per step; recomputed from the format only when null.
     */
    private BigDecimal mStep;

    AmountBehaviourListener mBehaviourListener;
    AmountValueListener mOnRateChangedListener;
    RateFontIconView mPlusButton;
    private RateFontIconView mMinusButton;
    EditText mRateValue;
    private com.zenredor.sirix.view.VisibilityListener mRateStepperValidListener;
    /**
     * Counter raised for the span of each setText done by this class and lowered afterwards;
     * package-visible, so the listeners built with this view can read it.
     */
    int mRateBeingChangedExternally;

    public PlusMinusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlusMinusEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.v_plus_minus_edit, this);

        mPlusButton = (RateFontIconView) findViewById(R.id.plus);
        mMinusButton = (RateFontIconView) findViewById(R.id.minus);
        mRateValue = (EditText) findViewById(R.id.rate);

        mPlusButton.setOnTouchListener(new IncreaseRateRepeatListener(this));
        mMinusButton.setOnTouchListener(new DecreaseRateRepeatListener(this));
        mRateValue.setOnFocusChangeListener(new RateFocusListener(this));
        mRateValue.addTextChangedListener(new RateTextWatcher(this));

        // No format is set yet during construction, so getDecimalDigits is 0 and the step starts
        // as 1; setting a format later does not recompute it, only setStep replaces it.
        mStep = createDelta();
    }


    /**
     * Replaces the text with PriceStepUtils.clampToStep applied to the current value, min, max and
     * step; unlike setRateWithSavingSelection it neither keeps the cursor nor calls updateViews.
     */
    final void setClosestRate() {
        mRateBeingChangedExternally++;
        mRateValue.setText(UiHelper.underlineText(formatRate(PriceStepUtils.clampToStep(getRate(), mMin, mMax, mStep))));
        mRateBeingChangedExternally--;
    }

    private void updateRate() {
        // All four settings are needed, because the checks below compare against min and max and
        // setRate needs the format.
        if (mMin == null || mMax == null || mStep == null || mRateFormat == null)
            return;
        BigDecimal rate = getRate();
        // A text that gives no number is treated like a value below the minimum. Example: min 1,
        // max 5, text "7" passes this check and is set to 5 by the maximum check below.
        if (rate == null) {
            setRate(mMin);
        } else if (rate.compareTo(mMin) < 0) {
            setRate(mMin);
        }
        rate = getRate();
        if (rate != null && rate.compareTo(mMax) > 0) {
            setRate(mMax);
        }
        // Rewrites the surviving value through the format, so the text follows the current format
        // even when no bound was crossed.
        setRate(getRate());
    }

    protected BigDecimal createDelta() {
        // Example: a format with at most 2 fraction digits gives 0.1 squared, a step of about
        // 0.01; without a format the step is 1.
        return new BigDecimal(Math.pow(0.1, getDecimalDigits()));
    }

    protected void decDelta() {
        setRate(getRate().subtract(getStep()));
    }

    /**
     * setRate ignores results outside min and max, so the listener fires only when the shown value
     * really changed: rate 1.02, min 1.00, step 0.01 and deltaCount 5 give 0.97, which is
     * rejected, so onAmountDecreased is not called.
     */
    protected void decDeltas(int deltaCount) {
        BigDecimal oldRate = getRate();
        setRate(getRate().subtract(getDeltas(deltaCount)));
        BigDecimal newRate = getRate();
        if (mBehaviourListener != null) {
            // Notifies when exactly one of the two values is null or both exist and differ
            // numerically; compareTo treats 1.0 and 1.00 as equal.
            if ((newRate == null && oldRate != null) ||
                    (newRate != null && oldRate == null) ||
                    (newRate != null && oldRate != null && newRate.compareTo(oldRate) != 0))
                mBehaviourListener.onAmountDecreased(deltaCount);
        }
    }

    /**
     * Gives null while no format is set.
     */
    protected String formatRate(final Object rate) {
        return mRateFormat != null ? mRateFormat.format(rate) : null;
    }

    protected int getDecimalDigits() {
        return (mRateFormat != null) ? mRateFormat.getMaximumFractionDigits() : 0;
    }

    /**
     * deltaCount steps as one amount, for example 3 × 0.01 = 0.03.
     */
    protected BigDecimal getDeltas(int deltaCount) {
        return BigDecimal.valueOf(deltaCount).multiply(getStep());
    }

    public BigDecimal getRate() {
        return CommonUtils.parseDecimal(mRateValue.getText().toString());
    }

    public EditText getRateValue() {
        return mRateValue;
    }

    protected BigDecimal getStep() {
        if (mStep == null)
            mStep = createDelta();
        return mStep;
    }

    /**
     * One step with no listener notification, unlike incDeltas.
     */
    protected void incDelta() {
        setRate(getRate().add(getStep()));
    }

    /**
     * Mirror of decDeltas: a result past the maximum leaves the text unchanged and skips
     * onAmountIncreased.
     */
    protected void incDeltas(int deltaCount) {
        BigDecimal oldRate = getRate();
        setRate(getRate().add(getDeltas(deltaCount)));
        BigDecimal newRate = getRate();
        if (mBehaviourListener != null) {
            if ((newRate == null && oldRate != null) ||
                    (newRate != null && oldRate == null) ||
                    (newRate != null && oldRate != null && newRate.compareTo(oldRate) != 0))
                mBehaviourListener.onAmountIncreased(deltaCount);
        }
    }

    public boolean isEditTextFocused() {
        return mRateValue.isFocused();
    }

    protected boolean isMaxExceed() {
        // Without a maximum the value is never too large.
        return mMax != null && getRate().compareTo(mMax) > 0;
    }

    protected boolean isMinExceed() {
        // Zero or a negative value counts as below the minimum even when no minimum is set.
        return getRate().signum() <= 0 || (mMin != null && getRate().compareTo(mMin) < 0);
    }

    public boolean isValid() {
        return !isMinExceed() && !isMaxExceed();
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // State not produced by this class is passed to the parent unchanged.
        if (!(state instanceof PlusMinusEditText.SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            final PlusMinusEditText.SavedState savedState = (PlusMinusEditText.SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // Format first, since setMin, setMax and setStep each call updateRate, which returns
            // early without a format; the saved raw text is applied last so it replaces whatever
            // that clamping wrote, though setRate(String) skips it while the view is disabled.
            setRateFormat(savedState.rateFormat);
            setMin(savedState.minRate);
            setMax(savedState.maxRate);
            setStep(savedState.step);
            setRate(savedState.rateText);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final PlusMinusEditText.SavedState savedState = new PlusMinusEditText.SavedState(superState);
        savedState.rateFormat = mRateFormat;
        savedState.minRate = mMin;
        savedState.maxRate = mMax;
        savedState.step = mStep;
        // The raw text is saved rather than the parsed value, so the exact characters come back on
        // restore.
        savedState.rateText = mRateValue.getText().toString();
        return savedState;
    }

    public void setBehaviourListener(AmountBehaviourListener listener) {
        mBehaviourListener = listener;
    }

    @Override public void setEnabled(boolean enabled) {
        if (!enabled) {
            // Clearing comes before super.setEnabled(false) because setRate(String) only writes
            // while isEnabled() is still true.
            setRate("");
            setError(null);
        }
        // INVISIBLE keeps the field's space in the layout; disabling the buttons also stops their
        // repeat listeners.
        mRateValue.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        mMinusButton.setEnabled(enabled);
        mPlusButton.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setError(final String s) {
    }

    public void setMax(BigDecimal maxRate) {
        mMax = maxRate;
        updateRate();
    }

    public void setMin(BigDecimal minRate) {
        mMin = minRate;
        updateRate();
    }

    public void setOnRateChangedListener(AmountValueListener onRateChangedListener) {
        mOnRateChangedListener = onRateChangedListener;
    }

    public void setRate(final String rate) {
        // Text is written as given, with no range check or formatting.
        if (isEnabled()) {
            setRateWithSavingSelection(ObjectUtils.notNull(rate));
        }
    }

    public void setRate(BigDecimal rate) {
        // Values outside [min, max], or arriving before a format is set, are dropped silently and
        // the old text stays.
        if ((mMin == null || rate.compareTo(mMin) >= 0) &&
                (mMax == null || rate.compareTo(mMax) <= 0) &&
                mRateFormat != null) {
            setRateWithSavingSelection(ObjectUtils.notNull(rate));
            updateViews();
        }
    }

    public void setRateFormat(NumberFormat rateFormat) {
        mRateFormat = rateFormat;
        updateRate();
    }

    public void setRateStepperValidListener(VisibilityListener rateStepperValidListener) {
        mRateStepperValidListener = rateStepperValidListener;
        // Reports the current validity at once, so the listener starts in step with the field.
        if (mRateStepperValidListener != null)
            mRateStepperValidListener.onVisibilityChanged(isValid());
    }

    protected void setRateWithSavingSelection(String formattedValue) {
        mRateBeingChangedExternally++;
        // The cursor end is kept and clamped to the new length: at 6 in "1.23456", replacing the
        // text with "1.2" puts it at 3.
        int selectionEnd = mRateValue.getSelectionEnd();
        mRateValue.setText(UiHelper.underlineText(UiHelper.stripCommas(formattedValue)));
        selectionEnd = Math.min(selectionEnd, mRateValue.length());
        mRateValue.setSelection(selectionEnd);
        // Runs inside the counter window, so the validity callback also happens while the counter
        // is raised.
        updateViews();
        mRateBeingChangedExternally--;
    }

    protected void setRateWithSavingSelection(BigDecimal decimalValue) {
        setRateWithSavingSelection(formatRate(decimalValue));
    }

    public void setStep(BigDecimal step) {
        mStep = step;
        updateRate();
    }

    public void setTextColor(int color) {
        mRateValue.setTextColor(color);
        mMinusButton.setTextColor(color);
        mPlusButton.setTextColor(color);
    }

    protected void updateViews() {
        if (mRateStepperValidListener != null)
            mRateStepperValidListener.onVisibilityChanged(isValid());
    }

    /**
     * Parcel layout is the parent state, then format, min, max and step as serializables, then the
     * text; the Parcel constructor must read them in the order writeToParcel writes them.
     */
    static class SavedState extends View.BaseSavedState {
        NumberFormat rateFormat;
        BigDecimal minRate;
        BigDecimal maxRate;
        BigDecimal step;
        String rateText;

        SavedState(Parcelable state) {
            super(state);
        }

        protected SavedState(final Parcel in) {
            super(in);
            rateFormat = (NumberFormat) in.readSerializable();
            minRate = (BigDecimal) in.readSerializable();
            maxRate = (BigDecimal) in.readSerializable();
            step = (BigDecimal) in.readSerializable();
            rateText = in.readString();
        }

        @Override public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeSerializable(rateFormat);
            dest.writeSerializable(minRate);
            dest.writeSerializable(maxRate);
            dest.writeSerializable(step);
            dest.writeString(rateText);
        }

        /**
         * Creator used by the framework to rebuild this state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new PlusMinusEditTextSavedStateCreator();
    }
}

/*
 * Amount picker that pairs a plus/minus text field and a seek bar around one BigDecimal amount
 * with an optional min, max and step. Each child gets listener adapters holding this widget, and
 * the flags of setAmount choose which children get the new value pushed back to them. Setting min,
 * max or step forwards it to both children and recomputes the number format, dropping decimals
 * when all three are whole. The amount, limits, format and visibility flags survive configuration
 * changes through SavedState.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hxfx.mobile.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class AmountControlWidget extends LinearLayout {
    @SuppressWarnings("unused")
    private static final String LOG_TAG = AmountControlWidget.class.getSimpleName();
    
    private final static BigDecimal MIN_STEPS_COUNT = new BigDecimal(10);

    private NumberFormat mFormat;
    /**
     * Starts at zero and is pushed to the edit text during init.
     */
    private BigDecimal mAmount = BigDecimal.ZERO;
    BigDecimal mMin;
    private BigDecimal mMax, mStep;
    /**
     * Seek bar visibility requested by the caller: null means no request, and View.GONE hides the
     * bar.
     */
    private Integer mAmountSeekBarVisibilityByUser;
    @SuppressWarnings("WeakerAccess")
    Integer mAmountSeekBarVisibilityByStep;
    private Object mExtraWidgetData = null;

    private PlusMinusEditText mPlusMinusEditText;
    private AmountSeekBarWidget mAmountSeekBarWidget;

    @SuppressWarnings("WeakerAccess")
    SeekBarListener mBehaviourListener;
    private AmountListener mAmountControlListener;

    public AmountControlWidget(Context context) {
        super(context);
        init();
    }

    public AmountControlWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AmountControlWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View rootView = View.inflate(getContext(), R.layout.v_amount_control_widget, this);

        // The edit text gets the current amount before its listeners are attached.
        mPlusMinusEditText = (PlusMinusEditText) rootView.findViewById(R.id.plus_minus_edit);
        mPlusMinusEditText.setRate(mAmount);
        mPlusMinusEditText.setOnRateChangedListener(new AmountControlValueListener(this));
        mPlusMinusEditText.setBehaviourListener(new AmountControlBehaviourAdapter(this));

        mAmountSeekBarWidget = (AmountSeekBarWidget) rootView.findViewById(R.id.amount_seek_bar);
        mAmountSeekBarWidget.setAmountSeekBarListener(new AmountControlListenerAdapter(this));
        mAmountSeekBarWidget.setBehaviourListener(new AmountBehaviourListenerAdapter(this));
    }

    /**
     * Null-safe equality by compareTo, so 1.0 and 1.00 count as equal, and two nulls are equal.
     */
    private boolean isEqual(BigDecimal value1, BigDecimal value2) {
        return value1 == null && value2 == null || value1 != null && value2 != null && value1.compareTo(value2) == 0;
    }

    /**
     * True for zero, for a non-positive scale, or when stripping trailing zeros leaves no
     * fraction: 5.00 strips to 5 and passes, while 0.5 fails.
     */
    private boolean isIntegerValue(BigDecimal value) {
        return value.signum() == 0 || value.scale() <= 0 || value.stripTrailingZeros().scale() <= 0;
    }

    /**
     * Does nothing when the value is unchanged, so listeners are not notified again. Values above
     * max are clamped; for example, 150 with max 100 stores 100, while values below min and null
     * pass through. The listener hears the stored value before the children are updated.
     */
    final void setAmount(BigDecimal amount, boolean updateEditTextWidget, boolean updateSeekBarWidget) {
        if (!isEqual(mAmount, amount)) {
            mAmount = mMax != null && amount != null && amount.compareTo(mMax) > 0 ? mMax : amount;
            if (mAmountControlListener != null)
                mAmountControlListener.onAmountSelected(mAmount);
            if (updateEditTextWidget && mPlusMinusEditText != null)
                mPlusMinusEditText.setRate(mAmount);
            if (updateSeekBarWidget && mAmountSeekBarWidget != null)
                mAmountSeekBarWidget.setAmount(mAmount);
        }
    }

    private void updateFormatter() {
        if (mFormat != null) {
            NumberFormat format = mFormat;
            if (mMax != null && mMin != null && mStep != null &&
                    isIntegerValue(mMax) && isIntegerValue(mMin) && isIntegerValue(mStep)) {
                // Cloned so the caller's shared format keeps its fraction digits. For example, min
                // 1, max 100 and step 5 show no decimals, but step 0.5 keeps the original format.
                format = (NumberFormat) mFormat.clone();
                format.setMaximumFractionDigits(0);
            }

            if (mPlusMinusEditText != null)
                mPlusMinusEditText.setRateFormat(format);
        }
    }

    final void updateSeekBarVisibility() {
        if (mAmountSeekBarWidget != null) {
            // Null or any value other than GONE allows the bar, so INVISIBLE from either flag
            // still results in VISIBLE.
            boolean isAllowedByUser = mAmountSeekBarVisibilityByUser == null || mAmountSeekBarVisibilityByUser != View.GONE;
            boolean isAllowedByBusiness = mAmountSeekBarVisibilityByStep == null || mAmountSeekBarVisibilityByStep != View.GONE;
            mAmountSeekBarWidget.setVisibility(isAllowedByUser && isAllowedByBusiness ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Validates first, so an invalid text entry makes this return min instead of the last amount.
     */
    public BigDecimal getAmount() {
        verifyAndSetMinAmount();
        return mAmount;
    }

    public Object getExtraWidgetData() {
        return mExtraWidgetData;
    }

    public BigDecimal getMax() {
        return mMax;
    }

    public BigDecimal getMin() {
        return mMin;
    }

    /**
     * A state that is not a SavedState goes straight to the superclass. The fields are restored
     * directly, without calling the setters that forward values to the children.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saveState = (SavedState) state;
        super.onRestoreInstanceState(saveState.getSuperState());

        mFormat = saveState.format;
        mAmount = saveState.amount;
        mMin = saveState.min;
        mMax = saveState.max;
        mStep = saveState.step;
        mAmountSeekBarVisibilityByUser = saveState.seekBarVisibilityByUser;
        mAmountSeekBarVisibilityByStep = saveState.seekBarVisibilityByStep;
        mExtraWidgetData = saveState.extraWidgetData;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(),
                mFormat, mAmount, mMin, mMax, mStep, mAmountSeekBarVisibilityByUser, mAmountSeekBarVisibilityByStep, mExtraWidgetData);
    }

    /**
     * Updates both children, unlike the package-level overload that takes per-child flags.
     */
    public void setAmount(BigDecimal amount) {
        setAmount(amount, true, true);
    }

    public void setAmountControlListener(AmountListener amountControlListener) {
        mAmountControlListener = amountControlListener;
    }

    public void setBehaviourListener(SeekBarListener behaviourListener) {
        mBehaviourListener = behaviourListener;
    }

    public void setExtraWidgetData(Object extraWidgetData) {
        mExtraWidgetData = extraWidgetData;
    }

    /**
     * Applied to the edit text through updateFormatter; a null format leaves the edit text's
     * format untouched.
     */
    public void setFormat(NumberFormat format) {
        mFormat = format;
        updateFormatter();
    }

    /**
     * Setting a max below the current amount does not lower the stored amount; only later
     * setAmount calls clamp.
     */
    public void setMax(BigDecimal max) {
        mMax = max;
        updateFormatter();
        if (mPlusMinusEditText != null)
            mPlusMinusEditText.setMax(mMax);
        if (mAmountSeekBarWidget != null)
            mAmountSeekBarWidget.setMax(mMax);
    }

    public void setMin(BigDecimal min) {
        mMin = min;

        updateFormatter();
        if (mPlusMinusEditText != null)
            mPlusMinusEditText.setMin(mMin);
        if (mAmountSeekBarWidget != null)
            mAmountSeekBarWidget.setMin(mMin);
    }

    /**
     * Pass View.GONE to hide the bar, or null to clear the request.
     */
    public void setSeekBarVisibility(Integer visibilityByUser) {
        mAmountSeekBarVisibilityByUser = visibilityByUser;
        updateSeekBarVisibility();
    }

    public void setStep(BigDecimal step) {
        mStep = step;
        updateFormatter();
        if (mPlusMinusEditText != null)
            mPlusMinusEditText.setStep(mStep);

        if (mAmountSeekBarWidget != null)
            mAmountSeekBarWidget.setStep(mStep);
    }

    /**
     * Returns false after resetting the amount to min when the edit text reports invalid input.
     * Otherwise it returns true and changes nothing.
     */
    public boolean verifyAndSetMinAmount() {
        if (!mPlusMinusEditText.isValid()) {
            mAmount = mMin;
            setAmount(mAmount);
            return false;
        }
        return true;
    }

    /**
     * Parcel form of the widget's settings. Fields are read in exactly the order writeToParcel
     * writes them, so both methods must change together.
     */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new AmountControlSavedStateCreator();
        BigDecimal amount, min, max, step;
        NumberFormat format;
        Object extraWidgetData;
        Integer seekBarVisibilityByUser, seekBarVisibilityByStep;

        protected SavedState(Parcel parcel) {
            super(parcel);
            format = (NumberFormat) parcel.readSerializable();
            amount = (BigDecimal) parcel.readSerializable();
            min = (BigDecimal) parcel.readSerializable();
            max = (BigDecimal) parcel.readSerializable();
            step = (BigDecimal) parcel.readSerializable();

            // Integer.MIN_VALUE stands for a null flag, since writeInt cannot carry null.
            seekBarVisibilityByUser = parcel.readInt();
            if (seekBarVisibilityByUser == Integer.MIN_VALUE)
                seekBarVisibilityByUser = null;

            seekBarVisibilityByStep = parcel.readInt();
            if (seekBarVisibilityByStep == Integer.MIN_VALUE)
                seekBarVisibilityByStep = null;
        }

        SavedState(Parcelable parcelable, NumberFormat format, BigDecimal amount, BigDecimal min, BigDecimal max, BigDecimal step,
                   Integer seekBarVisibilityByUser, Integer seekBarVisibilityByStep, Object extraWidgetData) {
            super(parcelable);
            this.format = format;
            this.amount = amount;
            this.min = min;
            this.max = max;
            this.step = step;
            this.seekBarVisibilityByUser = seekBarVisibilityByUser;
            this.seekBarVisibilityByStep = seekBarVisibilityByStep;
            this.extraWidgetData = extraWidgetData;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeSerializable(format);
            parcel.writeSerializable(amount);
            parcel.writeSerializable(min);
            parcel.writeSerializable(max);
            parcel.writeSerializable(step);
            parcel.writeInt(seekBarVisibilityByUser == null ? Integer.MIN_VALUE : seekBarVisibilityByUser);
            parcel.writeInt(seekBarVisibilityByStep == null ? Integer.MIN_VALUE : seekBarVisibilityByStep);
        }
    }
}

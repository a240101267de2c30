package com.zenredor.sirix.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * Saved state of PlusMinusEditText; NumberFormat and BigDecimal are written as Serializable.
 */
class PlusMinusEditText$SavedState extends View.BaseSavedState {
    NumberFormat rateFormat;
    BigDecimal minRate;
    BigDecimal maxRate;
    BigDecimal step;
    String rateText;

    PlusMinusEditText$SavedState(Parcelable state) {
        super(state);
    }

    protected PlusMinusEditText$SavedState(final Parcel in) {
        super(in);
        // Fields must be read in the same order writeToParcel writes them.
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
     * Needed by Parcel to rebuild this state when the view is restored.
     */
    public static final Parcelable.Creator<PlusMinusEditText$SavedState> CREATOR =
            new PlusMinusEditTextSavedStateCreator();
}

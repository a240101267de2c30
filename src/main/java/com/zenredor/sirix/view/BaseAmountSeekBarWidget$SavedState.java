package com.zenredor.sirix.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.math.BigDecimal;

/**
 * Holds the widget's min, max, step and amount across state saves. Each field may be null.
 */
class BaseAmountSeekBarWidget$SavedState extends View.BaseSavedState {

        BigDecimal savedMin;
        BigDecimal savedMax;
        BigDecimal savedStep;
        BigDecimal savedAmount;

        BaseAmountSeekBarWidget$SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * The fields are read in the same order writeToParcel writes them: min, max, step, amount.
         * Both methods must change together.
         */
        protected BaseAmountSeekBarWidget$SavedState(Parcel in) {
            super(in);
            savedMin = (BigDecimal) in.readSerializable();
            savedMax = (BigDecimal) in.readSerializable();
            savedStep = (BigDecimal) in.readSerializable();
            savedAmount = (BigDecimal) in.readSerializable();
        }

        public static final Parcelable.Creator<BaseAmountSeekBarWidget$SavedState> CREATOR = new BaseAmountSeekBarSavedStateCreator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSerializable(savedMin);
            out.writeSerializable(savedMax);
            out.writeSerializable(savedStep);
            out.writeSerializable(savedAmount);
        }
    }

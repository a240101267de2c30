/*
 * Parcelable creator that rebuilds BaseRateStepperView.SavedState from a Parcel. The untyped
 * createFromParcel and newArray overrides delegate to typed helpers, so newArray yields a
 * SavedState array of the requested size.
 */
package com.zenredor.sirix.view;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseRateStepperSavedStateCreator implements Parcelable.Creator {

    public BaseRateStepperView.SavedState readState(Parcel parcel) {
        return new BaseRateStepperView.SavedState(parcel);
    }

    public BaseRateStepperView.SavedState[] newStateArray(int size) {
        return new BaseRateStepperView.SavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readState(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newStateArray(size);
    }
}

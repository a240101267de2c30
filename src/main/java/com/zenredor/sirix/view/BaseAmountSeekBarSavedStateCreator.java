/*
 * Parcelable creator that rebuilds BaseAmountSeekBarWidget.SavedState from a Parcel. The untyped
 * createFromParcel and newArray overrides delegate to typed helpers, so newArray returns a
 * SavedState array of the requested size.
 */
package com.zenredor.sirix.view;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseAmountSeekBarSavedStateCreator implements Parcelable.Creator {

    public BaseAmountSeekBarWidget.SavedState readState(Parcel parcel) {
        return new BaseAmountSeekBarWidget.SavedState(parcel);
    }

    public BaseAmountSeekBarWidget.SavedState[] newStateArray(int size) {
        return new BaseAmountSeekBarWidget.SavedState[size];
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

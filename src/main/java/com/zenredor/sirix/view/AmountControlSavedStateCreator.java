/*
 * Parcelable creator that rebuilds AmountControlWidget.SavedState from a Parcel. The untyped
 * createFromParcel and newArray overrides delegate to typed helpers, so newArray yields a
 * SavedState array of the requested size.
 */
package com.zenredor.sirix.view;

import android.os.Parcel;
import android.os.Parcelable;

final class AmountControlSavedStateCreator implements Parcelable.Creator {

    public AmountControlWidget.SavedState readState(Parcel parcel) {
        return new AmountControlWidget.SavedState(parcel);
    }

    public AmountControlWidget.SavedState[] newStateArray(int size) {
        return new AmountControlWidget.SavedState[size];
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

/*
 * Parcelable creator for ChartView.SavedState. The raw-type createFromParcel and newArray delegate
 * to typed helpers, and reading the parcel is left to the SavedState constructor.
 */
package com.zenredor.sirix.chart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates saved states of ChartView from parcels
 */
final class SavedStateCreator implements Parcelable.Creator {

    public ChartView.SavedState newSavedState(Parcel src) {

        return new ChartView.SavedState(src);
    }

    public ChartView.SavedState[] newSavedStateArray(int size) {
        // Elements of the new array start as null.
        return new ChartView.SavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel src) {
        return newSavedState(src);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }
}

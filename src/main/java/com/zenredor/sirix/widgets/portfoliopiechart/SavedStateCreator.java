/*
 * Parcelable.Creator for the chart view's SavedState: createFromParcel passes the Parcel to the
 * SavedState constructor, and newArray returns an array of nulls. createSavedState and
 * newSavedStateArray do the same work under other names.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link PortfolioPieChartView.SavedState} instances from parcels
 */
final class SavedStateCreator implements Parcelable.Creator<PortfolioPieChartView.SavedState> {
    public PortfolioPieChartView.SavedState createSavedState(Parcel in) {
        return new PortfolioPieChartView.SavedState(in);
    }

    public PortfolioPieChartView.SavedState[] newSavedStateArray(int size) {
        return new PortfolioPieChartView.SavedState[size];
    }

    @Override
    public PortfolioPieChartView.SavedState createFromParcel(Parcel in) {
        return createSavedState(in);
    }

    @Override
    public PortfolioPieChartView.SavedState[] newArray(int size) {
        return newSavedStateArray(size);
    }
}

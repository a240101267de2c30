/*
 * Parcelable.Creator for ChartAdapter: the framework's untyped createFromParcel and newArray calls
 * are routed to typed helpers that build an adapter from the parcel or allocate an empty array.
 */
package com.zenredor.sirix.chart;

import android.os.Parcel;
import android.os.Parcelable;

final class ChartAdapterCreator implements Parcelable.Creator {
    public ChartAdapter createAdapter(Parcel in) {
        return new ChartAdapter(in);
    }

    public ChartAdapter[] newAdapterArray(int size) {
        return new ChartAdapter[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createAdapter(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newAdapterArray(size);
    }
}

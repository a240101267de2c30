/*
 * Parcelable creator that rebuilds RatesCarouselAdapter objects from a Parcel and allocates arrays
 * of them; the untyped interface methods just delegate to the typed helpers, so both paths produce
 * the same result.
 */
package com.zenredor.sirix.rates;

import android.os.Parcel;
import android.os.Parcelable;

final class RatesCarouselAdapterCreator implements Parcelable.Creator {
    RatesCarouselAdapterCreator() {
    }

    public RatesCarouselAdapter createAdapter(Parcel in) {
        return new RatesCarouselAdapter(in);
    }

    public RatesCarouselAdapter[] newAdapterArray(int size) {
        return new RatesCarouselAdapter[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createAdapter(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newAdapterArray(size);
    }
}

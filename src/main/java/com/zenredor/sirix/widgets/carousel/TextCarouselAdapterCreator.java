/*
 * Rebuilds TextCarouselAdapter instances from a Parcel for Android's Parcelable machinery, through
 * its own constructor taking a Parcel.
 */
package com.zenredor.sirix.widgets.carousel;

import android.os.Parcel;
import android.os.Parcelable;

final class TextCarouselAdapterCreator implements Parcelable.Creator {

    public TextCarouselAdapter createAdapter(Parcel in) {
        return new TextCarouselAdapter(in);
    }

    public TextCarouselAdapter[] newAdapterArray(int size) {
        return new TextCarouselAdapter[size];
    }

    /**
     * The Creator is used without a type argument, so these overrides return Object and simply
     * forward to the typed methods above.
     */
    @Override
    public Object createFromParcel(Parcel in) {
        return createAdapter(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newAdapterArray(size);
    }
}

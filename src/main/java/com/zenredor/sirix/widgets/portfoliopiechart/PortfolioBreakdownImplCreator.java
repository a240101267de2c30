/*
 * Parcelable.Creator that rebuilds PortfolioBreakdownImpl objects through their Parcel
 * constructor; createFromParcel and newArray delegate to createBreakdown and newBreakdownArray.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

import android.os.Parcel;
import android.os.Parcelable;

final class  PortfolioBreakdownImplCreator implements Parcelable.Creator<PortfolioBreakdownImpl> {

    public PortfolioBreakdownImpl createBreakdown( Parcel in) {
        return new PortfolioBreakdownImpl(in);
    }

    public PortfolioBreakdownImpl[] newBreakdownArray( int size ) {
        return new PortfolioBreakdownImpl[size];
    }

    @Override
    public PortfolioBreakdownImpl createFromParcel( Parcel in ) {
        return createBreakdown(in);
    }

    @Override
    public PortfolioBreakdownImpl[] newArray( int size ) {
        // The returned array holds size null slots for the caller to fill.
        return newBreakdownArray(size);
    }

}

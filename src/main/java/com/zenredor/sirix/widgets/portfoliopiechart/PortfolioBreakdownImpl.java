/*
 * An immutable breakdown that keeps the three strings as given and works out drawability from the
 * share string each time it is asked. Parceling writes name, percent and P/L in a fixed order, and
 * the Parcel constructor reads them back in that same order.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Portfolio slice built from the values the server sends.
 */
public class PortfolioBreakdownImpl implements PortfolioBreakdown {
    public static final Parcelable.Creator<PortfolioBreakdownImpl> CREATOR = new PortfolioBreakdownImplCreator();

    private final String name;
    private final String percent;
    private final String plPercent;

    public PortfolioBreakdownImpl(String name, String percent, String plPercent) {
        this.name = name;
        this.percent = percent;
        this.plPercent = plPercent;
    }

    PortfolioBreakdownImpl(Parcel in) {
        name = in.readString();
        percent = in.readString();
        plPercent = in.readString();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPercent() {
        return percent;
    }

    @Override
    public String getPlPercent() {
        return plPercent;
    }

    @Override
    public boolean isDrawable() {
        // The share is parsed on every call rather than cached, and a percent that parses to zero
        // degrees or fewer is never drawn.
        return PieChartUtils.parseSweepDegrees(percent) > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(percent);
        dest.writeString(plPercent);
    }
}

/*
 * Turns a record's integer action type into BUY or SELL and gives each a localized label from
 * string resources.
 */
package com.zenredor.sirix.social.fullprofile.pages.stream.order;

import android.content.Context;
import android.content.res.Resources;

import com.hxfx.mobile.R;

public enum TradeDirection {
    BUY(R.string.buy),
    SELL(R.string.sell);

    private int labelRes;

    TradeDirection(int labelRes) {
        this.labelRes = labelRes;
    }

    /**
     * The index is the ordinal: 0 is BUY and 1 is SELL, and any other value throws.
     */
    public static TradeDirection fromIndex(int tradeIndex) {
        return TradeDirection.values()[tradeIndex];

    }

    public String getLabel(Context context) {
        Resources resources = context.getResources();
        return resources.getString(labelRes);
    }
}

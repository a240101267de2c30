/*
 * Turns a record's integer pending type into one of four limit or stop orders and gives each a
 * localized label from string resources.
 */
package com.zenredor.sirix.social.fullprofile.pages.stream.order;

import android.content.Context;
import android.content.res.Resources;

import com.hxfx.mobile.R;

public enum PendingOrderType2 {
    BUY_LIMIT(R.string.buy_limit),
    SELL_LIMIT(R.string.sell_limit),
    BUY_STOP(R.string.buy_stop),
    SELL_STOP(R.string.sell_stop);

    private int labelRes;


    PendingOrderType2(int labelRes) {
        this.labelRes = labelRes;
    }

    /**
     * The index is the ordinal, so the constant order must match the record's encoding; values
     * outside 0 to 3 throw.
     */
    public static PendingOrderType2 fromIndex(int pendingIndex) {
        return PendingOrderType2.values()[pendingIndex];
    }

    public String getLabel(Context context) {
        Resources resources = context.getResources();
        return resources.getString(labelRes);
    }

}

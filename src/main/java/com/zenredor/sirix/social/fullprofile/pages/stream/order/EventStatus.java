/*
 * Turns a trade record's integer type into OPEN, CLOSE or PENDING and gives each a localized label
 * from string resources.
 */
package com.zenredor.sirix.social.fullprofile.pages.stream.order;

import android.content.Context;
import android.content.res.Resources;

import com.hxfx.mobile.R;

public enum EventStatus {
    OPEN(R.string.open),
    CLOSE(R.string.close),
    PENDING(R.string.pending);

    private int labelRes;

    EventStatus(int labelRes) {
        this.labelRes = labelRes;
    }

    /**
     * The index is the ordinal, so reordering constants changes how records are read; values
     * outside 0 to 2 throw.
     */
    public static EventStatus fromIndex(int statusIndex) {
        return EventStatus.values()[statusIndex];
    }

    public String getLabel(Context context) {
        Resources resources = context.getResources();
        return resources.getString(this.labelRes);
    }
}

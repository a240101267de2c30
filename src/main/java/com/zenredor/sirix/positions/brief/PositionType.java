/*
 * Lists the position categories. Each one maps to a title string resource and a count string
 * resource, both resolved against the Resources passed in.
 */
package com.zenredor.sirix.positions.brief;

import android.content.res.Resources;

import com.hxfx.mobile.R;

public enum PositionType {
    /**
     * The two trader categories use the same resource for their title and their count text.
     */
    TRADERS_I_WATCH(R.string.traders_i_watch, R.string.traders_i_watch),
    TRADERS_I_COPY(R.string.traders_i_copy, R.string.traders_i_copy),
    OPEN_POSITIONS(R.string.open_positions, R.string.open_positions_num),
    PENDING_ORDERS(R.string.pending_orders, R.string.pending_orders_num),
    CLOSE_POSITIONS(R.string.closed_positions, R.string.closed_positions_num);
    
    private final int titleRes;
    private final int countRes;

    private PositionType(int titleRes, int countRes) {
        this.titleRes = titleRes;
        this.countRes = countRes;
    }

    public String getTitle(Resources resources) {
        return resources.getString(titleRes);
    }

    /**
     * The count is passed as a format argument to the count resource. For the two trader
     * categories, that resource is the title string.
     */
    public String getCountText(Resources resources, int count) {
        return resources.getString(countRes, count);
    }

}

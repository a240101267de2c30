/*
 * Caches an opened position's open-time layout, open date, open time and open-rate views on top of
 * its base holder, and stores itself as the row's tag so binds can reuse it.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;

public class OpenPositionViewHolder extends ExtendedPositionViewHolder {
    public LinearLayout openTimeLayout;
    public final TextView openDateText;
    public final TextView openTimeText;
    public final TextView openRateText;

    public OpenPositionViewHolder(View view) {
        super(view);
        // Unlike the other final fields, openTimeLayout is mutable, so code elsewhere could swap
        // the layout after construction.
        this.openTimeLayout = (LinearLayout) view.findViewById(R.id.open_time);
        // Date and time are the text1 and text2 children of the open_time block. When the block is
        // absent, both fields stay null.
        if (this.openTimeLayout != null) {
            this.openDateText = (TextView) this.openTimeLayout.findViewById(android.R.id.text1);
            this.openTimeText = (TextView) this.openTimeLayout.findViewById(android.R.id.text2);
        } else {
            this.openDateText = null;
            this.openTimeText = null;
        }

        this.openRateText = (TextView) view.findViewById(R.id.open_rate);
        // The tag is set last, so it overrides any tag the base constructor may have set.
        view.setTag(this);
    }

    /**
     * An existing holder is reused only if the tag is already an OpenPositionViewHolder; any other
     * tag leads to a fresh lookup.
     */
    public static OpenPositionViewHolder from(View view) {
        return view.getTag() instanceof OpenPositionViewHolder ? (OpenPositionViewHolder) view.getTag() : new OpenPositionViewHolder(view);
    }
}

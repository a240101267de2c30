/*
 * Caches the views of a pending-order row's expiry block (date, time, title and layout) on top of
 * the views its base holder finds. It then stores itself in the row's tag so that later binds
 * reuse these lookups. PendingOrderBinder reads these fields, together with the inherited
 * stop-loss and take-profit views, when binding unselected details.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;

public class ExpiryTimeViewHolder extends PositionViewHolder2 {
    public final LinearLayout layout;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView titleText;

    public ExpiryTimeViewHolder(View view) {
        super(view);
        // The date and time sit inside the expiry_time block as the platform text1 and text2
        // views, so they are looked up within that block and not from the whole row.
        View expiryTime = view.findViewById(R.id.expiry_time);
        if (expiryTime != null) {
            this.dateText = (TextView) expiryTime.findViewById(android.R.id.text1);
            this.timeText = (TextView) expiryTime.findViewById(android.R.id.text2);
            this.titleText = (TextView) expiryTime.findViewById(R.id.expiry_time_title);
            this.layout = (LinearLayout) expiryTime.findViewById(R.id.expiry_time_layout);
        } else {
            this.dateText = null;
            this.timeText = null;
            this.titleText = null;
            this.layout = null;
        }

        // The tag is set after the base constructor runs, so this holder ends up as the row's tag.
        view.setTag(this);
    }

    /**
     * The cached holder is reused only when the tag is already of this type. Otherwise a new
     * holder is built, and it overwrites whatever tag was there.
     */
    public static ExpiryTimeViewHolder from(View view) {
        return view.getTag() instanceof ExpiryTimeViewHolder ? (ExpiryTimeViewHolder) view.getTag() : new ExpiryTimeViewHolder(view);
    }
}

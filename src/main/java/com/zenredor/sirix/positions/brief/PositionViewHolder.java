/*
 * Caches the views of a brief position row and stores itself as the view's tag, so repeated binds
 * skip the lookups. Any field is null when the layout lacks that id.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.view.OpenCloseRateView;
import com.zenredor.sirix.view.TwoColorsTextView;
import com.shamanland.fonticon.FontIconView;

class PositionViewHolder {
    final TextView instrumentNameText;
    final TwoColorsTextView profitText;
    final TextView actionIcon;
    final TextView amountText;
    final OpenCloseRateView rateView;
    final TextView openRateText;
    final FontIconView linkTypeIcon;

    PositionViewHolder(View view) {
        this.instrumentNameText = (TextView) view.findViewById(R.id.instrument_name);
        this.profitText = (TwoColorsTextView) view.findViewById(R.id.profit);
        this.actionIcon = (TextView) view.findViewById(R.id.action_icon);
        this.amountText = (TextView) view.findViewById(R.id.amount);
        this.rateView = (OpenCloseRateView) view.findViewById(R.id.open_close_rates);
        this.openRateText = (TextView) view.findViewById(R.id.open_rate);
        this.linkTypeIcon = (FontIconView) view.findViewById(R.id.link_type_list_icon);
        // This tag is later overwritten by subclass holders' constructors, which set their own tag
        // after calling the base constructor.
        view.setTag(this);
    }

    /**
     * The holder is reused only when the tag is already a PositionViewHolder; otherwise a new
     * holder replaces the tag.
     */
    static PositionViewHolder from(View view) {
        return view.getTag() instanceof PositionViewHolder ? (PositionViewHolder) view.getTag() : new PositionViewHolder(view);
    }
}

/*
 * View holder that looks up the stop-loss and take-profit value and title views once. It stores
 * itself as the row view's tag so the row can be reused without repeating the lookups.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;

public class PositionViewHolder2 {
    public TextView takeProfitTitleView;
    public TextView stopLossTitleView;
    final TextView stopLossView;
    final TextView takeProfitView;

    public PositionViewHolder2(View parent) {
        this.stopLossView = (TextView) parent.findViewById(R.id.stop_loss);
        this.takeProfitView = (TextView) parent.findViewById(R.id.take_profit);
        // Any of these lookups gives null if the layout lacks that id.
        this.stopLossTitleView = (TextView) parent.findViewById(R.id.stop_loss_title);
        this.takeProfitTitleView = (TextView) parent.findViewById(R.id.take_profit_title);
        parent.setTag(this);
    }

}

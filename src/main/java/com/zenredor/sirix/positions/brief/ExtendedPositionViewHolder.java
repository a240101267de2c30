/*
 * View holder that adds commission and swap text views to the base holder's stop-loss and
 * take-profit views. It hides the swap row when the brand configuration turns swaps off.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.brand.BrandConfig;

public class ExtendedPositionViewHolder extends PositionViewHolder2 {
    final TextView commissionView;
    final TextView swapView;

    public ExtendedPositionViewHolder(View parent) {
        super(parent);
        this.commissionView = (TextView) parent.findViewById(R.id.commission);
        this.swapView = (TextView) parent.findViewById(R.id.swap);
        // With swaps off, the whole row is set to GONE so it takes no layout space. A layout
        // without swap_layout is left as it is.
        if (!BrandConfig.swapEnabled) {
            ViewGroup swapLayout = (ViewGroup) parent.findViewById(R.id.swap_layout);
            if (swapLayout != null) {
                swapLayout.setVisibility(View.GONE);
            }
        }
        parent.setTag(this);
    }

}

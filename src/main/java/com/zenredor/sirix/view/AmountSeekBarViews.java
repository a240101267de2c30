/*
 * Inflates the amount seek-bar layout into a given container, then finds its seek bar and five
 * labels by id. Nothing is cached, so every getter searches the container again on each call.
 */
package com.zenredor.sirix.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hxfx.mobile.R;

class AmountSeekBarViews implements AmountSeekBarViewsProvider {

    private ViewGroup container;

    public AmountSeekBarViews(ViewGroup container) {
        this.container = container;
        // The inflated layout is attached to the container, which is what lets the findViewById
        // calls below find its children.
        View.inflate(container.getContext(), R.layout.v_amount_seekbar, container);
    }

    @Override
    public SeekBar getSeekBar() {
        return  (SeekBar) container.findViewById(R.id.amount_seek_bar_seek);
    }

    @Override
    public TextView getLabel(int i) {
        switch (i) {
            case 0:
                return (TextView) container.findViewById(R.id.amount_seek_bar_label0);
            case 1:
                return (TextView) container.findViewById(R.id.amount_seek_bar_label1);
            case 2:
                return (TextView) container.findViewById(R.id.amount_seek_bar_label2);
            case 3:
                return (TextView) container.findViewById(R.id.amount_seek_bar_label3);
            case 4:
                return (TextView) container.findViewById(R.id.amount_seek_bar_label4);
            // Indexes outside 0 to 4 yield null, so callers must check the result before using it.
            default:
                return null;
        }
    }
}

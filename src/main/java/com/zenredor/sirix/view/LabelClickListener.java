/*
 * Turns a click on one of the five seek-bar labels into its index, 0 to 4, and passes that index
 * to the owner widget's onLabelClicked.
 */
package com.zenredor.sirix.view;

import android.view.View;

import com.hxfx.mobile.R;

class LabelClickListener implements View.OnClickListener {

    final BaseAmountSeekBarWidget owner;

    LabelClickListener(BaseAmountSeekBarWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int id;
        switch (v.getId()) {
            case R.id.amount_seek_bar_label0:
                id = 0;break;
            case R.id.amount_seek_bar_label1:
                id = 1;break;
            case R.id.amount_seek_bar_label2:
                id = 2;break;
            case R.id.amount_seek_bar_label3:
                id = 3;break;
            case R.id.amount_seek_bar_label4:
                id = 4;break;
            // A click from any other view maps to -1 and is dropped by the check below, so the
            // owner only ever receives indexes 0 to 4.
            default:
                id = -1;
        }
        if (id >= 0) {
            owner.onLabelClicked(id);
        }
    }
}

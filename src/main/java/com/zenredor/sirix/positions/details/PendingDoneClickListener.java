/*
 * Forwards done-button clicks that pass the LockableClickListener filter to the pending-order
 * fragment's onDoneClicked.
 */
package com.zenredor.sirix.positions.details;

import android.view.View;

import com.zenredor.sirix.common.LockableClickListener;

class PendingDoneClickListener extends LockableClickListener {
    final BasePendingFragment fragment;

    PendingDoneClickListener(BasePendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickFiltered(View v) {
        fragment.onDoneClicked();
    }

}

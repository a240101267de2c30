/*
 * Forwards done-button clicks that pass the LockableClickListener filter to the position
 * fragment's onDoneClicked.
 */
package com.zenredor.sirix.positions.details;

import android.view.View;

import com.zenredor.sirix.common.LockableClickListener;

class PositionDoneClickListener extends LockableClickListener {
    final BasePositionFragment fragment;

    PositionDoneClickListener(BasePositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickFiltered(View v) {
        fragment.onDoneClicked();
    }

}

/*
 * Click handler for a pending order's edit control: it posts an edit-pending-order event whose
 * bundle holds the PendingOrder from the clicked view's tag under "data".
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.LockableClickListener;
import com.zenredor.sirix.model.backend.data.PendingOrder;

import xdroid.core.BundleBuilder;
import xdroid.eventbus.EventBus;

class EditOrderClickListener extends LockableClickListener {
    /**
     * The instance is shared across rows because each button carries its own order in its tag.
     */
    static final EditOrderClickListener INSTANCE = new EditOrderClickListener();

    @Override
    public void onClickFiltered(View view) {
        // The tag is set in bindPendingOrderDetails, in the same step that enables or disables the
        // button.
        EventBus.send(view.getContext(), R.id.ev_edit_pending_order_details, (new BundleBuilder("data", (PendingOrder) view.getTag())).get());
    }
}

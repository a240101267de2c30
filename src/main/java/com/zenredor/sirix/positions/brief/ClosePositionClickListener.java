/*
 * Turns a click on a close-position menu into a close request on the event bus. It reads the
 * Position that the delegate tagged on the view and sends it under the key "data". One shared
 * instance serves every row.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.LockableClickListener;
import com.zenredor.sirix.model.backend.data.Position;

import xdroid.core.BundleBuilder;
import xdroid.eventbus.EventBus;

class ClosePositionClickListener extends LockableClickListener {

    /**
     * The instance carries no row state, so every row can share it.
     */
    static final ClosePositionClickListener INSTANCE = new ClosePositionClickListener();

    @Override
    public void onClickFiltered(View view) {
        // The tag is set during binding; a tag that is not a Position makes the cast throw.
        Position position = (Position) view.getTag();
        // A view with no tag sends no event.
        if (position != null) {
            EventBus.send(
                    view.getContext(),
                    R.id.ev_close_position,
                    new BundleBuilder("data", position)
                            .get()
            );
        }
    }
}

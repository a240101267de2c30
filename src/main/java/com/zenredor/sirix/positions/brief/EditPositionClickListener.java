/*
 * Turns a click on an edit menu into an edit-details request on the event bus. It sends the
 * Position tagged on the view under the key "data", and one shared instance serves every row.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.LockableClickListener;
import com.zenredor.sirix.model.backend.data.Position;

import xdroid.core.BundleBuilder;
import xdroid.eventbus.EventBus;

class EditPositionClickListener extends LockableClickListener {

    /**
     * The instance carries no row state, so every row can share it.
     */
    static final EditPositionClickListener INSTANCE = new EditPositionClickListener();

    @Override
    public void onClickFiltered(View view) {
        // A tag that is not a Position makes the cast throw; a missing tag sends nothing.
        Position position = (Position) view.getTag();
        if (position != null) {
            EventBus.send(
                    view.getContext(),
                    R.id.ev_edit_position_details,
                    new BundleBuilder("data", position)
                            .get()
            );
        }
    }

    /**
     * Adds nothing to the inherited run.
     */
    @Override
    public void run() {
        super.run();
    }
}

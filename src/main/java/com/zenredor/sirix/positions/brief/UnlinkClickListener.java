/*
 * Click handler that posts an unlink event for the Position stored in the clicked view's tag,
 * under the key "data".
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.LockableClickListener;
import com.zenredor.sirix.model.backend.data.Position;

import xdroid.core.BundleBuilder;
import xdroid.eventbus.EventBus;

class UnlinkClickListener extends LockableClickListener {
    /**
     * One shared instance serves any view, because each view carries its own position in its tag.
     */
    static final UnlinkClickListener INSTANCE = new UnlinkClickListener();

    @Override
    public void onClickFiltered(View view) {
        Position position = (Position) view.getTag();
        // A view with no tag is ignored, and no event is sent.
        if (position != null) {
            EventBus.send(view.getContext(), R.id.ev_unlink_position, (new BundleBuilder("data", position)).get());
        }

    }

    @Override
    public void run() {
        super.run();
    }
}

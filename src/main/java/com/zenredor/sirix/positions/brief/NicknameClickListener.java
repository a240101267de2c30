/*
 * Click handler that reads the nickname stored on the clicked view and hands it to the binder
 * owner's avatar callback. It runs through LockableClickListener's onClickFiltered.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.LockableClickListener;

class NicknameClickListener extends LockableClickListener {
    final OpenedPositionBinder parent;

    NicknameClickListener(OpenedPositionBinder parent) {
        this.parent = parent;
    }

    @Override
    public void onClickFiltered(View view) {
        // A tag that is not a String makes this cast throw, and a missing tag passes null on to
        // the owner.
        final String nickname = (String) view.getTag(R.integer.tag_social_nickname);
        parent.owner.onAvatarClicked(nickname);
    }

}

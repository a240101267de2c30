/*
 * Forwards a click on a master's logo to the owning delegate's AvatarCallback. It passes the
 * nickname tag that the delegate stored on the view.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.LockableClickListener;

class MasterLogoClickListener extends LockableClickListener {

    final BriefPositionDelegate owner;

    MasterLogoClickListener(BriefPositionDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClickFiltered(View v) {
        // The nickname may be null, since binding stores it even when absent, and it is passed on
        // as is.
        String nickname = (String) v.getTag(R.integer.tag_social_nickname);
        owner.masterNavigator.onAvatarClicked(nickname);
    }
}

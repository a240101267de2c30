/*
 * Forwards clicks on the leave-community view to the fragment, which opens the confirmation
 * dialog.
 */
package com.zenredor.sirix.social.editprofile;

import android.view.View;

class LeaveCommunityClickListener implements View.OnClickListener {

    final EditProfileFragment fragment;

    LeaveCommunityClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        fragment.handleLeaveCommunity();
    }
}

/*
 * Forwards clicks on the update button to the fragment, which saves the selected avatar.
 */
package com.zenredor.sirix.social.editprofile;

import android.view.View;

class UpdateAvatarClickListener implements View.OnClickListener {

    final EditProfileFragment fragment;

    UpdateAvatarClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        fragment.handleUpdateAvatar();
    }
}

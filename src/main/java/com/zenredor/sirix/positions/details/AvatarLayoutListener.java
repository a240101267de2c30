/*
 * Loads the trade link's master avatar into an image view once that view has been laid out, then
 * detaches itself so the load happens a single time.
 */
package com.zenredor.sirix.positions.details;

import android.view.View;
import android.widget.ImageView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.avatar.AvatarImageLoaderImpl;
import com.zenredor.sirix.utils.UiHelper;

class AvatarLayoutListener implements View.OnLayoutChangeListener {
    final BasePositionFragment fragment;
    final ImageView avatarView;

    AvatarLayoutListener(BasePositionFragment fragment, ImageView avatarView) {
        this.fragment = fragment;
        this.avatarView = avatarView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The avatar comes from the fragment's position data at layout time; a null trade link
        // would throw here.
        String masterAvatar = fragment.mPositionData.getTradeLink().getMasterAvatar();
        AvatarImageLoaderImpl.getInstance(UiHelper.getSocialAvatarBackground(fragment.getContext()))
                .loadAvatar(avatarView, fragment.getContext(), masterAvatar, UiHelper.getCurrentSession());
        // Keeps the loaded avatar value on the view under the social-avatar tag key.
        avatarView.setTag(R.integer.tag_social_avatar, masterAvatar);
        // Removing the listener means later relayouts do not trigger another load.
        avatarView.removeOnLayoutChangeListener(this);
    }
}

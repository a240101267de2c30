/*
 * Callbacks the host activity implements for the edit-profile flow's outcomes.
 */
package com.zenredor.sirix.social.editprofile;

public interface EditProfileListener {

    public void onAvatarUpdate();

    public void onLeaveCommunityCancel();

    public void onLeaveCommunity();

}

/*
 * Turns the leave-community dialog's outcome into host calls. Dismissal and the positive (Cancel)
 * button both report a decline. The negative (Yes) button sends the leave request, and its result
 * goes to LeaveCommunityRequestCallback.
 */
package com.zenredor.sirix.social.editprofile;

import android.view.View;

import com.zenredor.sirix.utils.AlertDialogCallback;
import com.zenredor.sirix.v2.session.callback.SocialTradingRequests;

class LeaveCommunityDialogCallback implements AlertDialogCallback {

    final EditProfileFragment fragment;

    LeaveCommunityDialogCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onDialogDismissed() {
        fragment.mCallbacks.onLeaveCommunityCancel();
    }

    /**
     * The positive button carries the Cancel label, so it declines just like a dismissal.
     */
    @Override public void onPositiveClick(View v) {
        fragment.mCallbacks.onLeaveCommunityCancel();

    }

    @Override public void onNegativeClick(View v) {
        SocialTradingRequests.getInstance().leaveSocial(new LeaveCommunityRequestCallback(this));
    }

}

/*
 * Click listener for the congratulation join screen that asks the hosting activity to start the
 * social tutorial.
 */
package com.zenredor.sirix.social.join.joinscreen;

import android.view.View;

/* package */class CongratulationClickListener implements View.OnClickListener {

    /** the fragment */
    final CongratulationJoinFragment fragment;

    CongratulationClickListener(final CongratulationJoinFragment congratulation_join_fragment) {
        fragment = congratulation_join_fragment;
    }

    @Override
    public void onClick(final View view) {
        // When the fragment is detached, getActivity returns null and instanceof is false, so the
        // click does nothing.
        if (fragment.getActivity() instanceof SocialTutorialListener) {
            ((SocialTutorialListener) fragment.getActivity()).startSocialTutorial();
        }
    }

}

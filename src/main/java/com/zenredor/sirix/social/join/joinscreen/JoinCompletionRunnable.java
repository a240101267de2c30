/*
 * Runnable for when joining completes: it either passes the entered nickname and avatar to the
 * hosting activity or has the fragment show the social tutorial.
 */
package com.zenredor.sirix.social.join.joinscreen;

import com.zenredor.sirix.tutorial.TutorialManager;

/* package */class JoinCompletionRunnable implements Runnable {

    final BaseJoinFragment fragment;

    JoinCompletionRunnable(final BaseJoinFragment base_join_fragment) {
        fragment = base_join_fragment;
    }

    @Override
    public void run() {
        // If the fragment is detached or the host does not implement JoinEventListener, the
        // runnable does nothing.
        if (fragment.getActivity() instanceof JoinEventListener) {
            // A true result sends onJoined to the host, and a false one shows the tutorial from
            // the fragment.
            if (TutorialManager.shouldShowSocialTutorial()) {
                //CHECKSTYLE IGNORE LineLength FOR NEXT 2 LINES
                ((JoinEventListener) fragment.getActivity()).onJoined(fragment.mJoinScreenView.getNickname(),
                        fragment.mJoinScreenView.getAvatarName());
            } else {
                fragment.showSocialTutorial();
            }
        }

    }
}

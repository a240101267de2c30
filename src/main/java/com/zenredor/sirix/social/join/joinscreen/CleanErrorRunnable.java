/*
 * Runnable that, when run, asks the users content facade to clear its stored joined error message.
 */
package com.zenredor.sirix.social.join.joinscreen;

import com.zenredor.sirix.model.content.ContentFacade;

/** Clears error message */
/* package */class CleanErrorRunnable implements Runnable {

    /** the fragment */
    final BaseJoinFragment fragment;

    CleanErrorRunnable(final BaseJoinFragment base_join_fragment) {
        fragment = base_join_fragment;
    }

    @Override
    public void run() {
        ContentFacade.getUsersContentFacade().cleanJoinedErrorMessage();
    }
}

/*
 * Editor action listener for the join nickname field that hides the keyboard and sends the join
 * request when the keyboard's Done action fires.
 */
package com.zenredor.sirix.social.join.joinscreen;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/* package */class JoinEditorActionListener implements TextView.OnEditorActionListener {

    /** fragment with listener */
    final JoinFragment fragment;

    /**
     * Instantiates a new join editor action listener.
     *
     * @param fragment {@link JoinFragment}
     */
    JoinEditorActionListener(final JoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean result = false;
        // Only IME_ACTION_DONE is consumed; any other action returns false, so the TextView keeps
        // its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ((JoinScreenActions) fragment.mJoinScreenView).hideKeyboard();
            fragment.sentServerJoiningRequest();
            result = true;
        }
        return result;
    }
}

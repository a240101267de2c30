/*
 * Handles the keyboard's done action on the query field while the fragment is visible, hiding the
 * keyboard and dropping focus.
 */
package com.zenredor.sirix.favorites;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenredor.sirix.widgets.ViewUtils2;

class SearchActionListener implements TextView.OnEditorActionListener {
    final ManageFavoritesFragment fragment;

    SearchActionListener(final ManageFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (fragment.isVisible() && actionId == EditorInfo.IME_ACTION_DONE) {
            // hide the keyboard
            ViewUtils2.hideKeyboardFor(fragment.mChooserQuery);
            // clear the focus
            fragment.mChooserQuery.clearFocus();
            // Only the done action is marked as consumed; any other action, or any action while
            // the fragment is hidden, returns false so the default handling runs.
            handled = true;
        }
        return handled;
    }
}

/*
 * On every text change while the fragment is visible, filters the fragment's adapter by the query
 * text and shows the clear button only when the text is non-empty.
 */
package com.zenredor.sirix.favorites;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final ManageFavoritesFragment fragment;
    final View clearButton;

    SearchTextWatcher(final ManageFavoritesFragment fragment, final View clearButton) {
        this.fragment = fragment;
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (fragment.isVisible()) {
            if (s.length() > 0) {
                // Visibility is set only when it would change, so typing more characters does not
                // set it again each time.
                if (clearButton.getVisibility() != View.VISIBLE) {
                    clearButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (clearButton.getVisibility() == View.VISIBLE) {
                    // GONE removes the button from the layout while the query is empty.
                    clearButton.setVisibility(View.GONE);
                }
            }
            // The filter gets the full current text, so typing a second letter refilters with both
            // letters.
            fragment.mAdapter.getFilter().filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

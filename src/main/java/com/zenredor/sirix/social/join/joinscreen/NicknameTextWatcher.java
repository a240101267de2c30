package com.zenredor.sirix.social.join.joinscreen;

import android.text.Editable;
import android.text.TextWatcher;

import com.hxfx.mobile.R;

/**
 * Watcher for nickname field text changes.
 */
/* package */class NicknameTextWatcher implements TextWatcher {

    /** view with the nickname field */
    final JoinScreenView view;

    /**
     * Instantiates a new watcher for nickname field text changes.
     *
     * @param view {@link JoinScreenView}
     */
    NicknameTextWatcher(final JoinScreenView view) {
        this.view = view;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Before the field first takes focus, text changes are not validated, so nothing shows
        // until then.
        if (view.mIsInputFormCaughtFocus) {
            // An empty field shows the hint, not an error, so clearing the field does not count as
            // a mistake.
            if (s.toString().length() == 0 || view.isNicknameValid(s.toString())) {
                view.showNicknameRequirementHint();
            } else {
                view.showErrorNicknameMessage(view.getContext().getString(R.string.letters_and_digits));
            }
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }
}

/*
 * When the keyboard's Done action fires on the confirm-password field, rechecks that field against
 * the current password text and then hides the keyboard.
 */
package com.zenredor.sirix.selfregistration;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenredor.sirix.common.CommonUtils;

class ConfirmPasswordEditorActionListener implements TextView.OnEditorActionListener {
	final CreateAccountFirstPageFragment fragment;
	final TextView errorView;

	ConfirmPasswordEditorActionListener(CreateAccountFirstPageFragment fragment,
										TextView errorView) {
		this.fragment = fragment;
		this.errorView = errorView;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			fragment.updateEditTextErrorStatus(fragment.mConfirmPasswordEditText, errorView,
					fragment.mPasswordEditText.getText().toString());
			CommonUtils.hideKeyboard(fragment.getActivity(), fragment.mConfirmPasswordEditText);
			// Returning true marks the action as consumed; any other action id returns false so
			// the default editor handling still runs.
			handled = true;
		}
		return handled;
	}
}

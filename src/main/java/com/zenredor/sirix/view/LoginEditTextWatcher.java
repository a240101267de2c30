/*
 * Text watcher that clears the error of the LoginEditText it was built for on the first text
 * change while an error is showing.
 */
package com.zenredor.sirix.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the field's error state as soon as the user edits it.
 */
class LoginEditTextWatcher implements TextWatcher {
  final LoginEditText editText;

  LoginEditTextWatcher(LoginEditText editText) {
    this.editText = editText;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Checking first means setError is not called on every keystroke when no error is shown.
    if (editText.isError()) {
      editText.setError(null);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}

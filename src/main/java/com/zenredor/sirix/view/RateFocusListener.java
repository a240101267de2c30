/*
 * When the rate field loses focus, snaps the editor to its closest rate and hides the keyboard.
 */
package com.zenredor.sirix.view;

import android.view.View;

import com.zenredor.sirix.common.CommonUtils;

class RateFocusListener implements View.OnFocusChangeListener {
  final PlusMinusEditText editor;

  RateFocusListener(PlusMinusEditText editor) {
    this.editor = editor;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Gaining focus does nothing.
    if (!hasFocus) {
      editor.setClosestRate();
      // Runs after the rate is snapped, so the field already shows the final value.
      CommonUtils.hideKeyboard(editor.getContext(), editor.mRateValue);
    }
  }
}

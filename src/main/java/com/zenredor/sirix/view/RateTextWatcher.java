/*
 * Cleans up each edit of the rate field, writes the cleaned text back, and reports the result. The
 * steps run in order: drop one leading zero before a digit, prefix "0" to a leading separator,
 * drop a leading minus, then trim excess decimal places. The cleaned text is stored in the editor,
 * parsed to an amount truncated to the editor's scale, and sent to the rate listener, followed by
 * a tap event.
 */
package com.zenredor.sirix.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zenredor.sirix.common.CommonUtils;

import java.math.BigDecimal;

class RateTextWatcher implements TextWatcher {
  final PlusMinusEditText editor;
  /**
   * Text as it stood before the current edit.
   */
  String previousText;
  /**
   * Makes a call arriving while a previous one still runs return at once, so the text written back
   * below is not cleaned again.
   */
  boolean updating;

  RateTextWatcher(PlusMinusEditText editor) {
    this.editor = editor;
    this.updating = false;
    this.previousText = "";
  }

  public void afterTextChanged(Editable s) {
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Kept on every edit, even while updating is set.
    previousText = s.toString();
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (updating) return;
    updating = true;

    String newText = s.toString();

    // Disallow "0XX" values
    if (newText.startsWith("0") && newText.length() > 1 && Character.isDigit(newText.charAt(1))) {
      // Strips one zero only: "007" becomes "07".
      newText = newText.substring(1);
    }

    // Fix "." or "," at start
    if (newText.startsWith(".") || newText.startsWith(",")) {
      // ".5" becomes "0.5"; this runs before the minus check, so "-.5" ends as ".5".
      newText = "0" + newText;
    }

    // Don't allow negatives
    if (newText.startsWith("-")) {
      // Only one leading minus is removed: "-3" becomes "3".
      newText = newText.substring(1);
    }

    // Limit decimal digits number
    int diff = CommonUtils.getDecimalPlaces(newText) - editor.getDecimalDigits();
    if (diff > 0) {
      int selEnd = editor.mRateValue.getSelectionEnd();
      // The cut uses newText's length, not the field's, since the edits above may make the two
      // differ.
      newText = newText.substring(0, newText.length() - diff);
      // Clamped so the caret cannot pass the field's end.
      selEnd = Math.min(selEnd, editor.mRateValue.length());
      editor.mRateValue.setSelection(selEnd);
    }

    // Called with the guard set, so the write-back does not re-enter this cleanup.
    editor.setRateWithSavingSelection(newText);
    // ROUND_DOWN truncates: at scale 2, 1.239 gives 1.23, never 1.24.
    BigDecimal newAmount = CommonUtils.parseDecimal(newText)
                                      .setScale(editor.getDecimalDigits(), BigDecimal.ROUND_DOWN);

    editor.updateViews();

    if (editor.mOnRateChangedListener != null) {
      editor.mOnRateChangedListener.onAmountChanged(newAmount);
      // Runs after onAmountChanged; empty text reports true, which the widget listener turns into
      // a reset to its minimum.
      editor.mOnRateChangedListener.onMinToggled(TextUtils.isEmpty(newText));
    }

    // Cleared before the tap event, so that callback runs outside the guard.
    updating = false;

    // The tap is reported only while mRateBeingChangedExternally is 0.
    if (editor.mBehaviourListener != null &&
        editor.mRateBeingChangedExternally == 0)
    {
      editor.mBehaviourListener.onAmountTapped();
    }
  }
}

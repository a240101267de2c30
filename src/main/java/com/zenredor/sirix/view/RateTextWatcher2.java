package com.zenredor.sirix.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenredor.sirix.common.CommonUtils;

import java.math.BigDecimal;

/**
 * Cleans typed rate text and caps its decimal places to the owner's digits.
 */
class RateTextWatcher2 implements TextWatcher {

    final BaseRateStepperView owner;
    boolean isUpdating;
    String lastText;

    RateTextWatcher2(BaseRateStepperView owner) {
        this.owner = owner;
        isUpdating = false;
        lastText = "";
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Writing the rate back retriggers this watcher; the flag makes that nested call a no-op.
        if (!isUpdating) {// this is to prevent stack overflow
            isUpdating = true;

            String rate = s.toString();

            // strip first zero from zero-prefixed values
            if (rate.startsWith("0") && rate.length() > 1
                    && Character.isDigit(rate.charAt(1)) ) {

                // change 00.xxxxx value to 0.xxxxx
                rate = rate.substring(1);
            }

            // this is to handle the "." or "," value
            if (rate.startsWith(".") || rate.startsWith(",")) {
                // A leading separator gets a zero, e.g. ".5" becomes "0.5".
                rate  = "0" + rate;
            }

            // if starting with minus take a chunk
            if (rate.startsWith("-")) {
                // The minus sign is dropped, so rates are never negative.
                rate = rate.substring(1);
            }

            int decimalPlaces = CommonUtils.getDecimalPlaces(rate);
            // Counts surplus digits; e.g. 7 typed with 5 allowed gives 2 to trim.
            decimalPlaces = decimalPlaces - owner.getDecimalDigits();

            if (decimalPlaces > 0) {
                int currSelection = owner.mRateValue.getSelectionEnd();
                //reduce size of rate with decimal digits
                int end = rate.length() - decimalPlaces;
                // Cuts using the edited rate's length, clamped at 0 so substring cannot start
                // past the end.
                rate = rate.substring(0, (end < 0) ? 0 : end);
                // Keeps the cursor within the text.
                currSelection = Math.min(currSelection, owner.mRateValue.length());
                owner.mRateValue.setSelection(currSelection);
            }

            owner.setRateWithSavingSelection(rate);
            // Surplus digits are truncated, not rounded.
            BigDecimal bd = CommonUtils.parseDecimal(rate).setScale(owner.getDecimalDigits(), BigDecimal.ROUND_DOWN);
            owner.updateViews();

            if (owner.mOnRateChangedListener != null) {
                owner.mOnRateChangedListener.onRateChanged(bd);
                // Also reports whether the cleaned text is empty.
                owner.mOnRateChangedListener.onAllDigitDeleted(CommonUtils.isEmpty((CharSequence) rate));
            }

            // Reset after all updates so the next user edit is processed.
            isUpdating = false;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

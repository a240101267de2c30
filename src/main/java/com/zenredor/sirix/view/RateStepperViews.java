package com.zenredor.sirix.view;

import android.widget.EditText;

/**
 * Supplies the plus and minus icons, the rate edit field and the hint view.
 */
public interface RateStepperViews {
    RateFontIconView getPlusIcon();
    RateFontIconView getMinusIcon();
    EditText getRateEditText();
    RateHintView getHintView();
}

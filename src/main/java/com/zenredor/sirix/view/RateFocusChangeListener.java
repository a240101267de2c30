/*
 * Reacts to focus changes on the rate field. Losing focus rewrites the field and hides the
 * keyboard. Gaining focus notifies the stepper-touched listener if one is set.
 */
package com.zenredor.sirix.view;

import android.view.View;

import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.utils.UiHelper;

class RateFocusChangeListener implements View.OnFocusChangeListener {

    final BaseRateStepperView owner;

    RateFocusChangeListener(BaseRateStepperView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (!hasFocus) {
            // On blur, any partly typed text is replaced by getRate() passed through formatRate
            // and shown underlined.
            owner.mRateValue.setText(UiHelper.underlineText(owner.formatRate(owner.getRate())));

            CommonUtils.hideKeyboard(owner.getContext(), owner.mRateValue);
        } else {
            if (owner.mOnStepperTouchedListener != null) {
                owner.mOnStepperTouchedListener.onAction();
            }
        }
    }
}

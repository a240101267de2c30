/*
 * Rebuilds the card body's copy strategy text with the current amount whenever the copy-type
 * switch flips. The new checked state is not passed along; the text builder reads the switch
 * itself.
 */
package com.zenredor.sirix.social.cardview;

import android.widget.CompoundButton;

class CopyToggleListener implements CompoundButton.OnCheckedChangeListener {

    final CardBodyViewImpl cardBody;

    CopyToggleListener(CardBodyViewImpl cardBody) {
        this.cardBody = cardBody;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        cardBody.updateCopyStrategy(cardBody.amountControl.getAmount());
    }
}

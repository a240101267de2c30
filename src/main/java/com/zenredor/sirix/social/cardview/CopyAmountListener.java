/*
 * Amount-control callback for a card body. Each selected amount first rebuilds the copy strategy
 * text, then goes to the card's AmountChangeListener if one is set and the copy name is non-empty.
 */
package com.zenredor.sirix.social.cardview;

import android.text.TextUtils;

import com.zenredor.sirix.view.AmountListener;

import java.math.BigDecimal;

class CopyAmountListener implements AmountListener {

    final CardBodyViewImpl cardBody;

    CopyAmountListener(CardBodyViewImpl cardBody) {
        this.cardBody = cardBody;
    }

    @Override
    public void onAmountSelected(BigDecimal amount) {
        cardBody.updateCopyStrategy(amount);
        if (cardBody.listener != null && !TextUtils.isEmpty(cardBody.copyName)) {
            cardBody.listener.onAmountChanged(cardBody.copyName, amount);
        }
    }
}

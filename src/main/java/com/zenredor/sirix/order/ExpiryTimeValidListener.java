/*
 * Stores the expiry picker's validation result on the layout and redraws the instant execution
 * text; when the layout has no execution type text view, the result is dropped.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.view.ValidationListener;

class ExpiryTimeValidListener implements ValidationListener {

    final BaseOrderParentLayout layout;

    ExpiryTimeValidListener(BaseOrderParentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onValidated(boolean result) {
        if (layout.mExecutionTypeText != null) {
            layout.mIsExpiryTimeValid = result;
            layout.setInstantExecutionText();
        }
    }
}

/*
 * Forwards a click on the country area to the view's listener as onChooseCountry; clicks before a
 * listener is set are ignored.
 */
package com.zenredor.sirix.selfregistration.view;

import android.view.View;

class CountryPickerClickListener implements View.OnClickListener {

    final CreateAccountViewImpl view;

    CountryPickerClickListener(CreateAccountViewImpl view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mCreateAccountViewListener != null) {
            view.mCreateAccountViewListener.onChooseCountry();
        }
    }
}

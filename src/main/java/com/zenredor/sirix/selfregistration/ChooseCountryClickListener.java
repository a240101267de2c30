/*
 * Forwards a click on the view it is attached to to the fragment's onChooseCountry, using the
 * fragment given at construction.
 */
package com.zenredor.sirix.selfregistration;

import android.view.View;

class ChooseCountryClickListener implements View.OnClickListener {

    final CreateAccountSecondPageFragment fragment;

    ChooseCountryClickListener(CreateAccountSecondPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onChooseCountry();
    }
}

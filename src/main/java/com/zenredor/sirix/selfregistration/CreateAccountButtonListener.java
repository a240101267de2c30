/*
 * Click listener that calls the fragment's createAccount, so any view it is set on starts account
 * creation.
 */
package com.zenredor.sirix.selfregistration;

import android.view.View;

class CreateAccountButtonListener implements View.OnClickListener {

    final CreateAccountSecondPageFragment fragment;

    CreateAccountButtonListener(CreateAccountSecondPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.createAccount();
    }
}

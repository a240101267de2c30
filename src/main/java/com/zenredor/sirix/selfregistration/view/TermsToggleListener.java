/*
 * Mirrors the mode switch: stores the checked state in the view as the live flag and shows the
 * terms text only while it is checked.
 */
package com.zenredor.sirix.selfregistration.view;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

class TermsToggleListener implements CompoundButton.OnCheckedChangeListener {

    final CreateAccountViewImpl view;
    final TextView termsView;

    TermsToggleListener(CreateAccountViewImpl view, TextView termsView) {
        this.view = view;
        this.termsView = termsView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        view.handleCheckedChanged(isChecked);
        // Unchecked uses GONE, so the terms text takes no space in the layout.
        if (isChecked) {
            termsView.setVisibility(View.VISIBLE);
        } else {
            termsView.setVisibility(View.GONE);
        }
    }
}

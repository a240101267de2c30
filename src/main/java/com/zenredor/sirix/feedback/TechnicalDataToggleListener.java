/*
 * Shows the technical data view when the checkbox is checked and hides it otherwise, doing nothing
 * if the view was not found.
 */
package com.zenredor.sirix.feedback;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

class TechnicalDataToggleListener implements CompoundButton.OnCheckedChangeListener {

    final FeedbackFragment fragment;
    final TextView technicalDataView;

    TechnicalDataToggleListener(FeedbackFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.technicalDataView = textView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (technicalDataView != null) {
            // GONE rather than INVISIBLE, so the hidden text takes no layout space.
            technicalDataView.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }
}

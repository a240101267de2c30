/*
 * Click handler for the feedback screen's market button that opens the app store page, but only
 * while the fragment is visible.
 */
package com.zenredor.sirix.feedback;

import android.view.View;

import com.zenredor.sirix.utils.UiHelper;

class MarketClickListener implements View.OnClickListener {

    final FeedbackFragment fragment;

    MarketClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isVisible()) {
            UiHelper.openAppStorePage();
        }
    }
}

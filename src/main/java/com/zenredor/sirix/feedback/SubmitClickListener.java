/*
 * Click handler for the send button that runs the fragment's onSubmit, but only while the fragment
 * is visible.
 */
package com.zenredor.sirix.feedback;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final FeedbackFragment fragment;

    SubmitClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isVisible()) {
            fragment.onSubmit();
        }
    }
}

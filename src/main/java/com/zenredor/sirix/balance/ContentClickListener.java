/*
 * Forwards root-view clicks to the landscape fragment's current content listener; while none is
 * set, clicks do nothing.
 */
package com.zenredor.sirix.balance;

import android.view.View;

class ContentClickListener implements View.OnClickListener {

    final BalanceLandscapeFragment fragment;

    ContentClickListener(BalanceLandscapeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.mOnContentClickListener != null) {
            fragment.mOnContentClickListener.onClick(view);
        }
    }
}

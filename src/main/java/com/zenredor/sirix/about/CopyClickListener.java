/*
 * Sends copy-button clicks to AboutFragment.onCopy, but only while the fragment is visible.
 */
package com.zenredor.sirix.about;

import android.view.View;

class CopyClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    CopyClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isVisible()) {
            fragment.onCopy();
        }
    }
}

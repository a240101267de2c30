/*
 * Callbacks the call-to-action views invoke for taps on buttons, links and share.
 */
package com.zenredor.sirix.view.cta;

import android.view.View;

public interface CTAViewActionListener {
    void onActionClick();

    void onCloseClick();

    void onTermOfUseClick();

    void onGoToClosedPositions();

    void onShare(View view, String profit);
}

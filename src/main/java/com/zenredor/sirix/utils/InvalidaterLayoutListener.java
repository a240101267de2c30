/*
 * On every global layout pass it posts the same InvalidateRunnable to the view with a 200 ms
 * delay.
 */
package com.zenredor.sirix.utils;

import android.view.View;
import android.view.ViewTreeObserver;

public class InvalidaterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener  {
    View mView;
    private Runnable invalidater = new InvalidateRunnable(this);

    public InvalidaterLayoutListener(View view) {
        mView = view;
    }

    @Override
    public void onGlobalLayout() {
        // Each layout pass posts again, so several passes within 200 ms can queue the runnable
        // more than once.
        mView.postDelayed(invalidater, 200);
    }
}

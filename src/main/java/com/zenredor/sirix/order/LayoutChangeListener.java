/*
 * On every global layout pass of the pending layout, schedules a RelayoutRunnable 300 ms later to
 * request a fresh layout and redraw.
 */
package com.zenredor.sirix.order;

import android.view.ViewTreeObserver;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseNewPendingLayout layout;

    LayoutChangeListener(BaseNewPendingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        layout.postDelayed(new RelayoutRunnable(this), 300);
    }
}

/*
 * Finds the view carrying the layout's drag-view id inside the bottom container and, if found,
 * makes it the sliding panel's drag handle; a missing view leaves the panel unchanged.
 */
package com.zenredor.sirix.home;

import android.view.View;

class SetDragViewRunnable implements Runnable {

    final HomeLayout layout;

    SetDragViewRunnable(HomeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        View dragView = layout.mBottomContainer.findViewById(layout.mDrawViewId);

        if (dragView != null) {
            layout.mSlidingUpPanel.setDragView(dragView);
        }
    }

}

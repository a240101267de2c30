/*
 * Dismisses a toast popup on an upward fling unless its popup view is tagged Boolean true, and
 * reports every upward fling as handled either way.
 */
package com.zenredor.sirix.widgets.supertoast;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeDismissListener extends GestureDetector.SimpleOnGestureListener {

    final ToastPopup superToast;

    SwipeDismissListener(ToastPopup superToast) {
        this.superToast = superToast;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean shouldComplete = false;

        // Screen y grows downward, so e1.y minus e2.y is positive for an upward move; a fling from
        // (100,500) to (110,300) gives atan2(200,10), about 87 degrees.
        Double verticalDirection = Math.toDegrees(Math.atan2(e1.getY() - e2.getY(), e2.getX() - e1.getX()));
        // The range (45, 135] keeps only flings that travel more upward than sideways.
        if (verticalDirection > 45 && verticalDirection <= 135) {
            boolean isProgressVisible = false;

            // A Boolean true tag on the popup view keeps it from being dismissed

            Object tag = superToast.popupView.getTag();
            if (tag instanceof Boolean) {
                isProgressVisible = (boolean) tag;
            }

            if (!isProgressVisible) {
                ManagerSuperToast.getInstance().removeView(superToast.windowManager, superToast.popupView, superToast);
            }

            shouldComplete = true;
        }

        return shouldComplete;
    }
}

/*
 * Copies the width of a laid-out view onto a toast's action button frame, once: on its first
 * layout change it stops listening, then applies the width if it is nonzero.
 */
package com.zenredor.sirix.widgets.supertoast;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenredor.sirix.widgets.IdRes;

class ActionButtonWidthListener implements View.OnLayoutChangeListener {

    final ToastPopup superToast;
    final LinearLayout layout;
    final View view;

    ActionButtonWidthListener(ToastPopup superToast, LinearLayout layout, View view) {
        this.superToast = superToast;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onLayoutChange(View view1, int left, int top, int right, int bottom, int leftWas, int topWas, int rightWas, int bottomWas) {
        // Example: left 20 and right 260 give 240; abs keeps the result positive whichever way the
        // bounds are ordered.
        int width = Math.abs(left - right);
        // The listener is removed before the nonzero check, so even a zero-width pass ends the
        // listening.
        layout.removeOnLayoutChangeListener(this);
        FrameLayout actionLayout = (FrameLayout) view.findViewById(IdRes.popup_message_action_button);
        if (width != 0) {
            actionLayout.getLayoutParams().width = width;
            actionLayout.requestLayout();
        }
    }
}

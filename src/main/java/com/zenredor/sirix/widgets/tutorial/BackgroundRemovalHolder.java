/*
 * Holds one view's background between removeBackground and restoreBackground. The calls must come
 * in that order, because restoring without removing first sets the background to null.
 */
package com.zenredor.sirix.widgets.tutorial;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Takes a view's background away while the overlay draws the view, and gives it back afterwards.
 */
class BackgroundRemovalHolder {

    private final View view;
    private Drawable background;

    BackgroundRemovalHolder(View view) {
        this.view = view;
    }

    void removeBackground() {
        background = view.getBackground();
        view.setBackground(null);
    }

    void restoreBackground() {
        view.setBackground(background);
        background = null;
    }
}

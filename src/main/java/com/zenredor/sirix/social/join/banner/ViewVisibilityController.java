/*
 * Applies show and hide requests directly to one wrapped Android view.
 */
package com.zenredor.sirix.social.join.banner;

import android.view.View;

/**
 * View visibility controller.
 */
public class ViewVisibilityController implements BannerVisibilityController {

    private final View view;

    public ViewVisibilityController(View view) {
        this.view = view;
    }

    @Override
    public void hide() {
        // GONE, unlike INVISIBLE, also frees the view's space in the layout.
        view.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }
}

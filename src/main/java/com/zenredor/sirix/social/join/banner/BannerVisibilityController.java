/*
 * Abstraction through which banner logic shows or hides the banner view.
 */
package com.zenredor.sirix.social.join.banner;

public interface BannerVisibilityController {
    void hide();

    void show();
}

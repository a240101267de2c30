/*
 * Callback receiving whether the banner may show and the login status.
 */
package com.zenredor.sirix.social.join.banner;

public interface BannerStateListener {
    void onStateChanged(boolean isShown, boolean isLoggedIn);
}

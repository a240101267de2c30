package com.zenredor.sirix.social.join.banner;

/**
 * Turns state changes into show or hide calls on the controller.
 */
public class BannerStateDispatcher implements BannerStateListener {

    private final BannerVisibilityController controller;

    public BannerStateDispatcher(BannerVisibilityController controller) {
        this.controller = controller;
    }

    @Override
    public void onStateChanged(boolean isShown, boolean isLoggedIn) {
        //Show only if showing is allowed and the user is not logged in
        if (!isLoggedIn && isShown) {
            controller.show();
        } else {
            // Any of the other three combinations hides the banner, so a logged-in user never sees
            // it.
            controller.hide();
        }
    }
}

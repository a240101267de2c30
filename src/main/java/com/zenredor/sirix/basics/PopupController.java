package com.zenredor.sirix.basics;

/**
 * Controller that able show/hide popup views(no fragments but separate views which is stored in FrameLayout)
 */
public interface PopupController {
    /**
     * @return true if a popup was removed or the trade button is shown
     */
    boolean dismissPopup();

    /**
     * Shows copy trading popup for current account with specified master
     *
     * @return true if the current account is not a real one
     */
    boolean showDemoCopyPopup(String name, String login);

    /**
     * @return true if trade button is visible false otherwise.
     */
    boolean isTradeButtonShown();

    /**
     * @return true if there is some popup is currently shown
     */
    boolean isPopupShowing();

    /**
     * Animates hiding of current popup
     */
    void hidePopup();
}

package com.zenredor.sirix.position.action;

/**
 * Listener for a screen which is notified on editing current trading position
 */
public interface EditPositionListener {

    /**
     * This method is called when current trading position is edited.
     */
    void onSuccess();

    /**
     * This method is called when trying to edit current trading position is failed.
     */
    void onFailed();
}

package com.zenredor.sirix.position.action;

/**
 * Listener for a screen which is notified on closing current trading position
 */
public interface ClosePositionListener {

    /**
     * This method is called when current trading position is closed.
     */
    void onPositionClosed();

    /**
     * This method is called when trying to close current trading position is failed.
     */
    void onFailedToClosePosition();
}

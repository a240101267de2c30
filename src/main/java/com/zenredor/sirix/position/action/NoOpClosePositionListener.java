package com.zenredor.sirix.position.action;

/**
 * Stub for safe reference to {@link ClosePositionListener}
 */
class NoOpClosePositionListener implements ClosePositionListener {

    final ClosePositionCallback owner;

    /**
     * The owner is kept but never read here; this listener only absorbs calls when the real one is
     * gone.
     */
    NoOpClosePositionListener(ClosePositionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionClosed() {
        // NO-OP
    }

    @Override
    public void onFailedToClosePosition() {
        // NO-OP
    }
}

package com.zenredor.sirix.position.action;

/**
 * Stub for safe reference to {@link EditPositionListener}
 */
class NoOpEditPositionListener implements EditPositionListener {

    final EditPositionCallback owner;

    /**
     * The owner is kept but never read; this listener only absorbs calls after the screen is gone.
     */
    NoOpEditPositionListener(EditPositionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        //NO-OP
    }

    @Override
    public void onFailed() {
        //NO-OP
    }
}

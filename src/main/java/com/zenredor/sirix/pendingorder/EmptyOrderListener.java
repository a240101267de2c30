/*
 * No-op listener that PendingOrderCallback hands out when its real listener was cleared or
 * collected, so callers never receive null.
 */
package com.zenredor.sirix.pendingorder;

class EmptyOrderListener implements OrderCallbackListener {

    final PendingOrderCallback owner;

    EmptyOrderListener(PendingOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onSilentRelogin() {
    }

    @Override
    public void onFailed() {
    }
}

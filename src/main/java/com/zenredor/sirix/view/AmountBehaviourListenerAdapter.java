/*
 * Forwards decrease requests to the owner widget's behaviour listener as onTouchEnded, and
 * increase requests as onReset. While that listener is null, nothing happens.
 */
package com.zenredor.sirix.view;

class AmountBehaviourListenerAdapter implements AmountBehaviourListener2 {
    final AmountControlWidget owner;

    AmountBehaviourListenerAdapter(AmountControlWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onDecreaseRequested() {
        if (owner.mBehaviourListener != null) {
            owner.mBehaviourListener.onTouchEnded();
        }
    }

    @Override
    public void onIncreaseRequested() {
        if (owner.mBehaviourListener != null) {
            owner.mBehaviourListener.onReset();
        }
    }
}

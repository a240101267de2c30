/*
 * Callback pair for decrease and increase requests on an amount control.
 */
package com.zenredor.sirix.view;

public interface AmountBehaviourListener2 {
    void onDecreaseRequested();
    void onIncreaseRequested();
}

/*
 * Callback reporting whether the stop-loss option was switched on or off.
 */
package com.zenredor.sirix.view;

public interface CheckedListener {
    void onStopLossToggled(boolean isChecked);
}

/*
 * Callback with no arguments, used to report that a user action happened.
 */
package com.zenredor.sirix.view;

public interface ActionListener {
    public void onAction();
}

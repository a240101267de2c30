/*
 * Declares collapse and expand callbacks for a panel; it has the same methods as
 * PanelStateListener, declared in the opposite order.
 */
package com.zenredor.sirix.home;

public interface PanelStateCallback {

    void onPanelCollapsed();

    void onPanelExpanded();

}

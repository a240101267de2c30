/*
 * Declares expand and collapse callbacks for a panel; neither method receives any detail about the
 * panel.
 */
package com.zenredor.sirix.home;

public interface PanelStateListener {

    void onPanelExpanded();
    void onPanelCollapsed();

}

/*
 * Callbacks to set a slide panel's expanded state and to learn when it expands or collapses.
 */
package com.zenredor.sirix.positions.brief;

public interface SlidePanelListener {

    void setSlidePanelExpanded(boolean expanded);

    void onPanelExpanded();

    void onPanelCollapsed();

}

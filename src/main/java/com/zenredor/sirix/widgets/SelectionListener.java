package com.zenredor.sirix.widgets;

/**
 * Allows extremely basic selection awareness.
 */
public interface SelectionListener {
    /**
     * Called when this item becomes the selected one.
     */
    public void onSelected();
    /**
     * Called when this item stops being the selected one.
     */
    public void onDeselected();
}

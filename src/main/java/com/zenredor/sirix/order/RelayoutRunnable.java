/*
 * Requests a new layout and a redraw of the pending layout owned by its LayoutChangeListener.
 */
package com.zenredor.sirix.order;

class RelayoutRunnable implements Runnable {

    final LayoutChangeListener host;

    RelayoutRunnable(LayoutChangeListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.layout.requestLayout();
        host.layout.invalidate();
    }
}

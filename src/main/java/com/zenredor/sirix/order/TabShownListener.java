/*
 * Implemented by order pages that OrderFragment notifies once a tab swipe settles.
 */
package com.zenredor.sirix.order;

interface TabShownListener {
    void onNewTabShown();
}

/*
 * Pairs a highlighted view id with its touch view id; 0 means no touches.
 */
package com.zenredor.sirix.widgets.tutorial;

class TargetViewEntry {

    int viewId;
    int clickViewId;

    TargetViewEntry(int viewId, int clickViewId) {
        this.viewId = viewId;
        this.clickViewId = clickViewId;
    }
}

/*
 * Collects a pager, a threshold and two optional target positions for a SwipeGestureDetector. Each
 * setter returns the builder for chaining, and build copies the current values, so later setter
 * calls do not affect a detector already built.
 */
package com.zenredor.sirix.social.fullprofile.pages;

import android.support.v4.view.ViewPager;

public class SwipeGestureBuilder {
    float distance;
    ViewPager pager;
    /**
     * -1 means no target for that direction.
     */
    int leftIndex = -1;
    int rightIndex = -1;

    public SwipeGestureBuilder(ViewPager pager, float distance) {
        this.pager = pager;
        this.distance = distance;
    }

    public SwipeGestureDetector build() {
        return new SwipeGestureDetector(this);
    }

    public SwipeGestureBuilder setLeftIndex(int i) {
        this.leftIndex = i;
        return this;
    }

    public SwipeGestureBuilder setRightIndex(int i) {
        this.rightIndex = i;
        return this;
    }
}

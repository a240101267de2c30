/*
 * Shared base for the fling handlers. A subclass first sets the left and right target positions,
 * then calls setupGestureDetector, which copies them into a SwipeGestureDetector and wraps that in
 * an Android GestureDetector. The order matters because the indices are copied at build time, so a
 * later setLeftIndex or setRightIndex call does not reach an existing detector.
 */
package com.zenredor.sirix.social.fullprofile.c;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.fullprofile.LayoutDirection;
import com.zenredor.sirix.social.fullprofile.pages.SwipeGestureBuilder;
import com.zenredor.sirix.social.fullprofile.pages.SwipeGestureDetector;

public abstract class BaseGestureHandler implements GestureProvider {
    /**
     * Stays null until setupGestureDetector runs.
     */
    protected GestureDetector gestureDetector;
    /**
     * -1 means no target page for that fling direction.
     */
    protected int leftIndex = -1;
    protected int rightIndex = -1;

    protected int dimensionOf(Context context, int id) {
        // Converts the dimension resource to whole pixels; the result becomes the fling threshold.
        return context.getResources().getDimensionPixelSize(id);
    }

    @Override
    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    protected LayoutDirection directionFor(boolean isLtr) {
        return isLtr ? LayoutDirection.LTR : LayoutDirection.RTL;
    }

    protected void setLeftIndex(int position) {
        leftIndex = position;
    }

    protected void setupGestureDetector(Context context, ViewPager pager) {
        SwipeGestureDetector swipeGestureDetector = new SwipeGestureBuilder(pager, dimensionOf(context, R.dimen.fling_min_distance_to_swipe_view_pager_in_full_profile)).setLeftIndex(leftIndex).setRightIndex(rightIndex).build();
        gestureDetector = new GestureDetector(context, swipeGestureDetector);
    }

    protected void setRightIndex(int position) {
        rightIndex = position;
    }
}

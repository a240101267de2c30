/*
 * Wraps a page change listener for a ViewPagerExt. Scroll callbacks pass straight to the delegate.
 * A selection updates the pager's selected index between a deselect and a select notification, and
 * only then reaches the delegate. A null delegate is skipped.
 */
package com.zenredor.sirix.widgets;

import android.support.v4.view.ViewPager;

/**
 * handles internal logic and forwards notifications to the delegate.
 */
class PageChangeForwarder implements ViewPager.OnPageChangeListener {
    final ViewPagerExt pager;
    final ViewPager.OnPageChangeListener delegate;

    PageChangeForwarder(ViewPagerExt pager, ViewPager.OnPageChangeListener delegate) {
        this.pager = pager;
        this.delegate = delegate;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegate != null)
            delegate.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (delegate != null)
            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(final int position) {
        // notify old page
        pager.notifyDeselected();

        // Set between the two notifications, so the deselect call runs while mPageSelected still
        // holds the previous index.
        pager.mPageSelected = position;

        // notify new page
        pager.notifySelected();

        if (delegate != null)
            delegate.onPageSelected(position);
    }
}

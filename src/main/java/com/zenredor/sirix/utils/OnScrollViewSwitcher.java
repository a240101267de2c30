/*
 * Scroll listener for a ListView that moves a target view between two parents as the list scrolls.
 * It picks the static parent once position 0 has scrolled off, or once the first non-header item's
 * top leaves less room than the target's measured height. Otherwise it picks the scrollable
 * parent. Each move is posted to the target as a switch runnable, and is requested only while the
 * target sits in the other parent.
 */
package com.zenredor.sirix.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

public class OnScrollViewSwitcher implements AbsListView.OnScrollListener {
    
    final ViewGroup mScrollableParent;
    final ViewGroup mStaticParent;
    final View mTarget;
    ScrollClient mClient;

    public OnScrollViewSwitcher(View target, ViewGroup scrollableParent, ViewGroup staticParent) {
        this(target, scrollableParent, staticParent, null);
    }

    public OnScrollViewSwitcher(View target, ViewGroup scrollableParent, ViewGroup staticParent, ScrollClient client) {
        mTarget = target;
        mScrollableParent = scrollableParent;
        mStaticParent = staticParent;
        mClient = client;
    }

    private void switchToScrolling() {
        // Checking the current parent keeps every scroll callback from posting a redundant switch.
        if (mTarget.getParent() == mStaticParent) {
            mTarget.post(new SwitchToScrollingRunnable(this));
        }
    }

    private void switchToStatic() {
        if (mTarget.getParent() == mScrollableParent) {
            mTarget.post(new SwitchToStaticRunnable(this));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > 0) {
            switchToStatic();
        } else {
            // item 0 is visible
            View firstItemView = view.getChildAt(((ListView)view).getHeaderViewsCount());
            // Example: a target 120 px tall with the first item's top at 80 goes static, at 150 it
            // goes scrolling; a missing child also goes scrolling.
            if (firstItemView != null &&
                    firstItemView.getTop() < mTarget.getMeasuredHeight()) {
                switchToStatic();
            } else {
                switchToScrolling();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    public void setClient(ScrollClient client) {
        mClient = client;
    }
}

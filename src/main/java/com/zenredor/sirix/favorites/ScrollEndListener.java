/*
 * Waits for the list to settle at its first item after GotItClickListener starts a smooth scroll.
 * It then restores the fragment's normal scroll listener, clears mScrollingToBottom and posts
 * selection of the tagged instrument after 500 ms.
 */
package com.zenredor.sirix.favorites;

import android.widget.AbsListView;

import xdroid.core.Global;

class ScrollEndListener implements AbsListView.OnScrollListener {
    final GotItClickListener clickListener;
    final String tag;
    boolean atTop;

    ScrollEndListener(GotItClickListener clickListener, String tag) {
        this.clickListener = clickListener;
        this.tag = tag;
        this.atTop = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is updated on every scroll callback, so it always reflects the latest first visible
        // item.
        this.atTop = firstVisibleItem == 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Going idle anywhere but the top keeps this listener in place until a later scroll
        // reaches the top.
        if (this.atTop && scrollState == SCROLL_STATE_IDLE) {
            clickListener.binder.fragment.mListView.setOnScrollListener(clickListener.binder.fragment.mOnScrollViewSwitcher);
            clickListener.binder.fragment.mScrollingToBottom = false;

            Global.getUiHandler().postDelayed(new SelectInstrumentRunnable(this), 500L);
        }
    }

}

/*
 * Sets fling targets between the stream and community pages, taking indices from the order read in
 * the current direction. In LTR a rightward fling goes to stream and a leftward one to community;
 * RTL swaps them. Example: with keys added as STREAM, POSITIONS, PORTFOLIO, COMMUNITY, LTR gives
 * left 0 and right 3, and RTL gives left 0 (COMMUNITY) and right 3 (STREAM).
 */
package com.zenredor.sirix.social.fullprofile.c;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.zenredor.sirix.social.fullprofile.LayoutDirection;
import com.zenredor.sirix.social.fullprofile.b.PageOrder;
import com.zenredor.sirix.social.fullprofile.pages.PageType;

public class StreamGesture extends BaseGestureHandler {

    public StreamGesture(Context context, ViewPager pager, PageOrder<PageType> mainOrder, boolean isLtr) {
        LayoutDirection direction = directionFor(isLtr);

        if (isLtr) {
            setLeftIndex(getStreamIndex(mainOrder, direction));
            setRightIndex(getCommunityIndex(mainOrder, direction));
        } else {
            setLeftIndex(getCommunityIndex(mainOrder, direction));
            setRightIndex(getStreamIndex(mainOrder, direction));
        }

        setupGestureDetector(context, pager);
    }

    private int getStreamIndex(PageOrder<PageType> mainOrder, LayoutDirection direction) {
        return mainOrder.indexOf(PageType.STREAM, direction);
    }

    private int getCommunityIndex(PageOrder<PageType> mainOrder, LayoutDirection direction) {
        return mainOrder.indexOf(PageType.COMMUNITY, direction);
    }

}

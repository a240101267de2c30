/*
 * Sets fling targets between the portfolio and positions pages. In LTR a rightward fling (positive
 * x velocity) moves to portfolio and a leftward one moves to positions; in RTL the roles swap and
 * the indices come from the reversed order. Example: with keys added as STREAM, POSITIONS,
 * PORTFOLIO, COMMUNITY, LTR gives left 2 and right 1, and RTL gives left 2 (POSITIONS) and right 1
 * (PORTFOLIO).
 */
package com.zenredor.sirix.social.fullprofile.c;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.zenredor.sirix.social.fullprofile.LayoutDirection;
import com.zenredor.sirix.social.fullprofile.b.PageOrder;
import com.zenredor.sirix.social.fullprofile.pages.PageType;

public class PortfolioGesture extends BaseGestureHandler {

    public PortfolioGesture(Context context, ViewPager pager, PageOrder<PageType> mainOrder, boolean isLtr) {
        LayoutDirection direction = directionFor(isLtr);

        if (isLtr) {
            setLeftIndex(getPortfolioIndex(mainOrder, direction));
            setRightIndex(getPositionsIndex(mainOrder, direction));
        } else {
            setLeftIndex(getPositionsIndex(mainOrder, direction));
            setRightIndex(getPortfolioIndex(mainOrder, direction));

        }

        // Must follow the index setters, since the detector copies them when built.
        setupGestureDetector(context, pager);
    }

    private int getPortfolioIndex(PageOrder<PageType> mainOrder, LayoutDirection direction) {
        return mainOrder.indexOf(PageType.PORTFOLIO, direction);
    }

    private int getPositionsIndex(PageOrder<PageType> mainOrder, LayoutDirection direction) {
        return mainOrder.indexOf(PageType.POSITIONS, direction);
    }


}

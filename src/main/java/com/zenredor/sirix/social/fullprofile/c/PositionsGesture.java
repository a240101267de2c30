/*
 * Sets one fling target, the positions page. In LTR it is the left target, reached by a rightward
 * fling; in RTL it is the right target, reached by a leftward fling. The other side stays -1, so a
 * fling that way does not change the page.
 */
package com.zenredor.sirix.social.fullprofile.c;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.zenredor.sirix.social.fullprofile.LayoutDirection;
import com.zenredor.sirix.social.fullprofile.b.PageOrder;
import com.zenredor.sirix.social.fullprofile.pages.PageType;

public class PositionsGesture extends BaseGestureHandler {

    public PositionsGesture(Context context, ViewPager pager, PageOrder<PageType> mainOrder, boolean isLtr) {
        LayoutDirection direction = directionFor(isLtr);

        if (isLtr) {
            setLeftIndex(getPositionsIndex(mainOrder, direction));
        } else {
            setRightIndex(getPositionsIndex(mainOrder, direction));
        }

        setupGestureDetector(context, pager);
    }

    private int getPositionsIndex(PageOrder<PageType> mainOrder, LayoutDirection direction) {
        return mainOrder.indexOf(PageType.POSITIONS, direction);
    }


}

/*
 * Builds the four gesture handlers for one pager and page order, deciding the layout direction
 * once at construction. Each handler computes its target positions from the order right away, so
 * keys added to the order later do not affect their flings. The getters return these same
 * instances on every call.
 */
package com.zenredor.sirix.social.fullprofile.c;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.zenredor.sirix.social.fullprofile.FullProfileUtils;
import com.zenredor.sirix.social.fullprofile.LayoutDirection;
import com.zenredor.sirix.social.fullprofile.b.PageOrder;
import com.zenredor.sirix.social.fullprofile.pages.PageType;

public class DefaultGestureSuite implements GestureSuite {
    private StreamGesture streamGesture;
    private PositionsGesture positionsGesture;
    private PortfolioGesture portfolioGesture;
    private SimpleGesture simpleGesture;

    public DefaultGestureSuite(Context context, ViewPager pager, final PageOrder<PageType> pageOrder) {
        // Only an LTR result counts as left-to-right; any other value makes the handlers use the
        // reversed RTL order.
        boolean isLtr = FullProfileUtils.getLayoutDirection() == LayoutDirection.LTR;

        portfolioGesture = new PortfolioGesture(context, pager, pageOrder, isLtr);
        streamGesture = new StreamGesture(context, pager, pageOrder, isLtr);
        simpleGesture = new SimpleGesture(context, pager);
        positionsGesture = new PositionsGesture(context, pager, pageOrder, isLtr);
    }

    @Override
    public PortfolioGesture getPortfolioGesture() {
        return portfolioGesture;
    }

    @Override
    public StreamGesture getStreamGesture() {
        return streamGesture;
    }

    @Override
    public SimpleGesture getSimpleGesture() {
        return simpleGesture;
    }

    @Override
    public PositionsGesture getPositionsGesture() {
        return positionsGesture;
    }
}

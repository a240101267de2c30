/*
 * Owns the position tabs of the positions page and connects them to a pager. The constructor
 * creates the open, pending and closed tabs in that order and hands them, the page's tab order and
 * the layout direction to a DefaultPageNavigator, which bindPager then attaches to the pager.
 * Loaded positions, or null after a failed load, are pushed to the tabs by onPositionsUpdated.
 */
package com.zenredor.sirix.social.fullprofile.pages.positions;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.zenredor.sirix.social.fullprofile.LayoutDirection;
import com.zenredor.sirix.social.fullprofile.pages.PageItem;
import com.zenredor.sirix.social.fullprofile.pages.positions.tabs.ClosedPositionsTab;
import com.zenredor.sirix.social.fullprofile.pages.positions.tabs.OpenPositionsTab;
import com.zenredor.sirix.social.fullprofile.pages.positions.tabs.PendingPositionsTab;
import com.zenredor.sirix.social.fullprofile.pages.positions.tabs.PositionsTabBase;
import com.zenredor.sirix.social.fullprofile.b.DefaultPageNavigator;
import com.zenredor.sirix.social.fullprofile.b.PageNavigator;
import com.zenredor.sirix.social.fullprofile.b.PageOrder;
import com.zenredor.sirix.v2.model.trade.TradesResponse;

import java.util.ArrayList;
import java.util.List;

public class PositionsTabManager implements PositionsTabController {

    private PageNavigator<PositionStatus> selector;
    /**
     * Returned as-is by getTabs, so callers share this list.
     */
    private List<PageItem<PositionStatus>> tabs;

    public PositionsTabManager(Context context, ViewGroup parent,
                               PageOrder<PositionStatus> tabSelector, LayoutDirection layoutDirection) {
        tabs = createTabs(context, parent);
        selector = new DefaultPageNavigator<>(tabs, tabSelector, layoutDirection);
    }

    private List<PageItem<PositionStatus>> createTabs(Context context,
                                                      ViewGroup parent) {
        OpenPositionsTab open = new OpenPositionsTab(context, parent);
        PendingPositionsTab pending = new PendingPositionsTab(context, parent);
        ClosedPositionsTab close = new ClosedPositionsTab(context, parent);
        // List order matches the OPEN, PENDING, CLOSE order PositionsPage gives its tab selector.
        List<PageItem<PositionStatus>> tabs = new ArrayList<>();
        tabs.add(open);
        tabs.add(pending);
        tabs.add(close);
        return tabs;
    }

    @Override
    public List<PageItem<PositionStatus>> getTabs() {
        return tabs;
    }

    @Override
    public void bindPager(ViewPager viewPager) {
        // The pager starts on the open-positions tab.
        selector.attach(viewPager, PositionStatus.OPEN);
    }

    @Override
    public void onPositionsUpdated(TradesResponse positions) {
        for (PageItem tab : tabs) {
            // Only PositionsTabBase tabs can show positions; any other tab is skipped, and null is
            // passed on unchanged.
            if (tab instanceof PositionsTabBase) {
                ((PositionsTabBase) tab).showPositions(positions);
            }
        }
    }
}

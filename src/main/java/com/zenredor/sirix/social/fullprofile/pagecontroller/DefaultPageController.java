/*
 * Builds and owns the full-profile pages: stream, positions, portfolio and community, all for one
 * trader in one container. The pages are created once in the constructor and kept in one list.
 * getPages hands that list out, selectPage refreshes matching pages, and clear empties it.
 */
package com.zenredor.sirix.social.fullprofile.pagecontroller;

import android.content.Context;
import android.view.ViewGroup;

import com.zenredor.sirix.social.fullprofile.FullProfileUtils;
import com.zenredor.sirix.social.fullprofile.LayoutDirection;
import com.zenredor.sirix.social.fullprofile.pages.PageItem;
import com.zenredor.sirix.social.fullprofile.pages.PageType;
import com.zenredor.sirix.social.fullprofile.pages.community.CommunityPage;
import com.zenredor.sirix.social.fullprofile.pages.portfolio.PortfolioPage;
import com.zenredor.sirix.social.fullprofile.pages.positions.PositionsPage;
import com.zenredor.sirix.social.fullprofile.pages.stream.StreamPage;

import java.util.ArrayList;
import java.util.List;

public class DefaultPageController implements PageController {

    private final List<PageItem<PageType>> pages;

    public DefaultPageController(Context context, ViewGroup container, String traderName) {
        // Pages are built once here; nothing in this class rebuilds them later, even after clear.
        pages = createPages(context, container, traderName);
    }

    /**
     * Only the community page is told the direction: it receives true when the layout is LTR and
     * false when it is RTL.
     */
    private List<PageItem<PageType>> createPages(Context context, ViewGroup container, String traderName) {
        //STREAM
        StreamPage streamPage = new StreamPage(context, container, traderName);
        //POSITIONS
        PositionsPage positionsPage = new PositionsPage(context, container, traderName);
        //PROFILE
        PortfolioPage portfolioPage = new PortfolioPage(context, container, traderName);
        // COMMUNITY
        CommunityPage communityPage =
                new CommunityPage(context, container, traderName,
                        FullProfileUtils.getLayoutDirection() == LayoutDirection.LTR);

        // The insertion order here is the order getPages reports.
        List<PageItem<PageType>> tabs = new ArrayList<>();
        tabs.add(streamPage);
        tabs.add(positionsPage);
        tabs.add(portfolioPage);
        tabs.add(communityPage);
        return tabs;
    }

    @Override
    public List<PageItem<PageType>> getPages() {
        // Returns the held list itself, so callers see the effect of clear and any changes they
        // make reach this controller.
        return pages;
    }

    /**
     * Refreshes every page whose key is identical to pageKey; if none matches, nothing happens.
     */
    @Override public void selectPage(PageType pageKey) {
        for (PageItem<PageType> page : pages) {
            if (page.getKey() == pageKey) {
                page.refresh();
            }
        }
    }

    @Override public void clear() {
        // Leaves the controller empty: getPages then returns an empty list and selectPage does
        // nothing.
        pages.clear();
    }

}

package com.zenredor.sirix.social.fullprofile.pages.positions;

import android.support.v4.view.ViewPager;

import com.zenredor.sirix.social.fullprofile.pages.PageItem;
import com.zenredor.sirix.v2.model.trade.TradesResponse;

import java.util.List;

/**
 * Owns the position tabs and their pager binding.
 */
public interface PositionsTabController {

    /**
     * @return the position tabs
     */
    List<PageItem<PositionStatus>> getTabs();

    /**
     * Binds the tabs to the given pager.
     *
     * @param viewPager pager that shows the tabs
     */
    void bindPager(ViewPager viewPager);

    /**
     * Will be called on positions update.
     * Tabs are updated if they are position tabs.
     *
     * @param positions {@code null} if failed to load positions
     */
    void onPositionsUpdated(TradesResponse positions);
}

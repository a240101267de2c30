/*
 * Reports tab changes on the positions pager as analytics events; scroll callbacks are ignored.
 */
package com.zenredor.sirix.social.fullprofile.pages.positions;

import android.support.v4.view.ViewPager;

import com.zenredor.sirix.social.fullprofile.FullProfileUtils;
import com.zenredor.sirix.social.fullprofile.b.PageOrder;

class PositionsPageChangeListener implements ViewPager.OnPageChangeListener {

    final PageOrder tabSelector;
    final PositionsPage page;

    PositionsPageChangeListener(PositionsPage page, PageOrder tabSelector) {
        this.page = page;
        this.tabSelector = tabSelector;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pager index is translated through the page's tab order and the current layout
        // direction rather than used as-is, then cast, so the order must hold only PositionStatus
        // values.
        PositionStatus positionStatus = (PositionStatus) tabSelector.
                itemAt(position,
                        FullProfileUtils.getLayoutDirection());
        page.trackTab(positionStatus);

    }
}

/*
 * Remembers the selected instrument and passes it to the chart page; the chosen favorites group
 * goes to the favorites page. Both pages sit at fixed indexes and are found through ViewUtils2 in
 * the fragment manager. A page that does not exist yet is skipped.
 */
package com.zenredor.sirix.home;

import android.support.v4.app.Fragment;

import com.hxfx.mobile.R;
import com.zenredor.sirix.favorites.FavoritesFilter;
import com.zenredor.sirix.favorites.ManageFavoritesFragment;
import com.zenredor.sirix.rates.RatesWithPagerFragment;
import com.zenredor.sirix.widgets.ViewUtils2;

/**
 * Top part of the home screen in trade mode: the rates carousel above two pages, the chart of the
 * selected instrument and the favorites list.
 */
public class TradeModeHomeFragment extends RatesWithPagerFragment {

    /**
     * Fixed page positions; they must match the order of the pager's pages.
     */
    private static final int CHART_PAGE_INDEX = 0;
    private static final int FAVORITES_PAGE_INDEX = 1;

    /**
     * The instrument chosen last; a chart page created later starts with it.
     */
    String mInstrument;

    public TradeModeHomeFragment() {
        super(R.array.home_pages, R.layout.f_trade_mode_home);
    }

    private Fragment getPage(int index) {
        return ViewUtils2.getPageFragmentAt(getFm(), getViewPager(), index);
    }

    public void setInstrument(String instrument) {
        mInstrument = instrument;
        Fragment page = getPage(CHART_PAGE_INDEX);
        if (page instanceof HomePageOneFragment) {
            ((HomePageOneFragment) page).setInstrument(instrument);
        }
    }

    /**
     * Shows the given group (search, all or favorites) in the favorites page.
     */
    public void chooseGroup(FavoritesFilter group) {
        // The enum ordinal serves as the group index, so the order of FavoritesFilter must match
        // the page's groups; if the page is absent, the choice is not remembered.
        Fragment page = getPage(FAVORITES_PAGE_INDEX);
        if (page instanceof ManageFavoritesFragment) {
            ((ManageFavoritesFragment) page).onGroupChanged(group.ordinal(), true);
        }
    }
}

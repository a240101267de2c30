/*
 * Forwards the pager's page selection to the fragment's loadPage with the new position;
 * SimpleOnPageChangeListener leaves the scroll and state callbacks empty.
 */
package com.zenredor.sirix.social.cardscreens;

import android.support.v4.view.ViewPager;

/**
 * A swipe to another profile page selects that page and scrolls the chooser along.
 */
class ProfilePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FullProfileCardFragment fragment;

    ProfilePageChangeListener(FullProfileCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.loadPage(position);
    }
}

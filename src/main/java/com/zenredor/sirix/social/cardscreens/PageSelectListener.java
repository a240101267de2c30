/*
 * Routes a chooser selection to the pager by converting the chooser position into a page type and
 * asking the fragment's navigator to show it.
 */
package com.zenredor.sirix.social.cardscreens;

import com.zenredor.sirix.social.fullprofile.FullProfileUtils;
import com.zenredor.sirix.social.fullprofile.pages.PageType;
import com.zenredor.sirix.view.chooser.ItemSelectListener;

class PageSelectListener implements ItemSelectListener {
    final FullProfileCardFragment fragment;

    PageSelectListener(FullProfileCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        // Uses the same direction-aware registry as the chooser's population, so a position means
        // the same page on both sides. pageRegistry and pageController must already be set, which
        // initViews does before it attaches this listener.
        PageType page = fragment.pageRegistry.itemAt(position, FullProfileUtils.getLayoutDirection());
        fragment.pageController.selectPage(fragment.viewPager, page);
    }
}

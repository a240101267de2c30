/*
 * Binds a ViewPager to a PagesAdapter and moves it to pages by key, turning each key into a
 * position through the shared PageOrder in the fixed layout direction. attach must come before
 * selectPage, because only attach installs the adapter. The adapter holds the list passed to the
 * constructor, so refresh empties the caller's list and the pager's page count drops to zero.
 */
package com.zenredor.sirix.social.fullprofile.b;

import android.support.v4.view.ViewPager;

import com.zenredor.sirix.social.fullprofile.LayoutDirection;
import com.zenredor.sirix.social.fullprofile.pages.PageItem;

import java.util.List;

public class DefaultPageNavigator<T> implements PageNavigator<T> {
    private LayoutDirection direction;
    private PagesAdapter adapter;
    private PageOrder<T> order;

    public DefaultPageNavigator(List<PageItem<T>> pages, PageOrder<T> order, LayoutDirection direction) {
        this.adapter = new PagesAdapter(pages, order, direction);
        this.order = order;
        this.direction = direction;
    }

    private void scrollToItem(ViewPager viewPager, PageOrder<T> mainOrder, T key) {
        viewPager.setCurrentItem(mainOrder.indexOf(key, direction));
    }

    @Override
    public void refresh() {
        adapter.clearPages();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void attach(ViewPager viewPager, T key) {
        viewPager.setAdapter(adapter);
        scrollToItem(viewPager, order, key);
    }

    @Override
    public void selectPage(ViewPager viewPager, T key) {
        viewPager.setCurrentItem(order.indexOf(key, direction));
    }
}

/*
 * Supplies ViewPager pages by turning each position into a key through the PageOrder, then finding
 * the PageItem with that key. The view itself serves as the page object, so instantiateItem,
 * isViewFromObject and destroyItem all work on that one view. The page count comes from the page
 * list, so the list and the order need to cover the same keys.
 */
package com.zenredor.sirix.social.fullprofile.b;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenredor.sirix.social.fullprofile.LayoutDirection;
import com.zenredor.sirix.social.fullprofile.pages.PageItem;

import java.util.List;

class PagesAdapter<T> extends PagerAdapter {

    private List<PageItem<T>> pages;
    private PageOrder<T> order;
    private LayoutDirection direction;

    PagesAdapter(List<PageItem<T>> pages, PageOrder<T> order, LayoutDirection direction) {
        super();
        this.pages = pages;
        this.order = order;
        this.direction = direction;
    }

    private PageItem findPage(int position) {
        T key = order.itemAt(position, direction);
        // Keys are compared by reference, which suits enum constants such as PageType. The first
        // page with a matching key wins, and no match gives null.
        for (PageItem<T> page : pages)
            if (page.getKey() == key) return page;

        return null;
    }

    /**
     * Empties the list passed in at construction, which is shared with whoever created it;
     * afterwards getCount returns 0.
     */
    final void clearPages() {
        if (pages != null) {
            pages.clear();
        }
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            container.removeView((View) object);
        }
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public int getCount() {
        return pages.size();
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public java.lang.CharSequence getPageTitle(int position) {
        PageItem<T> page = findPage(position);
        return page.getTitle();
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public Object instantiateItem(ViewGroup container, int position) {
        PageItem<T> page = findPage(position);
        // When no page or view is found, nothing is added and null is returned as the page object.
        View view = page != null ? page.getView() : null;

        if (view != null) {
            container.addView(view);
        }

        return view;
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}

/*
 * Places pages in a ViewPager and moves it to the page for a given key.
 */
package com.zenredor.sirix.social.fullprofile.b;

import android.support.v4.view.ViewPager;

public interface PageNavigator<T> {
    void refresh();
    void attach(ViewPager viewPager, T key);
    void selectPage(ViewPager viewPager, T key);
}

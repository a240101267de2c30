/*
 * Supplies a view pager with one fragment per class name in items. Each fragment is created on
 * first request and cached in an array of the same size, so later calls return the same instance.
 */
package com.zenredor.sirix.rates;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.ViewUtils2;

import java.util.ArrayList;

class RatesPagerAdapter extends FragmentPagerAdapter {

    final RatesWithPagerFragment owner;
    final ArrayList<String> items;
    /**
     * Sized from items at construction, so a position beyond that original size would fall outside
     * the array.
     */
    Fragment[] cachedFragments;

    RatesPagerAdapter(RatesWithPagerFragment owner, FragmentManager fm, ArrayList<String> items) {
        super(fm);
        this.owner = owner;
        this.items = items;
        cachedFragments = new Fragment[items.size()];
    }

    private String makeFragmentTag(int viewId, long id) {
        return ViewUtils2.switcherTag(viewId, id);
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Fragment getItem(int position) {

        if (cachedFragments[position] == null) {
            // The fragment manager is searched first under the ViewUtils2.switcherTag tag for the
            // pager container and this position. A fragment it already holds is reused, and a new
            // one is instantiated only when none is found.
            String tag = makeFragmentTag(R.id.pager_container, position);

            Fragment existedFragment = owner.getFm().findFragmentByTag(tag);
            if (existedFragment != null) {
                cachedFragments[position] = existedFragment;
            } else {
                cachedFragments[position] = Fragment.instantiate(owner.getActivity(), items.get(position), null);
            }
        }

        return cachedFragments[position];
    }
    
    @Override public CharSequence getPageTitle(int position) {
        return owner.getPageTitle(position);
    }
}

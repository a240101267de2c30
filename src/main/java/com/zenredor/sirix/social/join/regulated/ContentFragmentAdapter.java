/*
 * Backs the questionnaire ViewPager with a list of pages, each holding its fragment and an enabled
 * flag. The pager's count follows the enabled flags, so later pages stay unreachable until
 * setNextFragment enables them one at a time. It then calls notifyDataSetChanged so the pager
 * reads the new count. Page titles come from the fragments themselves.
 */
package com.zenredor.sirix.social.join.regulated;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the questionnaire. Only the first page starts enabled; each filled-out page enables the
 * next, and the pager can reach only pages up to the last enabled one.
 */
class ContentFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The list order is the constructor's argument order and is the page order; this class never
     * disables a page once enabled.
     */
    private final ArrayList<FragmentPage> pages = new ArrayList<>();

    ContentFragmentAdapter(FragmentManager fm, JoinRegulatedBaseFragment... fragments) {
        super(fm);
        for (JoinRegulatedBaseFragment fragment : fragments) {
            // Only the first fragment gets true, since the list is still empty when it is added.
            pages.add(new FragmentPage(this, pages.isEmpty(), fragment));
        }
    }

    @Override
    public JoinRegulatedBaseFragment getItem(int position) {
        return (JoinRegulatedBaseFragment) pages.get(position).fragment;
    }

    @Override
    public int getCount() {
        // Pages are enabled in order, so this is the number of enabled pages, e.g. two of four
        // enabled gives 2.
        return getLastActiveFragmentPosition() + 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItem(position).getCurrentFragmentTitle();
    }

    int getAllFragmentsCount() {
        return pages.size();
    }

    int getLastActiveFragmentPosition() {
        // Stays 0 when no page is enabled.
        int last = 0;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).enabled) {
                last = i;
            }
        }
        return last;
    }

    void setNextFragment() {
        // Enables only the first disabled page; when all are already enabled, the pager is just
        // notified again.
        for (FragmentPage page : pages) {
            if (!page.enabled) {
                page.enabled = true;
                break;
            }
        }
        notifyDataSetChanged();
    }
}

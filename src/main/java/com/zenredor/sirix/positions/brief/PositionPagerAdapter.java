/*
 * Supplies the fragments for a pager of position pages. The page list is built once in the
 * constructor from the social and trading flags, and the fragment cache is sized to match it.
 * getItem reuses a fragment the fragment manager already holds for this pager and index, or else
 * creates one for the page type that the IndexMapper maps the index to. It then attaches the
 * position listener to list pages. clearAll drops every cached fragment in one transaction.
 */
package com.zenredor.sirix.positions.brief;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.zenredor.sirix.social.lists.icopylist.TradersICopyListFragment;
import com.zenredor.sirix.social.lists.iwatchlist.TradersIWatchListFragment;
import com.zenredor.sirix.widgets.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

public class PositionPagerAdapter extends FragmentPagerAdapter {

    private final PositionListener mOnNewPositionListener;

    private final FragmentManager mFragmentManager;

    /**
     * Page order is TRADERS_I_WATCH and TRADERS_I_COPY only in social mode (the latter only with
     * trading enabled), then the three fixed pages. With both flags true there are five pages;
     * with social off there are three.
     */
    private List<PositionType> mPages = new ArrayList<>();

    /**
     * Indexed by pager index. Its length is fixed in the constructor, so the page list must not
     * grow afterwards.
     */
    private Fragment[] mFragments;

    private final int mPagerId;

    private final IndexMapper mPositionPagesLayout;

    public PositionPagerAdapter(FragmentManager fm, PositionListener listener, int pagerId, IndexMapper positionPagesLayout, boolean showPositionsFromSocial, boolean tradeEnabled) {
        super(fm);
        // Must run before the array is sized at the end of the constructor, because getCount reads
        // the page list.
        initPagesList(showPositionsFromSocial, tradeEnabled);
        mOnNewPositionListener = listener;
        mFragmentManager = fm;
        mPagerId = pagerId;
        mPositionPagesLayout = positionPagesLayout;
        mFragments = new Fragment[getCount()];
    }

    /**
     * Maps each of the five page types to a new fragment; any other value throws
     * IllegalArgumentException.
     */
    private Fragment createFragment(PositionType page) {
        final Fragment fragment;
        switch (page) {
            case TRADERS_I_WATCH:
                fragment = new TradersIWatchListFragment();
                break;
            case TRADERS_I_COPY:
                fragment = new TradersICopyListFragment();
                break;
            case OPEN_POSITIONS:
                fragment = new OpenedPositionsFragment();
                break;
            case PENDING_ORDERS:
                fragment = new PendingOrdersFragment();
                break;
            case CLOSE_POSITIONS:
                fragment = new ClosedPositionsFragment();
                break;
            default:
                throw new IllegalArgumentException("Page " + page + " is invalid");
        }
        return fragment;
    }

    private void initPagesList(boolean showPositionsFromSocial, boolean tradeEnabled) {
        if (showPositionsFromSocial) {
            mPages.add(PositionType.TRADERS_I_WATCH);
            if (tradeEnabled) {
                mPages.add(PositionType.TRADERS_I_COPY);
            }
        }
        mPages.add(PositionType.OPEN_POSITIONS);
        mPages.add(PositionType.PENDING_ORDERS);
        mPages.add(PositionType.CLOSE_POSITIONS);
    }

    public void clearAll() {
        // This begins the transaction that commitNowAllowingStateLoss()
        // finishes.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        for (int i = 0; i < getCount(); i++) {
            Fragment fragment = mFragments[i];
            // Null slots are pages getItem never produced, so there is nothing to remove.
            if (fragment != null) {
                transaction = transaction.remove(fragment);
            }
        }

        // Removed at once: a new adapter looks the pages up by the same tags.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public Fragment getItem(int position) {
        FragmentManager manager = mFragmentManager;

        // A fragment restored by the fragment manager takes priority over creating a new one, so
        // saved page state is reused.
        if (mFragments[position] == null) {
            Fragment fragment = ViewUtils2.getPageFragment(manager, mPagerId, position);
            if (fragment != null) {
                mFragments[position] = fragment;
            } else {
                // The mapper gets the page count and the pager index and returns an index into
                // mPages; getPage throws if that index is out of range.
                PositionType page = getPage(mPositionPagesLayout.mapIndex(getCount(), position));
                mFragments[position] = createFragment(page);
            }
        }

        // Runs on every call, cached fragments included, so a reused page always gets this
        // adapter's listener.
        if (mFragments[position] instanceof ListPositionsFragment) {
            ((ListPositionsFragment) mFragments[position]).setOnNewPositionListener(mOnNewPositionListener);
        }

        return mFragments[position];
    }

    public PositionType getPage(int position) {
        if ((position < 0) || (position >= mPages.size())) {
            throw new IllegalArgumentException("Position " + position + " is invalid");
        }
        return mPages.get(position);
    }

    /**
     * Returns -1 for null and, through indexOf, for a page not in this adapter's list.
     */
    public int getPosition(PositionType page) {
        if (page != null) {
            return mPages.indexOf(page);
        }
        return -1;
    }
}

/*
 * Hosts a ViewPager of position pages with a HorizontalChooser header and keeps the two in step.
 * resetAdapter rebuilds the PositionPagerAdapter when the view is created or social mode changes.
 * Header titles are rebuilt from the counts that list pages report through onNewPosition.
 * selectGroup and onGroupChanged move the pager, after which onPageSelected deselects the old
 * fragment, selects the new one, moves the chooser and records the current page. onResume and
 * onPause attach and detach this fragment as the pages' listener, and events are forwarded to the
 * current page's EventDispatcher.
 */
package com.zenredor.sirix.positions.brief;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.logging.ScreenLifecycleLogger;
import com.zenredor.sirix.view.HorizontalChooser;
import com.zenredor.sirix.widgets.SelectionListener;
import com.zenredor.sirix.widgets.ViewUtils2;

import xdroid.collections.ArrayListExt;
import xdroid.collections.Prototypes;
import xdroid.customservice.CustomServiceResolver;
import xdroid.eventbus.EventDispatcher;

public final class PositionsFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, PositionListener, SelectionListener {
    /**
     * Sentinel id meaning there is no position to expand.
     */
    public static final long INVALID_ID = -1L;

    /**
     * Keys are prefixed with the class's canonical name to keep them distinct in the saved Bundle.
     */
    public static final String CURRENT_PAGE_KEY = PositionsFragment.class.getCanonicalName() + ".currentPage";
    public static final String SOCIAL_ENABLED_KEY = PositionsFragment.class.getCanonicalName() + ".socialEnabled";

    private ViewPager mViewPager;
    private HorizontalChooser mChooser;

    PositionPagerAdapter mAdapter;
    private PositionGroupAdapter mGroupsAdapter;
    private IndexMapper mPositionPagesLayout;

    /**
     * -1 means no count has been reported yet; updateHeaders shows the plain title for any count
     * of 0 or below.
     */
    private int mOpenPositionsCount = -1;
    private int mPendingPositionsCount = -1;
    private int mClosedPositionsCount = -1;
    /**
     * Id of a position waiting to be expanded; onGroupChanged resets it after use.
     */
    private long mId = INVALID_ID;
    /**
     * Set to -1 in onPause until the next page selection.
     */
    private int mPageSelected = -1;
    private PositionType mCurrentPage;

    private boolean mIsSocialEnabled;
    /**
     * True while a page change is made from code, so scrollHorizontalChooser sets the chooser
     * selection directly instead of stepping it left or right.
     */
    private boolean mNotifyingPager;
    private boolean mIsSlidePanelExpanded;

    @Override
    protected int getLayoutId() {
        return R.layout.f_positions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under the EventDispatcher class name, the same key onNewEvent uses when
        // looking up a page's dispatcher.
        putCustomService(EventDispatcher.class.getName(), new PositionsEventDispatcher(this));
    }

    protected Fragment getCurrentFragment() {
        // Goes through adapter.getItem, which may create and cache the fragment if it does not
        // exist yet.
        return mAdapter.getItem(mViewPager.getCurrentItem());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Social mode is restored only from saved state; a fresh view starts with it off.
        mIsSocialEnabled = savedInstanceState != null && savedInstanceState.getBoolean(SOCIAL_ENABLED_KEY, false);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mChooser = (HorizontalChooser) view.findViewById(R.id.horizontal_chooser);
        mPositionPagesLayout = CommonUtils.isRtlLayout() ? new ReverseIndexMapper() : new SecondArgIndexMapper();

        mGroupsAdapter = new PositionGroupAdapter();
        mGroupsAdapter.setLayoutId(R.layout.v_simple_horizontal_chooser_item);
        mGroupsAdapter.setBinder(new PositionGroupItemBinder());
        mChooser.setAdapter(mGroupsAdapter);

        // Must come after mViewPager and mPositionPagesLayout are set, because resetAdapter reads
        // the pager id and passes the mapper to the adapter.
        resetAdapter();

        mViewPager.setOnPageChangeListener(this);
        // At most five pages exist, so a limit of four keeps every page alive while any one is
        // shown.
        mViewPager.setOffscreenPageLimit(4);
        mChooser.setOnItemSelectedListener(new PositionsGalleryListener(this));

        String saved = null;
        if (savedInstanceState != null) {
            saved = savedInstanceState.getString(CURRENT_PAGE_KEY);
        }
        // Falls back to open positions; a saved name is parsed back with valueOf.
        selectGroup(saved == null
                ? PositionType.OPEN_POSITIONS
                : PositionType.valueOf(saved), INVALID_ID);
    }

    protected Fragment getFragment(FragmentManager fragmentManager, int index, ViewPager mViewPager) {
        return ViewUtils2.getPageFragmentAt(fragmentManager, mViewPager, index);
    }

    private ListPositionsFragment getListPositionsFragment() {
        Fragment fragment = getFragment(mPageSelected);
        return fragment instanceof ListPositionsFragment ? (ListPositionsFragment) fragment : null;
    }

    private void expandFirstPosition(ListPositionsFragment listPositionFragment, long id) {
        if (listPositionFragment != null) {
            listPositionFragment.expandPositionById(id);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        final Fragment fragment = getCurrentFragment();
        if (fragment instanceof ListPositionsFragment) {
            ((ListPositionsFragment) fragment).onCreateOptionsMenu(menu);
        }
    }

    @Override
    public void onNewPosition(int position, int count) {
        switch (position) {
            case 1:
                mOpenPositionsCount = count;
                break;
            case 2:
                mPendingPositionsCount = count;
                break;
            case 3:
                mClosedPositionsCount = count;
                break;
        }
        updateHeaders();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Requires mCurrentPage to be set, which selectGroup does during onViewCreated.
        outState.putString(CURRENT_PAGE_KEY, mCurrentPage.toString());
        outState.putBoolean(SOCIAL_ENABLED_KEY, mIsSocialEnabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final Fragment fragment = getCurrentFragment();
        if (fragment instanceof ListPositionsFragment) {
            return fragment.onOptionsItemSelected(item);
        } else {
            return false;
        }
    }

    protected void onGroupChanged(PositionType position, boolean animated) {
        if (mViewPager != null) {
            // The flag is cleared after the call whatever selectGroup set it to, and the pending
            // id is consumed.
            mNotifyingPager = true;
            selectGroup(position, mId, animated);
            mNotifyingPager = false;
            mId = INVALID_ID;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The fragments are notified first, and mCurrentPage is updated last so
        // scrollHorizontalChooser still compares against the previous page. For example, going
        // from index 2 to 1 scrolls the chooser left.
        changeSelectedFragment(position);
        scrollHorizontalChooser(position);
        if (mAdapter != null) {
            mCurrentPage = mAdapter.getPage(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void onSlideUp() {
        // The panel state is remembered so a page selected later receives it through
        // notifySelected.
        mIsSlidePanelExpanded = true;
        Fragment fragment = getFragment(mPageSelected);
        if (fragment instanceof SlidePanelListener) {
            ((SlidePanelListener) fragment).onPanelExpanded();
        }
    }

    public void onSlideDown() {
        mIsSlidePanelExpanded = false;
        Fragment fragment = getFragment(mPageSelected);
        if (fragment instanceof SlidePanelListener) {
            ((SlidePanelListener) fragment).onPanelCollapsed();
        }
    }

    private void changeSelectedFragment(int position) {
        // The old page is deselected before mPageSelected moves, so each notification reaches the
        // right fragment.
        notifyDeselected();
        mPageSelected = position;
        notifySelected();
    }

    private void scrollHorizontalChooser(int position) {
        if (!mNotifyingPager) {
            boolean toLeft = mAdapter.getPosition(mCurrentPage) > position;
            boolean toRight = mAdapter.getPosition(mCurrentPage) < position;
            if (toLeft) {
                mChooser.scrollLeft();
            } else if (toRight) {
                mChooser.scrollRight();
            }
        } else {
            mChooser.setSelection(position);
            // Only one programmatic selection is handled per set of the flag.
            mNotifyingPager = false;
        }
    }

    private void notifyDeselected() {
        Fragment fragment = getFragment(mPageSelected);
        if (fragment instanceof SelectionListener) {
            ((SelectionListener) fragment).onDeselected();
        }
    }

    private void notifySelected() {
        Fragment fragment = getFragment(mPageSelected);
        if (fragment instanceof SelectionListener) {
            ((SelectionListener) fragment).onSelected();
        }
        if (fragment instanceof SlidePanelListener) {
            ((SlidePanelListener) fragment).setSlidePanelExpanded(mIsSlidePanelExpanded);
        }
        // Only pager indices 0 to 2 send an analytics action; any other index sends none.
        String tag = null;
        switch (mPageSelected) {
            case 0:
                tag = "Open Positions";
                break;
            case 1:
                tag = "Pending Orders";
                break;
            case 2:
                tag = "Closed Positions";
                break;
        }
        if (tag != null) {
            Analytics.trackAction(tag);
        }
    }

    private Fragment getFragment(int index) {
        return getFragment(getFm(), index, mViewPager);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Re-runs deselect and select for the pager's current item once resume has finished.
        changeSelectedFragment(mViewPager.getCurrentItem());
    }

    @Override
    public void onResume() {
        super.onResume();
        notifySelected();
        // Reattaches this fragment as the count listener of every list page; onPause detaches it
        // by passing null.
        subscribeToPositionFragments(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        notifyDeselected();
        mPageSelected = -1;
        subscribeToPositionFragments(null);
    }

    private void subscribeToPositionFragments(PositionListener listener) {
        // Walks every pager index, including pages not on screen.
        final int count = mViewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            Fragment fragment = getFragment(i);
            if (fragment instanceof ListPositionsFragment) {
                ((ListPositionsFragment) fragment).setOnNewPositionListener(listener);
            }
        }
    }

    private void updateHeaders() {
        final PositionPagerAdapter adapter = mAdapter;
        // The selected index is taken before the header data is replaced, then reapplied to the
        // chooser at the end.
        int selected = adapter.getPosition(mCurrentPage);
        final ArrayListExt<PositionGroupItem> data = Prototypes.newArrayList();
        for (int i = 0; i < adapter.getCount(); i++) {
            int position = i;
            // Uses the same mapper as the pager adapter, so header entry i names the page shown at
            // pager index i.
            PositionType page = adapter.getPage(mPositionPagesLayout.mapIndex(adapter.getCount(), position));
            int quantity;
            switch (page) {
                case OPEN_POSITIONS:
                    quantity = mOpenPositionsCount;
                    break;
                case PENDING_ORDERS:
                    quantity = mPendingPositionsCount;
                    break;
                case CLOSE_POSITIONS:
                    quantity = mClosedPositionsCount;
                    break;
                default:
                    quantity = 0;
            }
            // With an open count of 3, the header uses getCountText(resources, 3). Social pages
            // always have quantity 0 and so show only their title.
            String text = quantity > 0 ? page.getCountText(getResources(), quantity) : page.getTitle(getResources());
            data.add(new PositionGroupItem(page, text));
        }
        mGroupsAdapter.setData(data);

        mChooser.setSelection(selected);
    }

    public void setPositionsFragmentSocialMode(boolean isSocial) {
        mIsSocialEnabled = isSocial;
        resetAdapter();
    }

    private void resetAdapter() {
        if (mAdapter != null) {
            // The old pages are removed and the pager detached before the new adapter is attached.
            mAdapter.clearAll();
        }
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager.setAdapter(null);
        }
        mAdapter = new PositionPagerAdapter(getFm(), this, mViewPager.getId(), mPositionPagesLayout, mIsSocialEnabled, BrandConfig.tradeEnabled);
        mViewPager.setAdapter(mAdapter);
        // Keeps the same page type selected in the new page list; getPosition gives -1 if that
        // page no longer exists.
        if (mCurrentPage != null) {
            int id = mAdapter.getPosition(mCurrentPage);
            mViewPager.setCurrentItem(id);
        }
        updateHeaders();
    }

    public void selectGroup(PositionType position, long id) {
        selectGroup(position, id, false);
    }

    private void selectGroup(final PositionType position, final long id, final boolean useSmoothScroll) {
        // If the pager already shows the requested page, a valid id expands its position at once
        // and is cleared; otherwise mId keeps it for onGroupChanged.
        mId = id;
        if (mViewPager != null) {
            int currentItem = mViewPager.getCurrentItem();
            if (CommonUtils.isRtlLayout()) {
                // Mirrors the index in RTL layouts: with 3 pages, pager item 0 becomes 2.
                currentItem = mViewPager.getAdapter().getCount() - currentItem - 1;
            }
            PositionType itemPosition = mAdapter.getPage(currentItem);
            if (itemPosition == position) {
                if (Long.valueOf(INVALID_ID).compareTo(id) != 0) {
                    expandFirstPosition(getListPositionsFragment(), id);
                    mId = INVALID_ID;
                }
            }

            // Marks a programmatic page change only when the requested page differs from the one
            // shown.
            mNotifyingPager = itemPosition != position;
            final int newPosition = mAdapter.getPosition(position);
            this.mCurrentPage = position;
            mViewPager.setCurrentItem(newPosition, useSmoothScroll);
        }
    }

    @Override
    public void onDeselected() {
        ScreenLifecycleLogger.deselectFragment(this);
        notifyDeselected();
    }

    @Override
    public void onSelected() {
        ScreenLifecycleLogger.selectFragment(this);
        Analytics.setDebug(true);
        notifySelected();
    }

    /**
     * Returns false when the current page is not a CustomServiceResolver or has no EventDispatcher
     * registered.
     */
    public boolean onNewEvent(int event, Bundle arguments) {
        final Fragment fragment = getCurrentFragment();
        if (fragment instanceof CustomServiceResolver) {
            final Object service = ((CustomServiceResolver) fragment).getCustomService(EventDispatcher.class.getName());
            if (service instanceof EventDispatcher) {
                return ((EventDispatcher) service).onNewEvent(event, arguments);
            }
        }
        return false;
    }
}

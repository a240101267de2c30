/*
 * Displays a list of identifiable items as an ExpandableListView backed by a PositionsAdapter,
 * which is built from hooks that subclasses supply: binder, group layout, child layouts, child
 * type resolver and an optional empty-group layout. onViewCreated finds the list, inflates the
 * header into the root's header container, builds or reuses the adapter and wires the click,
 * expand and collapse listeners and the empty view. Subclasses then feed loaded data through
 * notifyPositionListener and onNewData. Expansion is tracked by group id in mExpandedId, which
 * survives instance state, and expanding one group collapses the previously expanded one. An id
 * requested before its group is loaded waits in mId until a later load retries it.
 */
package com.zenredor.sirix.positions.brief;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.model.backend.data.Identifiable;
import com.zenredor.sirix.model.frontend.viewmodels.positions.ListPositionsViewModel;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.view.ChartProgressBar;
import com.zenredor.sirix.widgets.SelectionListener;

import xdroid.collections.Indexed;
import xdroid.eventbus.EventBus;
import xdroid.eventbus.EventDispatcher;

/**
 * T must be Identifiable so that groups can be matched by getId(); the scroll listener records the
 * first visible row, and the selection callbacks start and stop the view model.
 */
public abstract class ListPositionsFragment<T extends Identifiable> extends BaseFragment implements
        AbsListView.OnScrollListener, SlidePanelListener, SelectionListener {

    /**
     * Expandable list adapter. Created lazily in {@link #onViewCreated(View, Bundle)}.
     */
    PositionsAdapter<T> mAdapter;

    /**
     * Inflated from the group item layout in onViewCreated, and added as a list footer only when
     * the stored expanded id matches a group at that moment.
     */
    View mFooter;

    /**
     * Set when onViewCreated adds mFooter and cleared by removeFooter.
     */
    boolean mIsFooterAdded;

    /**
     * Visual part of the sub-fragment. Gets initialized in {@link #onViewCreated(View, Bundle)}
     */
    ExpandableListView mList;

    /**
     * True while the previously expanded group is being collapsed programmatically.
     */
    private boolean mAutoCollapsing;

    /**
     * Progress indicator, hidden once the empty view is initialized.
     */
    private ChartProgressBar mChartProgressBar;

    /**
     * {@link TextView} used as indication, that there are no positions to display.
     */
    private TextView mEmpty;

    /**
     * Id of the currently expanded group, 0 if none.
     */
    private long mExpandedId;

    /**
     * Root view of the fragment, used to find the header container.
     */
    private View mRoot;

    /**
     * Indicates current state of slide panel.
     */
    private boolean mIsSlidePanelExpanded;

    /**
     * Sentinel for mId meaning that no expansion is waiting for data.
     */
    protected static final long INVALID_ID = -1;

    /**
     * Receives the position type and item count whenever the count changes, and once on
     * registration if a count is already known.
     */
    protected PositionListener mOnNewPositionListener;
    /**
     * Number of positions currently in list.
     */
    protected int mPositionCount = -1;
    /**
     * First visible position.
     */
    int mSelectedPosition;

    /**
     * Mirrors the last value passed to setMenuVisibility; while false, onScroll leaves
     * mSelectedPosition unchanged.
     */
    protected boolean mIsVisible;

    /**
     * Id passed to expandPositionById while no matching group was loaded; subclasses retry it
     * after each load while it differs from INVALID_ID.
     */
    protected long mId = INVALID_ID;

    /**
     * Builds a fresh adapter from the subclass hooks; onViewCreated calls this only when no
     * adapter exists yet.
     */
    private PositionsAdapter<T> createAdapter() {
        PositionsAdapter<T> adapter = new PositionsAdapter<>();
        adapter.setBinder(getBinder());
        adapter.setGroupLayoutId(getItemLayoutId());
        // The default empty layout id of 0 fails this check, so the adapter's empty-group layout
        // is set only by subclasses that return a positive id.
        if (getEmptyLayoutId() > 0) {
            adapter.setEmptyGroupLayoutId(getEmptyLayoutId());
        }
        adapter.setChildrenLayoutIds(getItemChildrenLayoutIds());
        adapter.setChildTypeResolver(getChildTypeResolver());

        return adapter;
    }

    /**
     * Linear scan that returns the index of the first group whose id equals the given id, or -1
     * when none matches or there is no adapter; for groups with ids 5, 9 and 12, id 9 gives 1.
     */
    private int findExpandedPositionByGroupId(long id) {
        int groupPosition = -1;
        int count = mAdapter != null ? mAdapter.getGroupCount() : 0;
        for (int i = 0; i < count; i++) {
            // Compares by value, so an mExpandedId of 0 (meaning none) finds a group only if some
            // group really has id 0.
            if (Long.valueOf(id).compareTo(mAdapter.getGroup(i).getId()) == 0) {
                groupPosition = i;
                break;
            }
        }
        return groupPosition;
    }

    /**
     * Returns display height
     */
    private int getDisplayHeight() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;

    }

    /**
     * Resolves each entry of the subclass's typed array to a layout resource id, with 0 for an
     * entry that is not a resource; the finally block recycles the array even if reading fails.
     */
    private int[] getItemChildrenLayoutIds() {
        TypedArray arr = getResources().obtainTypedArray(getItemChildrenLayoutArrayId());
        try {
            int[] layouts = new int[arr.length()];
            for (int i = 0; i < layouts.length; i++) {
                layouts[i] = arr.getResourceId(i, 0);
            }
            return layouts;
        } finally {
            arr.recycle();
        }
    }

    /**
     * Returns the shift needed so that the view and its expanded child fit on screen, or 0 if they already fit.
     */
    private int getOffsetOfView(View view, int heightOfBottomChild) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int spaceBelowView = getDisplayHeight() - location[1] - view.getHeight();

        // expanded elements doesn't fit to list
        if ((heightOfBottomChild + view.getHeight() - getScreenBottomOffset()) > spaceBelowView) {
            return spaceBelowView - heightOfBottomChild - view.getHeight() + getScreenBottomOffset();
        } else {
            return 0;
        }

    }

    /**
     * Remove the footer from the list. Also updates {@link #mIsFooterAdded} flag.
     */
    final void removeFooter(ExpandableListView list) {
        // Nothing happens without both a footer and a list.
        if (mFooter == null || list == null) {
            return;
        }

        ListAdapter adapter = list.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added,
        // so any other adapter type means there is no footer to remove and the flag is left as is.
        if (adapter == null || !(adapter instanceof HeaderViewListAdapter)) {
            return;
        }

        mIsFooterAdded = false;
        list.removeFooterView(mFooter);
    }

    public void collapseAllGroups() {
        // Without an adapter the count is -1 and the loop is skipped; otherwise every group index
        // is collapsed on mList.
        int count = mAdapter != null ? mAdapter.getGroupCount() : -1;
        if (count >= 0) {
            for (int i = 0; i < count; i++) {
                mList.collapseGroup(i);
            }
        }
    }

    /**
     * Expand group if the position is within the adapter's range.
     */
    public boolean expandGroup(final int groupPosition) {
        // Rejects positions outside 0..groupCount-1; expects mAdapter to have been created.
        if (groupPosition < 0 || groupPosition >= mAdapter.getGroupCount()) {
            return false;
        }

        return mList.expandGroup(groupPosition);
    }

    /**
     * When the id is found, collapses all groups, expands that group, scrolls to it and clears any
     * pending id; otherwise stores the id in mId so the next data load can retry.
     */
    public void expandPositionById(long positionId) {
        int foundGroupPosition = findGroupPositionById(mAdapter, positionId);

        if (foundGroupPosition >= 0) {
            this.collapseAllGroups();
            this.expandGroup(foundGroupPosition);
            this.setListSelection(foundGroupPosition);
            mId = INVALID_ID;
        } else {
            mId = positionId;
        }
    }

    /**
     * The default finds nothing, so without an override expandPositionById only records the id;
     * subclasses scan their adapter.
     */
    protected int findGroupPositionById(PositionsAdapter<T> adapter, long id) {
        return -1;
    }

    public PositionsAdapter<T> getAdapter() {
        return mAdapter;
    }

    /**
     * Get an implementation of {@link ItemBinder} which will bind the data to views.
     * 
     * @return the binder.
     */
    protected abstract ItemBinder<T> getBinder();

    /**
     * Get an implementation of {@link ViewTypeResolver} which will interpret items.
     */
    protected abstract ViewTypeResolver<T> getChildTypeResolver();

    protected abstract int getColumnIndexBySort(int groupSort);

    /**
     * Return the layout id for empty groups, 0 for none.
     */
    protected int getEmptyLayoutId() {
        return 0;
    }

    /**
     * Return the id of an array of layout ids.
     * 
     * @return id
     */
    protected abstract int getItemChildrenLayoutArrayId();

    /**
     * Return the group item layout id.
     * 
     * @return id
     */
    protected abstract int getItemLayoutId();

    @Override
    protected int getLayoutId() {
        return R.layout.f_positions_list;
    }

    protected ExpandableListView getList() {
        return mList;
    }

    /**
     * Return the list header layout id. Subclasses must override this; the default throws.
     * 
     * @return id
     */
    protected int getListHeaderLayoutId() {
        throw new IllegalStateException();
    }

    protected int getListId() {
        return R.id.positions_list;
    }

    /**
     * Return the message which will be displayed when there are no items to display.
     */
    protected int getNoItemsStringId() {
        return R.string.no_positions;
    }

    protected int getPositionNumber() {
        return 0;
    }

    /**
     * Passed to mOnNewPositionListener so that it can tell which list reported the count.
     */
    protected int getPositionType() {
        return 0;
    }

    protected int getScreenBottomOffset() {
        return 0;
    }

    protected abstract int getSortColumnByIndex(int columnIndex);

    /**
     * Get the unique identifier of this list.
     * 
     * @return value of corresponding identifier.
     */
    protected abstract int getUniqueId();

    protected abstract ListPositionsViewModel getViewModel();

    /**
     * Inflate list header.
     */
    protected void inflateListHeader(ExpandableListView list) {
        // The header goes into the root's header_container rather than into the list, so mRoot
        // must already be set, which onViewCreated does first.
        ViewGroup parent = (ViewGroup) mRoot.findViewById(R.id.header_container);
        LayoutInflater.from(getContext()).inflate(getListHeaderLayoutId(), parent, true);

        if (mList != null) {
            // Registers this fragment so that onScroll can record the first visible row.
            mList.setOnScrollListener(this);
        }
    }

    /**
     * Initialize empty list view with no items string.
     */
    protected void initEmptyView() {
        // The tag serves as a one-time marker: the first call swaps the progress bar for the
        // no-items message, and later calls do nothing; mChartProgressBar is expected to exist
        // whenever mEmpty does.
        if (mEmpty != null && mEmpty.getTag() == null) {
            mChartProgressBar.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
            mEmpty.setTag(true);
            mEmpty.setText(getNoItemsStringId());
        }
    }

    protected boolean isSocial(PositionsAdapter<T> adapter, final int groupPosition) {
        return false;
    }

    /**
     * Notify the position listener of current positions and their type.
     * 
     * @param positions current positions
     */
    protected void notifyPositionListener(Indexed<T> positions) {
        // Fires only when the size differs from the last one reported; with a previous count of 3,
        // a new list of 3 stays silent and a list of 4 reports 4. The count is stored regardless,
        // with null stored as 0.
        if (mOnNewPositionListener != null && positions != null && positions.size() != mPositionCount) {
            mOnNewPositionListener.onNewPosition(getPositionType(), positions.size());
        }
        mPositionCount = positions != null ? positions.size() : 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under the EventDispatcher class name; subclasses read this entry back after
        // super.onCreate and wrap it, so this must run first.
        putCustomService(EventDispatcher.class.getName(), new ListPositionsEventDispatcher(this));

        // Restores the model bundle and expanded id that onSaveInstanceState wrote under the same
        // keys.
        if (savedInstanceState != null) {
            if (getViewModel() != null) {
                getViewModel().restoreState(savedInstanceState.getBundle("model"));
            }
            mExpandedId = savedInstanceState.getLong("expanded.id");
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Stops the view model when this list gets deselected.
     */
    @Override
    public void onDeselected() {
        if (getViewModel() != null) {
            getViewModel().stop();
        }
    }

    protected abstract void onItemClicked(AdapterView<?> adapterView, int position);

    protected void onItemCollapsed(int groupPosition) {
        // Every collapse clears the stored id, including the automatic one in onItemExpanded,
        // which then sets the id again.
        mExpandedId = 0;
        if (!mAutoCollapsing) {
        }
    }

    /**
     * Collapse the previously expanded group and remember the newly expanded one.
     */
    protected void onItemExpanded(int groupPosition) {
        // just in case, if expanded position isn't collapsed yet
        int positionToCollapse = findExpandedPositionByGroupId(mExpandedId);
        // Only a different group that is still expanded is collapsed; the flag brackets the
        // collapse so that the collapse path can tell it apart from a user action.
        if (positionToCollapse != -1 && positionToCollapse != groupPosition) {
            mAutoCollapsing = true;
            mList.collapseGroup(positionToCollapse);
            mAutoCollapsing = false;

            // When the collapsed group lay above the new one and the new one is at or above the
            // first visible row, the collapse shifts rows, so the new group is scrolled back to
            // the top.
            if (groupPosition <= mList.getFirstVisiblePosition() && positionToCollapse < groupPosition) {
                mList.setSelectionFromTop(groupPosition, 0);
            }
        }

        // Set after the collapse, because onItemCollapsed resets mExpandedId to 0.
        mExpandedId = mAdapter.getGroupId(groupPosition);
    }

    protected abstract boolean onItemLongClicked(AdapterView<?> adapterView, View view, int position);

    protected void onNewData(Indexed<T> data) {
        if (mAdapter != null) {

            // The adapter receives the new data first, so later lookups by id see the new groups.
            mAdapter.setData(data);
            if (mExpandedId != 0) {
                boolean isExpandedElementExists = false;
                // Checks whether the previously expanded item is still present in the new data;
                // data must be non-null while an id is stored.
                for (int i = 0, counti = data.size(); i < counti; i++) {
                    if (mExpandedId == data.get(i).getId()) {
                        isExpandedElementExists = true;
                        break;
                    }
                }

                if (!isExpandedElementExists) {
                    mList.collapseGroup(findExpandedPositionByGroupId(mExpandedId));
                }
            }

            // The first data load replaces the progress bar with the no-items message view.
            initEmptyView();
        }
    }

    public boolean onNewEvent(final int id, final Bundle data) {
        // Sends the event to the event bus using the host activity as context, and returns whether
        // it was delivered.
        return EventBus.send(getActivity(), id, data);
    }

    @Override
    public void onPanelCollapsed() {
        mIsSlidePanelExpanded = false;
    }

    @Override
    public void onPanelExpanded() {
        mIsSlidePanelExpanded = true;
        // The tracking hook runs on every panel expansion.
        trackGAEvent();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the adapter that onResume registered, so the provider holds it only while
        // the fragment is resumed.
        ServiceLocator.getTradeabilityProvider().removeTradingElement(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdapter != null) {
            // Rebinds the visible rows with current data before the adapter is registered again.
            mAdapter.notifyDataSetChanged();
        }

        ServiceLocator.getTradeabilityProvider().addTradingElement(mAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A model bundle is always written, and it stays empty when there is no view model; the
        // keys match those read in onCreate.
        Bundle model = new Bundle();
        if (getViewModel() != null) {
            getViewModel().saveState(model);
        }

        outState.putBundle("model", model);

        outState.putLong("expanded.id", mExpandedId);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mIsVisible) {
            // Only the visible page records its scroll position, so a hidden page does not
            // overwrite its saved row.
            mSelectedPosition = firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onSelected() {
        // Rebuilds the options menu for this list and starts the view model, if there is one.
        getActivity().supportInvalidateOptionsMenu();

        if (getViewModel() != null) {
            getViewModel().start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be assigned before inflateListHeader, which looks up the header container in it.
        mRoot = view;

        mList = (ExpandableListView) view.findViewById(getListId());
        if (mList != null) {
            mList.setDividerHeight(0);
            inflateListHeader(mList);

            // Inflated against mList with attachToRoot false, so the list's layout params apply
            // without the view being added.
            mFooter = LayoutInflater.from(getContext()).inflate(getItemLayoutId(), mList, false);

            // An existing adapter is reused when the view is recreated, so its data survives view
            // recreation.
            mList.setAdapter(mAdapter == null ? (mAdapter = createAdapter()) : mAdapter);

            // The footer is attached only when the restored expanded id matches a loaded group.
            if (findExpandedPositionByGroupId(mExpandedId) != -1) {
                mList.addFooterView(mFooter);
                mIsFooterAdded = true;
            }

            if (mSelectedPosition != 0) {
                // A nonzero saved row is restored from the list's message queue instead of
                // immediately.
                mList.post(new ListSelectionRunnable(this));
            }

            mEmpty = ((TextView) view.findViewById(R.id.positions_empty_message));
            mChartProgressBar = ((ChartProgressBar) view.findViewById(R.id.progress_bar));
            RelativeLayout empty = ((RelativeLayout) view.findViewById(android.R.id.empty));
            mList.setEmptyView(empty);

            // Each listener is constructed with this fragment.
            mList.setOnItemClickListener(new ListItemClickListener(this));
            mList.setOnGroupExpandListener(new ListGroupExpandListener(this));
            mList.setOnGroupCollapseListener(new ListGroupCollapseListener(this));
            mList.setOnGroupClickListener(new ListGroupClickListener(this));

            FrameLayout temp = (FrameLayout) view.findViewById(R.id.list_positions_container);
            if (temp != null) {
                // Clears any views left in the container.
                temp.removeAllViews();
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (mList != null) {
            // Each time view state is restored, the list resets to the first row.
            mList.setSelection(0);
        }
    }

    public void setListSelection(final int position) {
        mList.setSelection(position);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Keeps menu visibility as the visibility flag used by onScroll.
        mIsVisible = menuVisible;
    }

    public void setOnNewPositionListener(PositionListener listener) {
        mOnNewPositionListener = listener;
        // A count of -1 means that no data has been loaded yet, so a late listener gets the
        // current count only after a load.
        if (mOnNewPositionListener != null && mPositionCount != -1) {
            mOnNewPositionListener.onNewPosition(getPositionType(), mPositionCount);
        }
    }

    @Override
    public void setSlidePanelExpanded(boolean expanded) {
        mIsSlidePanelExpanded = expanded;
        // Only expansion triggers the tracking hook; collapsing just updates the flag.
        if (mIsSlidePanelExpanded) {
            trackGAEvent();
        }
    }

    /**
     * Called whenever the slide panel becomes expanded.
     */
    protected abstract void trackGAEvent();
}

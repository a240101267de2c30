/*
 * Shows open positions through a cursor loader that queries the content facade for opened
 * positions sorted by open time; the loader is started on each resume. When loading finishes, the
 * cursor is converted to positions, and unless mTouching is set, the count is reported, the data
 * goes to the base list and any pending expansion is retried. onCreate replaces the base event
 * dispatcher with a wrapper around it, and the host activity must implement OpenPositionsListener.
 */
package com.zenredor.sirix.positions.brief;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.frontend.viewmodels.positions.ListPositionsViewModel;
import com.zenredor.sirix.utils.UiHelper;

import xdroid.collections.Indexed;
import xdroid.core.BundleBuilder;
import xdroid.eventbus.EventBus;
import xdroid.eventbus.EventDispatcher;

public class OpenedPositionsFragment extends ListPositionsFragment<Position> implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Identifies the loader within this fragment's LoaderManager.
     */
    protected static final int LOADER_ID = 0;
    public static final String SCREEN_NAME = "Open Positions";
    public static final int TYPE = 1;

    /**
     * The host activity, cast in onAttach and cleared in onDetach.
     */
    OpenPositionsListener mOpenPositionsFragmentListener;

    /**
     * While true, newly loaded positions are not applied to the list.
     */
    boolean mTouching;

    /**
     * Linear scan that returns the first group index whose id equals the given id, or -1; with
     * group ids 7 and 3, id 3 gives 1. The adapter must be non-null.
     */
    @Override
    protected int findGroupPositionById(PositionsAdapter<Position> adapter, final long id) {
        int groupPosition = -1;
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            if (Long.valueOf(adapter.getGroup(i).getId()).compareTo(id) == 0) {
                groupPosition = i;
                break;
            }
        }
        return groupPosition;
    }

    @Override
    protected ItemBinder<Position> getBinder() {
        // Returns a new binder on each call; the base class calls this once for each adapter it
        // creates.
        return new BriefPositionDelegate(new FragmentAvatarCallback(this));
    }

    @Override
    protected ViewTypeResolver<Position> getChildTypeResolver() {
        return new ModuloViewTypeResolver<Position>(3);
    }

    @Override
    protected int getColumnIndexBySort(int groupSort) {
        // Maps sort values 0 to 4 to the same column index, so 2 gives 2, and any other value
        // throws.
        switch (groupSort) {
        case 0:
            return 0;
        case 1:
            return 1;
        case 2:
            return 2;
        case 3:
            return 3;
        case 4:
            return 4;
        default:
            throw new IllegalArgumentException();
        }
    }

    @Override
    protected int getItemChildrenLayoutArrayId() {
        return R.array.expandable_position_opened_ids;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.v_positions_opened_item_even;
    }

    @Override
    protected int getListHeaderLayoutId() {
        return R.layout.v_positions_opened_header;
    }

    /**
     * Return the message which will be displayed when there are no open positions to display.
     */
    @Override
    protected int getNoItemsStringId() {
        return R.string.no_open_positions;
    }

    @Override
    protected int getPositionType() {
        return TYPE;
    }

    @Override
    protected int getSortColumnByIndex(int columnIndex) {
        // The inverse of getColumnIndexBySort; both are the identity on 0 to 4, so they always
        // round-trip.
        switch (columnIndex) {
        case 0:
            return 0;
        case 1:
            return 1;
        case 2:
            return 2;
        case 3:
            return 3;
        case 4:
            return 4;
        default:
            throw new IllegalArgumentException();
        }
    }

    @Override
    protected int getUniqueId() {
        return R.id.opened_positions;
    }

    @Override
    protected ListPositionsViewModel getViewModel() {
        // With no view model, the base class skips its start, stop, save and restore steps.
        return null;
    }

    /**
     * Init content loader.
     */
    protected void initLoader() {
        // initLoader reuses an existing loader with the same id instead of restarting it, so
        // calling it on every resume does not create new loaders.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    protected boolean isSocial(PositionsAdapter<Position> adapter, final int groupPosition) {
        Position position = adapter.getGroup(groupPosition);
        // A position counts as social when it has a trade link.
        return position != null && position.getTradeLink() != null;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement OpenPositionsListener.
        mOpenPositionsFragmentListener = (OpenPositionsListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the dispatcher that super.onCreate registered and replaces it with a wrapper
        // around it, so this must follow the super call.
        EventDispatcher baseDispatcher = (EventDispatcher) getCustomService(EventDispatcher.class.getName());
        putCustomService(EventDispatcher.class.getName(), new TouchTrackingDispatcher(this, baseDispatcher));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The same query is used regardless of the loader id and arguments.
        return ContentFacade.getPositionsContentFacade().loadAllOpenedPositionsSortedByOpenTime(getContext());
    }

    @Override
    public void onDetach() {
        mOpenPositionsFragmentListener = null;
        super.onDetach();
    }

    @Override
    protected void onItemClicked(AdapterView<?> adapterView, int position) {
        Position item = (Position) adapterView.getAdapter().getItem(position);
        // A null item sends no event.
        if (item != null) {
            EventBus.send(getContext(), R.id.ev_show_position_details,
                    new BundleBuilder("data", item).get());
        }
    }

    @Override
    protected boolean onItemLongClicked(AdapterView<?> parent, View view, int position) {
        // Consumes long clicks without doing anything else.
        return true;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loaded, Cursor cursor) {
        // moveToFirst is false for an empty cursor, so the count check lets an empty result
        // through as an empty list; otherwise the cursor is left on its first row for conversion.
        if (cursor.moveToFirst() || cursor.getCount() == 0) {
            onNewOpenedPositions(ContentFacade.getPositionsContentFacade().getPositionsFromCursor(cursor));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursor) {
    }

    protected void onNewOpenedPositions(final Indexed<Position> positions) {
        // Data that loads while mTouching is set is dropped, not queued; the list keeps its
        // current contents.
        if (!mTouching) {
            notifyPositionListener(positions);
            onNewData(positions);
            // Retries an expansion requested before the position was loaded.
            if (Long.valueOf(mId).compareTo(INVALID_ID) != 0) {
                expandPositionById(mId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loader starts after super.onResume has refreshed and registered the adapter.
        initLoader();
    }

    protected String restoreLastInstrument() {
        return UiHelper.getLastChosenInstrumentKey();
    }

    @Override
    protected void trackGAEvent() {
        Analytics.getEvents().openPositionsShown();
    }
}

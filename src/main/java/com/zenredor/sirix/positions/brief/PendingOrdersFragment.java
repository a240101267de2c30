/*
 * Shows pending orders through a cursor loader that reads them from the content facade sorted by
 * id, and the loader is started on each resume. When loading finishes and mTouching is not set,
 * the cursor is converted to orders, which are reported to the position listener and given to the
 * base list, and any pending expansion is retried. onCreate wraps the base event dispatcher, and
 * confirmed deletions go to the delete executor with one shared result listener.
 */
package com.zenredor.sirix.positions.brief;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.viewmodels.positions.ListPositionsViewModel;
import com.zenredor.sirix.utils.ServiceLocator;

import xdroid.collections.Indexed;
import xdroid.core.BundleBuilder;
import xdroid.eventbus.EventBus;
import xdroid.eventbus.EventDispatcher;

public class PendingOrdersFragment extends ListPositionsFragment<PendingOrder> implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Identifies the loader within this fragment's LoaderManager.
     */
    protected static final int LOADER_ID = 0;
    public static final String SCREEN_NAME = "Pending Orders";
    public static final int TYPE = 2;

    /**
     * While true, newly loaded orders are not applied to the list.
     */
    boolean mTouching;

    /**
     * Created once per fragment instance and reused for every delete request.
     */
    private OnSuccessExtendedListener<OrderExecutionResult> mOnOrderDeletedListener =
            new PendingOrderResultListener(this);

    /**
     * Linear scan that returns the first group index whose id equals the given id, or -1; the
     * adapter must be non-null.
     */
    @Override
    protected int findGroupPositionById(PositionsAdapter<PendingOrder> adapter, final long id) {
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
    protected ItemBinder<PendingOrder> getBinder() {
        // Returns a new binder on each call; the base class calls this once for each adapter it
        // creates.
        return new PendingOrderBinder();
    }

    @Override
    protected ViewTypeResolver<PendingOrder> getChildTypeResolver() {
        return new LastItemViewTypeResolver<>();
    }

    @Override
    protected int getColumnIndexBySort(int groupSort) {
        // Maps sort values 0 to 4 to the same column index, and any other value throws
        // IllegalArgumentException.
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
        return R.array.expandable_position_pending_ids;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.v_positions_pending_item_even;
    }

    @Override
    protected int getListHeaderLayoutId() {
        return R.layout.v_positions_pending_header;
    }

    @Override
    protected int getNoItemsStringId() {
        return R.string.no_pending_orders;
    }

    @Override
    protected int getPositionType() {
        return TYPE;
    }

    @Override
    protected int getSortColumnByIndex(int columnIndex) {
        // The inverse of getColumnIndexBySort, and also the identity on 0 to 4.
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
        return R.id.pending_positions;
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
        // initLoader reuses an existing loader with the same id, so repeated resumes do not
        // recreate it.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventDispatcher baseDispatcher = (EventDispatcher) getCustomService(EventDispatcher.class.getName());
        // Replaces the dispatcher that super.onCreate registered with a wrapper around it, so this
        // must follow the super call.
        putCustomService(EventDispatcher.class.getName(), new PendingTouchTrackingDispatcher(this, baseDispatcher));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The same query is used regardless of the loader id and arguments.
        return ContentFacade.getPositionsContentFacade().loadPendingOrdersSortedById(getContext());
    }

    protected void onDeleteConfirmed(PendingOrder position) {
        // Hands the order to the delete executor, whose result goes to mOnOrderDeletedListener.
        ServiceLocator.getDeletePendingOrderExecutor().execute(position, mOnOrderDeletedListener);
    }

    @Override
    protected void onItemClicked(AdapterView<?> adapterView, int position) {
        PendingOrder item = (PendingOrder) adapterView.getAdapter().getItem(position);
        // Sends the clicked order under the key "data" with the pending-order details event.
        EventBus.send(getContext(), R.id.ev_show_pending_order_details,
                new BundleBuilder("data", item).get());
    }

    @Override
    protected boolean onItemLongClicked(AdapterView<?> parent, View view, int position) {
        // Consumes long clicks without doing anything else.
        return true;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> laoded, Cursor cursor) {
        // mTouching is checked first, so while it is set the cursor is not even moved; an empty
        // cursor still passes through the count check and clears the list.
        if (!mTouching && (cursor.moveToFirst() || cursor.getCount() == 0)) {
            Indexed<PendingOrder> orders =
                    ContentFacade.getPositionsContentFacade().getPendingOrdersFromCursor(cursor);

            notifyPositionListener(orders);
            onNewData(orders);
            if (Long.valueOf(mId).compareTo(INVALID_ID) != 0) {
                // Retries an expansion requested before the order was loaded.
                expandPositionById(mId);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursor) {
    }

    public void onNewPendingPositions(final Indexed<PendingOrder> pendingPositions) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The loader starts after super.onResume has refreshed and registered the adapter.
        initLoader();
    }

    @Override
    protected void trackGAEvent() {
        // Called whenever the slide panel becomes expanded.
        Analytics.getEvents().pendingPositionsShown();
    }
}

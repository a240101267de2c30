/*
 * Lists watched traders, meaning the orders that the OrderSession cache holds under FOLLOW.
 * onAttach builds the adapter and its TradersIWatchFragmentListener, and onResume refills the rows
 * from the cache. Expanding the sliding panel calls requestNewData; the other panel callbacks do
 * nothing.
 */
package com.zenredor.sirix.social.lists.iwatchlist;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenredor.sirix.positions.brief.SlidePanelListener;
import com.zenredor.sirix.social.lists.BaseTradersCopyingAndWatchingFragment;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.CopierInfo;
import com.zenredor.sirix.v2.model.CopyType2;

import java.util.ArrayList;

public class TradersIWatchListFragment extends BaseTradersCopyingAndWatchingFragment implements SlidePanelListener {

    // --- members ---

    private TradersIWatchListAdapter mAdapter;


    // --- overriden methods ---

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAdapter = new TradersIWatchListAdapter(activity);
        // The listener holds this fragment so that unwatch replies can call requestNewData on it.
        mAdapter.setOnTradersIWatchListener(new TradersIWatchFragmentListener(this));
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMastersRequestData();
    }

    @Override
    public void setSlidePanelExpanded(boolean expanded) {
        // Do nothing here.
    }

    @Override
    public void onPanelCollapsed() {
        // Do nothing here.
    }

    @Override
    public void onPanelExpanded() {
        requestNewData();
    }

    @Override
    public void updateMastersRequestData() {
        // Uses cached data without issuing a request; an empty result hides the list and shows
        // mEmptyView, and any rows show the list.
        final ArrayList<CopierInfo> orders = OrderSession.getInstance().getOrdersByMode(CopyType2.FOLLOW);

        mAdapter.setFriendsData(orders);
        mAdapter.notifyDataSetChanged();

        mRecyclerView.setVisibility(orders.size() == 0 ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(orders.size() == 0 ? View.VISIBLE : View.GONE);
    }
}

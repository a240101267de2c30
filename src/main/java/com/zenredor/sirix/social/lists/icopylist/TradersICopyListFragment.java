/*
 * Lists copied traders, meaning the orders that the OrderSession cache holds under CopyByFixLots,
 * and reacts to a sliding panel. onAttach creates the adapter and connects its taps to a
 * TradersICopyFragmentListener, so the adapter exists before onResume refills the rows. When the
 * panel expands, the fragment logs an analytics event and calls requestNewData.
 * updateMastersRequestData shows an empty view in place of the list when nothing is cached.
 */
package com.zenredor.sirix.social.lists.icopylist;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.positions.brief.SlidePanelListener;
import com.zenredor.sirix.social.lists.BaseTradersCopyingAndWatchingFragment;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.CopierInfo;
import com.zenredor.sirix.v2.model.CopyType2;

import java.util.ArrayList;

public class TradersICopyListFragment extends BaseTradersCopyingAndWatchingFragment implements SlidePanelListener {

    // --- members ---

    private TradersICopyListAdapter mAdapter;

    /**
     * Set by setSlidePanelExpanded and by the expand and collapse callbacks.
     */
    private boolean mIsSlidePanelExpanded;


    // --- overridden methods ---

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mAdapter = new TradersICopyListAdapter(activity);
        mAdapter.setOnTradersICopyListener(new TradersICopyFragmentListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMastersRequestData();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }


    // --- interface SlidePanelListener ---

    @Override
    public void setSlidePanelExpanded(boolean expanded) {
        mIsSlidePanelExpanded = expanded;

        // Only an expand logs the shown event; a collapse reported here just stores the flag.
        if (mIsSlidePanelExpanded) {
            Analytics.getEvents().tradersICopyShown();
        }
    }

    @Override
    public void onPanelCollapsed() {
        mIsSlidePanelExpanded = false;
    }

    @Override
    public void onPanelExpanded() {
        mIsSlidePanelExpanded = true;

        Analytics.getEvents().tradersICopyShown();

        requestNewData();
    }


    // --- public methods ---

    @Override
    public void updateMastersRequestData() {
        // Reads the cache only; getOrdersByMode must not return null, because size() is called on
        // the result below.
        final ArrayList<CopierInfo> orders = OrderSession.getInstance().getOrdersByMode(CopyType2.CopyByFixLots);

        mAdapter.setFriendsData(orders);
        mAdapter.notifyDataSetChanged();

        // Zero orders hide the list and show mEmptyView, while three orders do the reverse; the
        // two lines must stay mirror images.
        mRecyclerView.setVisibility(orders.size() == 0 ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(orders.size() == 0 ? View.VISIBLE : View.GONE);
    }
}

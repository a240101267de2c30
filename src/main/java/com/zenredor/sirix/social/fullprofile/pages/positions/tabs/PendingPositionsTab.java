/*
 * Shows pending orders as one tab. showPositions takes the pending list from a TradesResponse,
 * sorts it and passes it to showList with the PENDING status. That status makes the adapter cast
 * each row to PendingTrade. The remaining overrides give the tab key, its title and its layouts.
 */
package com.zenredor.sirix.social.fullprofile.pages.positions.tabs;

import android.content.Context;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.fullprofile.pages.positions.PositionStatus;
import com.zenredor.sirix.v2.model.trade.PendingTrade;
import com.zenredor.sirix.v2.model.trade.TradeBase;
import com.zenredor.sirix.v2.model.trade.TradesResponse;

import java.util.ArrayList;
import java.util.Collections;

public class PendingPositionsTab extends PositionsTabBase {


    public PendingPositionsTab(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public void showPositions(TradesResponse trades) {
        // A missing response or a missing pending list leaves this list empty, and showList then
        // shows the empty view.
        ArrayList<TradeBase> tradesList = new ArrayList<>();
        if (trades != null) {
            ArrayList<PendingTrade> timestampList = trades.getPendingTrades();
            if (timestampList != null) {
                Collections.sort(timestampList);
                tradesList = new ArrayList<TradeBase>(timestampList);
            }
        }
        // The PENDING status passed here must match the element type, because the adapter casts
        // each row to PendingTrade.
        showList(tradesList, PositionStatus.PENDING);
    }

    @Override
    public PositionStatus getKey() {
        return getTabType();
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.pending_orders);
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.v_full_profile_pending_tab_item;
    }

    @Override
    public int getHeaderLayoutRes(){
        return R.layout.v_full_profile_pending_tab_header;
    }

    public PositionStatus getTabType() {
        return PositionStatus.PENDING;
    }
}

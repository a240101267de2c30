/*
 * Shows a profile's closed trades as one tab. showPositions takes the closed list from a
 * TradesResponse, sorts it and hands it to the base class's showList, which fills the list or
 * shows the empty view. The other overrides give the tab's key, its title string and the row and
 * header layouts that the base class inflates.
 */
package com.zenredor.sirix.social.fullprofile.pages.positions.tabs;

import android.content.Context;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.fullprofile.pages.positions.PositionStatus;
import com.zenredor.sirix.v2.model.trade.ClosedTrade;
import com.zenredor.sirix.v2.model.trade.TradeBase;
import com.zenredor.sirix.v2.model.trade.TradesResponse;

import java.util.ArrayList;
import java.util.Collections;

public class ClosedPositionsTab extends PositionsTabBase {
    public ClosedPositionsTab(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public void showPositions(TradesResponse trades) {
        // Starts empty, so a null response or a null closed list still reaches showList and shows
        // the empty view.
        ArrayList<TradeBase> tradesList = new ArrayList<>();
        if (trades != null) {
            ArrayList<ClosedTrade> timestampList = trades.getClosedTrades();
            if (timestampList != null) {
                Collections.sort(timestampList);
                // The list is copied because an ArrayList<ClosedTrade> cannot be passed where an
                // ArrayList<TradeBase> is expected.
                tradesList = new ArrayList<TradeBase>(timestampList);
            }
        }
        showList(tradesList, PositionStatus.CLOSE);
    }

    @Override
    public PositionStatus getKey() {
        return getTabType();
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.closed_positions);
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.v_full_profile_close_tab_item;
    }

    @Override
    public int getHeaderLayoutRes(){
        return R.layout.v_full_profile_close_tab_header;
    }

    public PositionStatus getTabType() {
        return PositionStatus.CLOSE;
    }
}

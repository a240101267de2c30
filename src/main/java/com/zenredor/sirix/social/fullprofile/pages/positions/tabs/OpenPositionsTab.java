/*
 * Shows a profile's open trades as one tab. showPositions reads the open list from a
 * TradesResponse, sorts it by the trades' natural ordering and passes it to the base class's
 * showList. The overrides supply the tab key, the title string and the row and header layouts used
 * by the base class.
 */
package com.zenredor.sirix.social.fullprofile.pages.positions.tabs;

import android.content.Context;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.fullprofile.pages.positions.PositionStatus;
import com.zenredor.sirix.v2.model.trade.OpenTrade;
import com.zenredor.sirix.v2.model.trade.TradeBase;
import com.zenredor.sirix.v2.model.trade.TradesResponse;

import java.util.ArrayList;
import java.util.Collections;

public class OpenPositionsTab extends PositionsTabBase {
    public OpenPositionsTab(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public void showPositions(TradesResponse trades) {
        ArrayList<TradeBase> tradesList = new ArrayList<>();
        if (trades != null) {
            ArrayList<OpenTrade> timestampList = trades.getOpenTrades();
            if (timestampList != null) {
                // Sorts the returned list in place before it is copied, so the rows follow
                // OpenTrade's compareTo order.
                Collections.sort(timestampList);
                // Copying widens the element type to TradeBase, which showList and the adapter
                // expect.
                tradesList = new ArrayList<TradeBase>(timestampList);
            }
        }
        showList(tradesList, PositionStatus.OPEN);

    }

    @Override
    public PositionStatus getKey() {
        return getTabType();
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.open_positions);
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.v_full_profile_open_tab_item;
    }

    @Override
    public int getHeaderLayoutRes(){
        return R.layout.v_full_profile_open_tab_header;
    }

    public PositionStatus getTabType() {
        return PositionStatus.OPEN;
    }
}

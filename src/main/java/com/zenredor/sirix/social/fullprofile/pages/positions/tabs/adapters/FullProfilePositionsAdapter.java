/*
 * Fills one positions tab's list view with rows built from trades. Every row shows the instrument
 * name and icon. The tab type given at construction decides which trade subclass each element is
 * cast to and which columns PositionFormatter fills. Open rows get the action, the open price and
 * the profit/loss scaled by 100. Closed rows get the action and the scaled profit/loss. Pending
 * rows get a colored order-type label and the price. Rows are reused through a PositionViewHolder
 * stored in the view tag.
 */
package com.zenredor.sirix.social.fullprofile.pages.positions.tabs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.fullprofile.pages.positions.PositionStatus;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.v2.model.trade.ClosedTrade;
import com.zenredor.sirix.v2.model.trade.OpenTrade;
import com.zenredor.sirix.v2.model.trade.PendingTrade;
import com.zenredor.sirix.v2.model.trade.TradeBase;
import com.zenredor.sirix.view.TwoColorsTextView;

import java.util.ArrayList;

public class FullProfilePositionsAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<TradeBase> mData;
    /**
     * Must match the runtime class of every element in mData, or the casts in getView throw
     * ClassCastException.
     */
    private PositionStatus mTabType;
    private int mLayoutResourceId;

    public FullProfilePositionsAdapter(Context context, ArrayList<TradeBase> data, PositionStatus tabType,
                                       int layoutResourceId) {
        mContext = context;
        mData = data;
        mTabType = tabType;
        mLayoutResourceId = layoutResourceId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView index mData directly and assume it
        // is not null.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        PositionViewHolder holder;

        // A row is inflated only when none is being reused. The holder kept in its tag saves
        // repeated lookups on later passes.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(mLayoutResourceId, parent, false);
            holder = new PositionViewHolder();
            holder.icon = (ImageView) row.findViewById(R.id.icon);
            holder.column1 = (TextView) row.findViewById(R.id.profile_tab_column_1);
            holder.column2 = (TextView) row.findViewById(R.id.profile_tab_column_2);
            holder.column3 = (TextView) row.findViewById(R.id.profile_tab_column_3);
            holder.column4 = (TextView) row.findViewById(R.id.profile_tab_column_4);
            row.setTag(holder);
        } else {
            holder = (PositionViewHolder) row.getTag();
        }
        String instName = mData.get(position).getInstrumentName();
        holder.column1.setText(instName);

        UiHelper.setCarouselImage(instName, holder.icon);
        switch (mTabType) {
            case OPEN:
                OpenTrade trade = (OpenTrade) mData.get(position);
                PositionFormatter.setColorByAction(holder.column2, String.valueOf(trade.getTradeActionType()));
                holder.column3.setText(String.valueOf(trade.getOpenPrice()));
                // Profit/loss is passed as a string and scaled by 100 before formatting: 0.05
                // becomes 5.00.
                PositionFormatter.setPercent(holder.column4, String.valueOf(trade.getProfitLoss()));

                break;
            case CLOSE:
                ClosedTrade closedTrade = (ClosedTrade) mData.get(position);
                PositionFormatter.setColorByAction(holder.column2, String.valueOf(closedTrade.getTradeActionType()));
                PositionFormatter.setPercent(holder.column3, String.valueOf(closedTrade.getProfitLoss()));
                break;
            case PENDING:
                PendingTrade order = (PendingTrade) mData.get(position);
                int orderType = order.getPendingType();
                // Column 2 in the pending row layout must be a TwoColorsTextView, or this cast
                // fails.
                PositionFormatter.setColorByOrderType((TwoColorsTextView) holder.column2, orderType);
                // The label is the short buy/sell string, then a space, then the limit or stop
                // name.
                holder.column2.setText(PositionFormatter.getOrderTypeShort(orderType) + " " + PositionFormatter.getOrderTypeName(orderType));
                PositionFormatter.setAmount(holder.column3, String.valueOf(order.getPrice()));
                break;
            default:
                break;
        }

        return row;
    }

    public void setData(ArrayList<TradeBase> data) {
        mData = data;
    }
}

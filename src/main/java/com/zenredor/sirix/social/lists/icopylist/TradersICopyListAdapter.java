/*
 * Adds uncopy behaviour to the rows built by the base adapter. onBindViewHolder labels each row's
 * action button and tags it with that row's CopierInfo. onItemClicked maps a tapped view id to a
 * listener call: the action button becomes onUncopyClicked and any other view becomes
 * onCardClicked, each given the item's nickname.
 */
package com.zenredor.sirix.social.lists.icopylist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.lists.BaseTradersCopyingAndWatchingAdapter;
import com.zenredor.sirix.social.lists.BaseTradersCopyingAndWatchingAdapter.ViewHolder;
import com.zenredor.sirix.v2.model.CopierInfo;

public class TradersICopyListAdapter extends BaseTradersCopyingAndWatchingAdapter {

    private TradersICopyListener tradersICopyListener;

    public TradersICopyListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.mActionButton.setText(mContext.getString(R.string.uncopy));
        // The tag is set again on every bind, so a recycled row never keeps the previous item;
        // position must be a valid index into mMastersData.
        viewHolder.mActionButton.setTag(mMastersData.get(position));
        viewHolder.mActionButton.setOnClickListener(mOnClickListener);

    }

    @Override
    protected void onItemClicked(int viewId, CopierInfo item) {
        switch (viewId) {

            case R.id.action_button: {
                // With no listener set through setOnTradersICopyListener, taps are ignored.
                if (tradersICopyListener != null) {
                    tradersICopyListener.onUncopyClicked(item.nickname);
                }
                break;
            }

            default: {
                if (tradersICopyListener != null) {
                    tradersICopyListener.onCardClicked(item.nickname);
                }
                break;
            }
        }
    }

    public void setOnTradersICopyListener(TradersICopyListener tradersICopyListener) {
        this.tradersICopyListener = tradersICopyListener;
    }
}

/*
 * Feeds a RecyclerView with one row per CopierInfo, showing its nickname, avatar and a profit
 * figure. Rows are inflated in onCreateViewHolder, which attaches the one shared click listener to
 * every row view, and filled in onBindViewHolder through the views cached by TabRowViewHolder. The
 * list is held by reference: getData returns the held list and setData swaps in the given one
 * without copying it.
 */
package com.zenredor.sirix.social.fullprofile.pages.community.tabs.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.avatar.AvatarImageLoader;
import com.zenredor.sirix.social.avatar.AvatarImageLoaderImpl;
import com.zenredor.sirix.social.fullprofile.pages.positions.tabs.adapters.PositionFormatter;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.v2.model.CopierInfo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CommunityTabAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * May be null after setData(null); getItemCount then reports zero rows.
     */
    private ArrayList<CopierInfo> mMasters;
    private View.OnClickListener mOnClickListener;
    private AvatarImageLoader mAvatarManager;

    public CommunityTabAdapter(Context context, View.OnClickListener listener) {
        mContext = context;
        mOnClickListener = listener;
        mAvatarManager = AvatarImageLoaderImpl.getInstance(UiHelper.getSocialAvatarBackground(mContext));
        mMasters = new ArrayList<CopierInfo>();
    }

    public ArrayList<CopierInfo> getData() {
        return mMasters;
    }

    public void setData(ArrayList<CopierInfo> masters) {
        mMasters = masters;
    }

    @Override
    public int getItemCount() {
        return mMasters != null ? mMasters.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TabRowViewHolder holder = (TabRowViewHolder) viewHolder;
        holder.nickname.setText(mMasters.get(position).nickname);
        String url = mMasters.get(position).avatar;
        mAvatarManager.loadAvatar(holder.avatar, mContext, url,
                UiHelper.getCurrentSession());
        // cumulativePnl is scaled by 100 before formatting, so 0.125 is passed as 12.500; a null
        // cumulativePnl throws NullPointerException here.
        PositionFormatter.setProfit(holder.profitLoss, mMasters.get(position).cumulativePnl
                .multiply(BigDecimal.valueOf(100)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Replaces the constructor's context with the parent's, which onBindViewHolder later hands
        // to the avatar loader.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_community_tab_row, viewGroup, false);
        view.setOnClickListener(mOnClickListener);
        return new TabRowViewHolder(this, view);
    }
}

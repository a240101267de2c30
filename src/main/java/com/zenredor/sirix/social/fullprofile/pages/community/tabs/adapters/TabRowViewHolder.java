/*
 * Caches the avatar, nickname and profit views of one community row, found once by id when the row
 * is created.
 */
package com.zenredor.sirix.social.fullprofile.pages.community.tabs.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.view.TwoColorsTextView;

class TabRowViewHolder extends RecyclerView.ViewHolder {

    final CommunityTabAdapter adapter;
    ImageView avatar;
    TextView nickname;
    TwoColorsTextView profitLoss;

    /**
     * The casts assume the row layout's ids point to these view types; otherwise a
     * ClassCastException is thrown here.
     */
    public TabRowViewHolder(CommunityTabAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatar = (ImageView) itemView.findViewById(R.id.image);
        nickname = (TextView) itemView.findViewById(R.id.friend_nickname);
        profitLoss = (TwoColorsTextView) itemView.findViewById(R.id.pl_value);
    }
}

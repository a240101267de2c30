/*
 * A MiniCardAdapter whose holders get both bodies inflated into the scroll area at creation, so
 * CardPresenter can show either body by index. The extra methods rename inherited ones or change
 * copy state by nickname, then ask the container to redraw, which rebinds the buttons with fresh
 * listeners.
 */
package com.zenredor.sirix.social.cardview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.social.cardview.CardContainer;
import com.zenredor.sirix.social.cardview.CardEventListener;
import com.zenredor.sirix.social.cardview.CardViewType;
import com.zenredor.sirix.social.cardview.cardviews.SocialViewHolder;
import com.zenredor.sirix.v2.model.CopierProfile;

import java.util.ArrayList;

/**
 * The single card of a full profile. Its holder carries both bodies, stats and copy controls, and
 * the host switches between them instead of redrawing a row.
 */
public class FullProfileAdapter extends MiniCardAdapter {

    public FullProfileAdapter(Context context, boolean tradeEnabled, CardContainer container) {
        // The argument order differs from the superclass: the trade flag is second here and third
        // there.
        super(context, container, tradeEnabled);
    }

    @Override
    public SocialViewHolder createHolder(View view, CardViewType viewType) {
        ViewGroup area = (ViewGroup) view.findViewById(R.id.social_card_scroll_area);
        // The empty-area check keeps a reused view from getting a second pair of bodies; the
        // inflation order fixes index 0 as the chart and index 1 as the copy toggle.
        if (area != null && area.getChildCount() == 0) {
            LayoutInflater inflater = LayoutInflater.from(view.getContext());
            inflater.inflate(R.layout.v_experience_daily_pl_chart, area, true);
            inflater.inflate(R.layout.v_copy_type_toggle, area, true);
            // The card opens on its stats; CardPresenter switches the bodies from then on.
            area.getChildAt(1).setVisibility(View.GONE);
        }
        return super.createHolder(view, viewType);
    }

    public ArrayList<CardItem> getCards() {
        return getItems();
    }

    public void setCards(ArrayList<CopierProfile> traders, CopyType copyType, CardViewType viewType) {
        setData(traders, copyType, viewType);
    }

    public void setListener(CardEventListener listener) {
        setCardListener(listener);
    }

    /**
     * Every card with that nickname is updated, and the container refreshes even when no card
     * matched.
     */
    public void setCopyType(String nickname, CopyType copyType) {
        for (CardItem item : items) {
            if (TextUtils.equals(item.trader.nickname, nickname)) {
                item.copyType = copyType;
            }
        }
        container.refreshData();
    }

    /**
     * Once a trader is watched, copying goes on from the copy face.
     */
    public void handleCopyClick(String nickname) {
        // Each match is marked FOLLOW before its face flips, so the copy face opens with the
        // trader already watched.
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).trader.nickname, nickname)) {
                items.get(i).copyType = CopyType.FOLLOW;
                showFace(items.get(i), i, CardViewType.COPY);
            }
        }
    }

    /**
     * Rebinds the card, which gives its buttons fresh click listeners for the current state.
     */
    public void createClickListener() {
        container.refreshData();
    }
}

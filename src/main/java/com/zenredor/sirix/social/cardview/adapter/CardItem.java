/*
 * Mutable record shared by MiniCardAdapter and its click listener: showFace, setCopyType and
 * handleCopyClick change the fields in place, and the next bind reads them.
 */
package com.zenredor.sirix.social.cardview.adapter;

import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.social.cardview.CardViewType;
import com.zenredor.sirix.v2.model.CopierProfile;

/**
 * One trader card: the trader, how the user follows them (null or UN_FOLLOWED when not at all)
 * and the face the card shows.
 */
public class CardItem {

    public CopierProfile trader;
    public CopyType copyType;
    public CardViewType viewType;

    CardItem(CopierProfile trader, CopyType copyType, CardViewType viewType) {
        this.trader = trader;
        this.copyType = copyType;
        this.viewType = viewType;
    }
}

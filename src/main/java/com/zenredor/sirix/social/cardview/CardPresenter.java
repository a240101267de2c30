/*
 * Looks up the scroll area from the card's root view on every call and leaves exactly one child
 * visible; FullProfileAdapter's inflation order makes index 0 the chart and index 1 the copy
 * toggle.
 */
package com.zenredor.sirix.social.cardview;

import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.cardview.cardviews.SocialCard;

/**
 * Switches a full-profile card between its two bodies in the scroll area: the stats and chart
 * (first child) and the copy controls (second child).
 */
public class CardPresenter {

    private final SocialCard card;

    public CardPresenter(SocialCard card) {
        this.card = card;
    }

    public void showCopy() {
        showBody(1);
    }

    public void showInfo() {
        showBody(0);
    }

    private void showBody(int index) {
        ViewGroup area = (ViewGroup) card.getRootView().findViewById(R.id.social_card_scroll_area);
        // A root without the scroll area leaves the card unchanged; an index past the last child
        // would hide every child.
        if (area == null) {
            return;
        }
        for (int i = 0; i < area.getChildCount(); i++) {
            area.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }
}

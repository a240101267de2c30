/*
 * Common view operations for a social card: reaching its body, root view and view type, and hiding
 * its buttons or its header.
 */
package com.zenredor.sirix.social.cardview.cardviews;

import android.support.annotation.NonNull;
import android.view.View;

import com.zenredor.sirix.social.cardview.CardBodyView;
import com.zenredor.sirix.social.cardview.CardViewType;

public interface SocialCard {
    @NonNull CardBodyView getBody();
    View getRootView();
    CardViewType getViewType();
    void setViewType(CardViewType type);
    void hideAllButtons();
    void hideCardHeader();
}

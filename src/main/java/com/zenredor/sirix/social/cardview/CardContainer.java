/*
 * Host of the cards, refreshed per card by group index or view type, or as a whole.
 */
package com.zenredor.sirix.social.cardview;

public interface CardContainer {

    void notifyCardChanged(int groupIndex);

    void notifyCardChanged(CardViewType type);

    void refreshData();
}

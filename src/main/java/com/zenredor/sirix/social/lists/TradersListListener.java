package com.zenredor.sirix.social.lists;

/**
 * Contract for a traders list to report when a refresh is asked for and when that refresh ends.
 */
public interface TradersListListener {
    void onRefreshRequested();

    void onRefreshFinished();
}

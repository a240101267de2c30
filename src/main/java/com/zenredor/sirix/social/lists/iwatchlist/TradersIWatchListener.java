/*
 * Copy, unwatch and card tap callbacks, each keyed by the trader's nickname.
 */
package com.zenredor.sirix.social.lists.iwatchlist;

public interface TradersIWatchListener {

    void onCopyClicked(String nickname);

    void onUnwatchClicked(String nickname, String contextKey);

    void onCardClicked(String nickname);
}

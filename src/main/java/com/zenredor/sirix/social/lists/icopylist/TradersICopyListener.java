/*
 * Uncopy and card tap callbacks, each keyed by the trader's nickname.
 */
package com.zenredor.sirix.social.lists.icopylist;

import java.io.Serializable;

public interface TradersICopyListener extends Serializable {

    void onUncopyClicked(String nickname);

    void onCardClicked(String nickname);
}

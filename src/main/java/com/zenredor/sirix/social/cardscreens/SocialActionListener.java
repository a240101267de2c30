/*
 * Callback contract through which a social page passes user actions back to its host: copy,
 * uncopy, watch, unwatch, a copy press check and opening a full profile, plus two popup requests.
 * Copy and watch take a MessageListener; uncopy and unwatch take a TradersListListener.
 */
package com.zenredor.sirix.social.cardscreens;

import com.zenredor.sirix.callbacks.MessageListener;
import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.social.lists.TradersListListener;

import java.math.BigDecimal;

public interface SocialActionListener {

    void onCopy(String name, BigDecimal amount, CopyType copyType, MessageListener listener);

    void onUncopy(String name, TradersListListener listener);

    void onWatch(String name, double multiplier, MessageListener listener);

    boolean onCopyPressed(String name, String copyName);

    void onUnwatch(String name, TradersListListener listener);

    void showDiversityExceededPopup();

    void showCopyIsDisabledPopup();

    void onOpenFullProfile(String name);
}

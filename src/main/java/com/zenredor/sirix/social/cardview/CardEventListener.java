/*
 * Card-level callbacks keyed by username: watch, copy, uncopy, unwatch, the copy press check,
 * opening a full profile and the diversity popup. Unlike SocialActionListener, these callbacks
 * take no result listener.
 */
package com.zenredor.sirix.social.cardview;

import com.zenredor.sirix.model.backend.data.social.CopyType;

import java.math.BigDecimal;

public interface CardEventListener {

    void onWatch(String username, double multiplier);

    void onCopy(String username, BigDecimal minCopy, CopyType copyType);

    boolean onCopyPressed(String username, String copyName);

    void onUnwatch(String username);

    void onUncopy(String username);

    void showDiversityExceededPopup();

    void onOpenFullProfile(String username);
}

/*
 * Receiver for avatar clicks on opened positions, keyed by the avatar string.
 */
package com.zenredor.sirix.positions.brief;

public interface OpenPositionsListener {
    void onOpenPositionAvatarClicked(String avatar);
}

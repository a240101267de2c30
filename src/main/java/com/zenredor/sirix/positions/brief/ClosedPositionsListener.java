/*
 * Callback a host implements to learn whose avatar was tapped among closed positions.
 */
package com.zenredor.sirix.positions.brief;

public interface ClosedPositionsListener {

    void onClosedPositionAvatarClicked(final String nickname);

}

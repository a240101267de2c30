/*
 * Callback that receives the avatar string of a clicked avatar.
 */
package com.zenredor.sirix.positions.brief;

public interface AvatarCallback {
    void onAvatarClicked(String avatar);
}

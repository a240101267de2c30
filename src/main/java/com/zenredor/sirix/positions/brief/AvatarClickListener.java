/*
 * Callback contract for reacting to a tapped avatar, given the nickname tied to it.
 */
package com.zenredor.sirix.positions.brief;

public interface AvatarClickListener {
    
    public void onAvatarClicked(String nickname);

}

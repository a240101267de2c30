/*
 * Forwards avatar taps to the closed-positions fragment's listener and passes the nickname through
 * unchanged.
 */
package com.zenredor.sirix.positions.brief;

class ClosedPositionsAvatarListener implements AvatarClickListener {
    final ClosedPositionsFragment fragment;

    ClosedPositionsAvatarListener(ClosedPositionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAvatarClicked(String nickname) {
        // If no listener is attached, the tap is dropped without any effect.
        if (fragment.mClosedPositionsFragmentListener != null) {
            fragment.mClosedPositionsFragmentListener.onClosedPositionAvatarClicked(nickname);
        }
    }

}

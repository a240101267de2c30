/*
 * Forwards avatar clicks from an opened-positions list to the owning fragment's optional
 * OpenPositionsListener.
 */
package com.zenredor.sirix.positions.brief;

class FragmentAvatarCallback implements AvatarCallback {
    final OpenedPositionsFragment fragment;

    FragmentAvatarCallback(OpenedPositionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAvatarClicked(String avatar) {
        // The fragment's listener is read at click time, so a listener set after this callback was
        // created is still used. With no listener set, the click is dropped.
        if (this.fragment.mOpenPositionsFragmentListener != null) {
            this.fragment.mOpenPositionsFragmentListener.onOpenPositionAvatarClicked(avatar);
        }

    }
}

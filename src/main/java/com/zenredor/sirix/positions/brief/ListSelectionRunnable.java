/*
 * When run, jumps the fragment's list straight to its stored mSelectedPosition without a smooth
 * scroll.
 */
package com.zenredor.sirix.positions.brief;

class ListSelectionRunnable implements Runnable {
    final ListPositionsFragment fragment;

    ListSelectionRunnable(ListPositionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mList.setSelection(fragment.mSelectedPosition);
    }

}

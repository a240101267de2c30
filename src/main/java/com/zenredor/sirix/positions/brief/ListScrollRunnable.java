/*
 * Smoothly scrolls the fragment's list a few rows past an expanded group so the rows after it come
 * into view.
 */
package com.zenredor.sirix.positions.brief;

class ListScrollRunnable implements Runnable {
    final ListGroupExpandListener listener;
    final int position;

    ListScrollRunnable(ListGroupExpandListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        final int type = listener.fragment.getPositionType();
        // Type 3 scrolls three rows past the group and every other type scrolls four. For example,
        // group 2 scrolls to row 6, or to row 5 for type 3.
        if (type != 3) {
            listener.fragment.mList.smoothScrollToPosition(position + 4);
        } else {
            listener.fragment.mList.smoothScrollToPosition(position + 3);
        }
    }
}

/*
 * Tells the fragment a group expanded, then posts a scroll to the UI handler. The scroll runs
 * after the current expansion event has finished, not inside it.
 */
package com.zenredor.sirix.positions.brief;

import android.widget.ExpandableListView;

import xdroid.core.Global;

class ListGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final ListPositionsFragment fragment;

    ListGroupExpandListener(ListPositionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        fragment.onItemExpanded(groupPosition);
        Global.getUiHandler().postDelayed(new ListScrollRunnable(this, groupPosition), 0L);
    }
}

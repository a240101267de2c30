/*
 * Passes each group collapse in the expandable list to the fragment's onItemCollapsed, along with
 * the group's position.
 */
package com.zenredor.sirix.positions.brief;

import android.widget.ExpandableListView;

class ListGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final ListPositionsFragment fragment;
    ListGroupCollapseListener(ListPositionsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onGroupCollapse(int groupPosition) {
        fragment.onItemCollapsed(groupPosition);
    }
}

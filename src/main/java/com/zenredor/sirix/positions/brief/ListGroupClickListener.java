/*
 * Handles group taps in the positions expandable list by expanding or collapsing the tapped group
 * itself. For the last group, it also adds or removes the fragment's footer view. It reads and
 * updates the fragment's mFooter and mIsFooterAdded state, so the footer is added only while that
 * flag is false.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;
import android.widget.ExpandableListView;

class ListGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ListPositionsFragment fragment;

    ListGroupClickListener(ListPositionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
        final int childCount = fragment.mAdapter.getGroupCount();

        // On the last group, the first tap adds the footer and the next tap removes it. A tap on
        // any other group removes the footer if one exists.
        if (groupPosition == childCount - 1) {
            if (fragment.mFooter != null) {
                if (!fragment.mIsFooterAdded) {
                    fragment.mIsFooterAdded = true;

                    parent.addFooterView(fragment.mFooter, null, false);
                    // The adapter is set again after the footer is added, and the selection is
                    // then moved back to the tapped group.
                    parent.setAdapter(fragment.mAdapter);

                    parent.setSelection(groupPosition);
                } else {
                    fragment.removeFooter(parent);
                }
            }
        } else {
            if (fragment.mFooter != null) {
                fragment.removeFooter(parent);
            }
        }

        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition, false);
        }
        // Returning true marks the click as handled, so the list's built-in expand or collapse
        // does not run a second time.
        return true;
    }
}

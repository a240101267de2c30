/*
 * Forwards item clicks from an adapter view to the fragment with the parent and the clicked
 * position. The clicked view and row id are ignored.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListPositionsFragment fragment;
    ListItemClickListener(ListPositionsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onItemClicked(parent, position);
    }
}

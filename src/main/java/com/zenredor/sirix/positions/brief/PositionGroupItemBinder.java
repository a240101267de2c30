/*
 * Binds group header items by writing each item's title into the standard text1 view. New views
 * need no setup.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;
import android.widget.TextView;

import xdroid.adapter.ViewBinder;

public class PositionGroupItemBinder implements ViewBinder {
    @Override
    public void onNewView(int position, View view) {
        // do nothing
    }
    public void bindItem(int position, View view, PositionGroupItem itemData) {
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        // Layouts that lack text1 are skipped rather than causing a failure.
        if (textView != null) {
            textView.setText(itemData.title);
        }
    }
    @Override
    public void onNewData(int position, View view, Object itemData) {
        // The untyped data is cast to PositionGroupItem, so passing any other item type throws
        // here.
        bindItem(position, view, (PositionGroupItem) itemData);
    }
}

/*
 * Adapts PositionGroupItem entries to views, using each item's group ordinal as its item id.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;

import xdroid.adapter.AdapterExt;

public class PositionGroupAdapter extends AdapterExt<PositionGroupItem, View> {

    @Override
    public long getItemId(int position) {
        return Long.valueOf(getData().get(position).group.ordinal());
    }
}

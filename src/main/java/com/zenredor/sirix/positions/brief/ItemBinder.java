/*
 * List row binder contract that extends ViewBinder with a view-type code and with hooks for
 * binding a row's details and reacting when the row is selected.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;

import xdroid.adapter.ViewBinder;

public interface ItemBinder<D> extends ViewBinder<D, View> {
    int getViewType();

    void bindItemDetails(int index, View view, D data, boolean selected);

    void onItemSelected(int index, View view, boolean selected);
}

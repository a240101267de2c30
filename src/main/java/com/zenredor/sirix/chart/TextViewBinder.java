package com.zenredor.sirix.chart;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import xdroid.adapter.ViewBinder;

/**
 * Binds cursor view
 */
public class TextViewBinder implements ViewBinder {
    @Override
    public void onNewData(int position, View view, Object data) {

        // The casts throw ClassCastException if the view is not a TextView or the data is not a
        // Cursor.
        bindCursorText(position, (TextView) view, (Cursor) data);
    }

    @Override
    public void onNewView(int position, View view) {
        setupView(position, (TextView) view);
    }

    /**
     * Method invoked when new cursor view is created. Should implement layout, paddings etc...
     * @param position will often not be used
     * @param view view to setup
     */
    public void setupView(int position, TextView view) {
        // sample implementation is left empty
    }

    /**
     * Method invoked on new cursor data, to bind new data to view
     * @param position will often be not used
     * @param view target view where final data will be bound
     * @param dataItem cursor object to be bound to view
     */
    public void bindCursorText(int position, TextView view, Cursor dataItem) {

        // will use text column at position 1, not id/index 0
        String text = dataItem.getString(1);

        view.setText(text);
    }

}

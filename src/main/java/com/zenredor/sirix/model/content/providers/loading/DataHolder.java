/*
 * Contract for a RAM store: values go in all at once from a ContentValues, come out one column at
 * a time, and are cleared together.
 */
package com.zenredor.sirix.model.content.providers.loading;

import android.content.ContentValues;

/**
 * In-memory store of column values behind a RAM-only content provider.
 */
public interface DataHolder {

    void clear();

    Object getValue(String columnName);

    void setValue(ContentValues values);
}

/*
 * Keeps loading-state values keyed by column name in a thread-safe map: setValue merges a
 * ContentValues batch, getValue reads one entry, and clear empties it.
 */
package com.zenredor.sirix.model.content.providers.loading;

import android.content.ContentValues;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataHolderImpl implements DataHolder {
    private final Map<String, Object> mValues = new ConcurrentHashMap<>();

    @Override
    public void clear() {
        mValues.clear();
    }

    @Override
    public Object getValue(String columnName) {
        return mValues.get(columnName) != null ? mValues.get(columnName) : null;
    }

    @Override
    public void setValue(ContentValues values) {
        for (Map.Entry<String, Object> value : values.valueSet()) {
            String key = value.getKey();
            Object objectValue = value.getValue();
            // ConcurrentHashMap rejects null values, so a null in the batch removes the key
            // instead, and getValue then returns null for it.
            if (objectValue != null) {
                mValues.put(key, objectValue);
            } else {
                mValues.remove(key);
            }
        }
    }
}

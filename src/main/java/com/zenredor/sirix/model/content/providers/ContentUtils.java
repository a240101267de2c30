package com.zenredor.sirix.model.content.providers;

import android.database.Cursor;
import android.database.MatrixCursor;

/**
 * Helpers for building cursors that hold values kept outside any database.
 */
public class ContentUtils {
    
    /**
     * Creates an in memory cursor which has the column names {@code columnNames} and a single row which has the values {@code values}.
     * @param columnNames Array of column names.
     * @param values Row values choresponding with the columns.
     * @return Cursor with the provided columns and single row.
     */
    public static Cursor createKeyValueCursor(String[] columnNames, Object[] values) {
        // The row values must line up with columnNames in order and count for addRow to accept
        // them.
        MatrixCursor cursor = new MatrixCursor(columnNames);
        cursor.addRow(values);
        return cursor;
    }

}

package com.zenredor.sirix.model.content;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A base content facade for the provider object classes.
 */
public interface BaseContentFacade extends ContentValuesFactoryHolder {

    /**
     * The state of the provider record.
     */
    enum State {
        /**
         * Indicates that the data is actual and can be used by the user.
         */
        READY,
        /**
         * Indicates that the record inserting is in progress.
         */
        INSERTING,
        /**
         * Indicates that the record modifying is in progress.
         */
        UPDATING,
        /**
         * Indicates that the record deleting is in progress.
         */
        DELETING;

        /**
         * Reads the "_state" column. A missing or null value gives null, while an unknown name
         * makes valueOf throw IllegalArgumentException.
         */
        public static State get(ContentValues values) {
            String state = values.getAsString("_state");
            return state != null ? valueOf(state) : null;
        }

        public static State get(Cursor cursor) {
            State result = null;
            // getColumnIndex returns -1 when the cursor has no "_state" column, and that case
            // yields null instead of an exception.
            int index = cursor.getColumnIndex("_state");
            if (index >= 0 && !cursor.isNull(index)) {
                String state = cursor.getString(index);
                if (state != null) {
                    result = valueOf(state);
                }
            }
            return result;
        }
    }
}

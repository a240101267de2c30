/*
 * Reads session status from the cursor's current row, column sessionIdStatus: 1 means active, 0
 * inactive.
 */
package com.zenredor.sirix.selfregistration.flow;

import android.database.Cursor;

public class SessionStatusCursor implements SessionStatus {

    private Cursor cursor;


    public SessionStatusCursor(Cursor cursor) {
        this.cursor = cursor;
    }


    @Override
    public boolean isSessionActive() {
        int index = cursor.getColumnIndex("sessionIdStatus");
        // A missing column, or any value other than 0 and 1, makes both methods return false.
        return index != -1 && cursor.getInt(index) == 1;
    }

    @Override
    public boolean isSessionInactive() {
        int index = cursor.getColumnIndex("sessionIdStatus");
        return index != -1 && cursor.getInt(index) == 0;
    }
}

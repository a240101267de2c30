/*
 * Single-method callback that sees both sides of the change: one ContentValues per matched row
 * from before the update, plus the applied values and the selection.
 */
package com.zenredor.sirix.model.content.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Told by StatefulContentProvider when rows were updated and set READY; gets their old contents and the new values.
 */
public interface AfterUpdateListener {

	void onAfterUpdate(Context context, Uri notifyUri, ContentValues[] oldValues, ContentValues values, String where, String[] selectionArgs);
}

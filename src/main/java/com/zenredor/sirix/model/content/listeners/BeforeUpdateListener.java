/*
 * Single-method callback for the pending phase of an update: each old row arrives as one
 * ContentValues, together with the requested values and the selection.
 */
package com.zenredor.sirix.model.content.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Told by StatefulContentProvider when rows are marked UPDATING; gets their old contents and the requested values.
 */
public interface BeforeUpdateListener {

	void onBeforeUpdate(Context context, Uri notifyUri, ContentValues[] oldValues, ContentValues values, String where, String[] selectionArgs);
}

/*
 * Single-method callback for the pending phase of an insert: it receives the row's values and the
 * notify URI before confirmation.
 */
package com.zenredor.sirix.model.content.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Told by StatefulContentProvider when a row is stored as INSERTING, i.e. before the change is confirmed.
 */
public interface BeforeInsertListener {

	void onBeforeInsert(Context context, Uri notifyUri, ContentValues values);
}

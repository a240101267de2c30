/*
 * Single-method callback for the first phase of a delete: the rows still exist here, and each
 * one's values arrive as one ContentValues.
 */
package com.zenredor.sirix.model.content.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Told by StatefulContentProvider when rows are marked DELETING; gets their contents.
 */
public interface BeforeDeleteListener {

	void onBeforeDelete(Context context, Uri notifyUri, String where, String[] selectionArgs, ContentValues[] values);
}

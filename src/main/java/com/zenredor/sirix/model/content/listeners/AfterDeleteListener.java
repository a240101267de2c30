/*
 * Single-method callback: the rows no longer exist, so it gets the selection that matched and one
 * ContentValues per removed row.
 */
package com.zenredor.sirix.model.content.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Told by StatefulContentProvider when rows were removed physically; gets their contents.
 */
public interface AfterDeleteListener {

	void onAfterDelete(Context context, Uri notifyUri, String where, String[] selectionArgs, ContentValues[] values);
}

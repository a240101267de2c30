/*
 * Single-method callback that receives the stored row's values together with the notify URI passed
 * alongside them.
 */
package com.zenredor.sirix.model.content.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Told by StatefulContentProvider when a row is stored as READY, i.e. the insert is confirmed.
 */
public interface AfterInsertListener {

	void onAfterInsert(Context context, Uri notifyUri, ContentValues values);
}

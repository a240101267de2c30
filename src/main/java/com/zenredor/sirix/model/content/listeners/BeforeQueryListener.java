/*
 * Single-method hook that receives the query's URI, projection, selection, selection arguments and
 * sort order before the query runs.
 */
package com.zenredor.sirix.model.content.listeners;

import android.content.Context;
import android.net.Uri;

/**
 * Told by StatefulContentProvider before it runs a query.
 */
public interface BeforeQueryListener {

	void onBeforeQuery(Context context, Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder);
}

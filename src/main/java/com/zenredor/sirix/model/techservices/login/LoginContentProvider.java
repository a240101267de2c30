/*
 * Holds the most recent login status in a DataHolder and exposes it as a content provider, plus
 * static helpers that send async operations through one shared LoginAsyncQueryHandler. That
 * handler is created in onCreate, and every static helper does nothing while it is still null. A
 * listener added before then is dropped, not queued. insert stores values, query projects them
 * into a one-row MatrixCursor, delete clears them, and update is rejected.
 */
package com.zenredor.sirix.model.techservices.login;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.model.content.providers.loading.DataHolder;
import com.zenredor.sirix.model.content.providers.loading.DataHolderImpl;

public class LoginContentProvider extends ContentProvider {

    private static final String LOG_TAG = LoginContentProvider.class.getName();

    /**
     * Shared by all callers; assigned in onCreate only when a Context is available, and replaced
     * if onCreate runs again, which drops listeners held by the old handler.
     */
    private static LoginAsyncQueryHandler sLoginAsyncQueryHandler;

    /**
     * The authority is the brand's application id followed by this class's qualified name, so each
     * brand build gets its own authority.
     */
    public static final Uri URI = Uri.parse("content://" + getAuthority());

    private DataHolder mDataHolderHolder;

    public static void addLoginAsyncQueryHandlerListener(LoginAsyncQueryHandler.LoginAsyncQueryHandlerListener loginAsyncQueryHandlerListener) {
        if (sLoginAsyncQueryHandler != null) {
            sLoginAsyncQueryHandler.addListener(loginAsyncQueryHandlerListener);
        }
    }

    public static void asyncClearData() {
        if (sLoginAsyncQueryHandler != null) {
            sLoginAsyncQueryHandler.clearData();
        }
    }

    public static void asyncInsert(Uri uri, ContentValues initialValues) {
        if (sLoginAsyncQueryHandler != null) {
            writeInLog("asyncInsert");
            sLoginAsyncQueryHandler.insert(uri, initialValues);
        }
    }

    public static void asyncQuery(Uri uri, String[] projection) {
        if (sLoginAsyncQueryHandler != null) {
            sLoginAsyncQueryHandler.query(uri, projection);
        }
    }

    private static String getAuthority() {
        return BrandConfig.getApplicationId() + ".com.zenredor.sirix.model.techservices.login.LoginContentProvider";
    }

    public static void removeLoginAsyncQueryHandlerListener(LoginAsyncQueryHandler.LoginAsyncQueryHandlerListener loginAsyncQueryHandlerListener) {
        if (sLoginAsyncQueryHandler != null) {
            sLoginAsyncQueryHandler.removeListener(loginAsyncQueryHandlerListener);
        }
    }

    private static void writeInLog(String msg) {
    }

    /**
     * Ignores uri and selection and returns 0 even when data was cleared.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        writeInLog("Clear data holder");
        if (mDataHolderHolder != null) {
            mDataHolderHolder.clear();
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        writeInLog("Insert: " + uri);
        // Both insert and query create the holder lazily, whichever runs first.
        if (mDataHolderHolder == null) {
            mDataHolderHolder = new DataHolderImpl();
        }
        mDataHolderHolder.setValue(values);
        return uri;
    }

    @Override
    public boolean onCreate() {
        writeInLog("onCreate");
        if (getContext() != null) {
            sLoginAsyncQueryHandler = new LoginAsyncQueryHandler(getContext().getContentResolver());
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        writeInLog("Query");
        if (mDataHolderHolder == null) {
            mDataHolderHolder = new DataHolderImpl();
        }
        // The projection becomes the cursor's column list and is iterated below, so it must be
        // non-null. The cursor always has exactly one row.
        MatrixCursor cursor = new MatrixCursor(projection);
        MatrixCursor.RowBuilder builder = cursor.newRow();
        for (String columnName : projection) {
            LoginColumns column = LoginColumns.get(columnName);
            if (column != null) {
                // Each value is looked up in the holder by the column's mName, in projection
                // order; names unknown to LoginColumns get no value.
                builder.add(mDataHolderHolder.getValue(column.mName));
            }
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Status changes must go through insert.
        throw new UnsupportedOperationException("Update is not supported here");
    }

}

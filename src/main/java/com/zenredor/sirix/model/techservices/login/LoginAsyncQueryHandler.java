/*
 * Runs inserts, deletes and queries against the login status provider off the calling thread
 * through Android's AsyncQueryHandler, and passes the results on. A query's cursor goes to every
 * registered listener in onQueryComplete. A finished insert is not sent to listeners; it fires a
 * change notification on the provider URI instead, and observers answer that by starting a query.
 * Every start call here uses token 0 and no cookie, so completions cannot be told apart by token.
 */
package com.zenredor.sirix.model.techservices.login;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginAsyncQueryHandler extends AsyncQueryHandler {

    private static final String LOG_TAG = LoginAsyncQueryHandler.class.getName();

    private ContentResolver mContentResolver;

    /**
     * Listeners registered through LoginContentProvider; they are called in the order they were
     * added.
     */
    private final List<LoginAsyncQueryHandlerListener> mListeners;

    public LoginAsyncQueryHandler(ContentResolver cr) {
        super(cr);
        mContentResolver = cr;
        mListeners = new ArrayList<>();
        writeInLog("Create LoginAsyncQueryHandler");
    }

    public void addListener(LoginAsyncQueryHandlerListener loginAsyncQueryHandlerListener) {
        mListeners.add(loginAsyncQueryHandlerListener);
    }

    private static void writeInLog(String msg) {
    }

    /**
     * Deletes on the provider URI with no selection. Completion of a delete is not overridden, so
     * no notification or listener call follows a clear.
     */
    public void clearData() {
        startDelete(0, null, LoginContentProvider.URI, null, null);
    }

    public void insert(Uri uri, ContentValues values) {
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                writeInLog("INSERT ContentValues; Key: " + entry.getKey() + ", value: "
                        + entry.getValue());
            }
        }
        startInsert(0, null, uri, values);
    }

    @Override
    protected void onInsertComplete(int token, Object cookie, Uri uri) {
        super.onInsertComplete(token, cookie, uri);
        writeInLog("onInsert: " + uri);
        // Notifies the fixed provider URI rather than the uri that was inserted into, so observers
        // of LoginContentProvider.URI are woken whatever uri was passed to insert.
        mContentResolver.notifyChange(LoginContentProvider.URI, null);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        writeInLog("onQueryComplete: " + cursor);
        // Null entries are skipped. Callbacks arrive on the looper of the thread that created this
        // handler.
        for (LoginAsyncQueryHandlerListener loginAsyncQueryHandlerListener : mListeners) {
            if (loginAsyncQueryHandlerListener != null) {
                loginAsyncQueryHandlerListener.onCursor(cursor);
            }
        }
    }

    /**
     * Uses no selection or sort order, because the provider ignores both.
     */
    public void query(Uri uri, String[] projection) {
        startQuery(0, null, uri, projection, null, null, null);
    }

    public void removeListener(LoginAsyncQueryHandlerListener loginAsyncQueryHandlerListener) {
        mListeners.remove(loginAsyncQueryHandlerListener);
    }

    public interface LoginAsyncQueryHandlerListener {
        void onCursor(Cursor cursor);
    }

}

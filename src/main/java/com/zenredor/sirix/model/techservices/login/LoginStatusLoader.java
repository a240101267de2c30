/*
 * A support-library loader that delivers the latest login status as a LoginResult. While it is
 * started it observes LoginContentProvider.URI, and each change notification starts an async query
 * for all four columns. The handler passes the resulting cursor to this loader's listener, which
 * stores it and calls onContentChanged. loadInBackground then converts the stored cursor on a
 * worker thread. Both hooks are registered in onStartLoading and removed only in onReset, so a
 * stopped loader still receives notifications and cursors.
 */
package com.zenredor.sirix.model.techservices.login;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;

import xdroid.core.Global;

public class LoginStatusLoader extends AsyncTaskLoader<LoginResult> {

    private static final String LOG_TAG = LoginStatusLoader.class.getSimpleName();

    static void writeInLog(int hashCode, String msg) {
    }

    /**
     * volatile because the cursor is written in the handler callback and read in loadInBackground
     * on a worker thread.
     */
    volatile Cursor mCursor;

    private LoginAsyncQueryHandler.LoginAsyncQueryHandlerListener mLoginAsyncQueryHandlerListener = new LoginAsyncQueryHandler.LoginAsyncQueryHandlerListener() {
        @Override
        public void onCursor(Cursor cursor) {
            mCursor = cursor;
            // When started this forces a new load; when stopped it only marks the content as
            // changed.
            onContentChanged();
            writeInLog(LoginStatusLoader.this.hashCode(), "onContentChanged");
        }
    };

    /**
     * Callbacks run on the UI handler. The observer ignores what changed and re-queries the whole
     * record.
     */
    private ContentObserver mContentObserver = new ContentObserver(Global.getUiHandler()) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            writeInLog(LoginStatusLoader.this.hashCode(), "onChange - startAsyncQuery");
            LoginContentProvider.asyncQuery(LoginContentProvider.URI, new String[]{
                    LoginColumns.RESULT.mName, LoginColumns.FAIL_REASON.mName,
                    LoginColumns.MESSAGE.mName, LoginColumns.ANALYTICS_MESSAGE.mName});
        }
    };

    public LoginStatusLoader(Context context) {
        super(context);
    }

    @Override
    public LoginResult loadInBackground() {
        LoginResult loginResult = CursorConverter.getLoginResult(mCursor);
        writeInLog(hashCode(), "loadInBackground(): " + loginResult);
        return loginResult;
    }

    @Override
    protected void onReset() {
        super.onReset();
        writeInLog(hashCode(), "onReset");
        getContext().getContentResolver().unregisterContentObserver(mContentObserver);
        LoginContentProvider.removeLoginAsyncQueryHandlerListener(mLoginAsyncQueryHandlerListener);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // The takeContentChanged() call inside this message still runs and clears the loader's
        // pending-change flag.
        writeInLog(hashCode(), "onStartLoading:  takeContentChanged() = "
                + takeContentChanged());
        // notifyForDescendants is true, so changes to URIs below the provider URI also trigger a
        // query. Starting does not load by itself; the first result follows the next notification.
        getContext().getContentResolver().registerContentObserver(LoginContentProvider.URI, true,
                mContentObserver);
        LoginContentProvider.addLoginAsyncQueryHandlerListener(mLoginAsyncQueryHandlerListener);
    }

    static class CursorConverter {
        static LoginResult getLoginResult(Cursor cursor) {
            // Only the first row is read. A cursor without a RESULT column yields null, not a
            // failed result.
            cursor.moveToFirst();
            int resultIndex = cursor.getColumnIndex(LoginColumns.RESULT.mName);
            if (resultIndex == -1) {
                return null;
            }
            int resultValue = cursor.getInt(resultIndex);
            // 1 is the value setSuccessLoginStatus writes; any other value builds a failed result
            // from the other columns.
            if (resultValue == 1) {
                return new LoginResult(true);
            } else {
                RequestFailedInfo value = getRequestFailedInfo(cursor);
                return new LoginResult(false, value);
            }
        }

        private static RequestFailedInfo getRequestFailedInfo(Cursor cursor) {
            RequestFailReason failReason = null;
            int failReasonIndex = cursor.getColumnIndex(LoginColumns.FAIL_REASON.mName);
            if (failReasonIndex != -1) {
                int ordinal = cursor.getInt(failReasonIndex);
                // Reverses the ordinal stored by setFailedLoginStatus: stored 2 gives values()[2],
                // the third constant, and an out-of-range ordinal throws
                // ArrayIndexOutOfBoundsException.
                failReason = RequestFailReason.values()[ordinal];
            }
            int messageIndex = cursor.getColumnIndex(LoginColumns.MESSAGE.mName);
            // A missing column leaves the reason null and the two resource ids at 0.
            int message = 0;
            if (messageIndex != -1) {
                message = cursor.getInt(messageIndex);
            }
            int analyticsIndex = cursor.getColumnIndex(LoginColumns.ANALYTICS_MESSAGE.mName);
            int analytics = 0;
            if (analyticsIndex != -1) {
                analytics = cursor.getInt(analyticsIndex);
            }
            return new RequestFailedInfo(failReason, message, analytics);
        }
    }
}

/*
 * Adds a row lifecycle on top of storage that subclasses supply through `onInsert`, `onQuery`,
 * `onUpdate` and `onDelete`. Every row carries a "_state" column. A write without a state starts a
 * phase: the row is marked INSERTING, UPDATING or DELETING and the before-listeners run. A write
 * carrying READY, or a delete of a row already in DELETING or INSERTING, finishes the phase and
 * runs the after-listeners. `update` and `delete` first read the matching rows through `onQuery`,
 * so listeners get snapshots taken before the change. `bulkInsert` skips the listeners and commits
 * rows directly. The listener sets are created in `onCreate`, which must run before any listener
 * is added or any insert, update, delete or query.
 */
package com.zenredor.sirix.model.content.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.zenredor.sirix.model.content.BaseContentFacade;
import com.zenredor.sirix.model.content.facadeimpl.BaseContentFacadeImpl;
import com.zenredor.sirix.model.content.listeners.AfterDeleteListener;
import com.zenredor.sirix.model.content.listeners.AfterInsertListener;
import com.zenredor.sirix.model.content.listeners.AfterUpdateListener;
import com.zenredor.sirix.model.content.listeners.BeforeDeleteListener;
import com.zenredor.sirix.model.content.listeners.BeforeInsertListener;
import com.zenredor.sirix.model.content.listeners.BeforeQueryListener;
import com.zenredor.sirix.model.content.listeners.BeforeUpdateListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ContentProvider that keeps a _state column for every row and notifies
 * before/after listeners on insert, update and delete.
 */
public abstract class StatefulContentProvider extends ContentProvider {

    /**
     * Listener sets are `HashSet`s, so a listener added twice is called once and the call order is
     * unspecified.
     */
    private Set<BeforeQueryListener> mBeforeQueryListeners;

    private Set<AfterInsertListener> mAfterInsertListeners;

    private Set<BeforeInsertListener> mBeforeInsertListeners;

    private Set<AfterUpdateListener> mAfterUpdateListeners;

    private Set<BeforeUpdateListener> mBeforeUpdateListeners;

    private Set<BeforeDeleteListener> mBeforeDeleteListeners;

    private Set<AfterDeleteListener> mAfterDeleteListeners;

    /**
     * Commits one bulk row without listeners. A row without `_id` is inserted as READY and counts
     * 1 whatever id `onInsert` returns. A row with `_id` is addressed as uri/_id with an `_id=?`
     * selection; it is deleted when its values carry DELETING, and otherwise updated with its
     * state forced to READY. The state is read from the incoming values, not from the stored row.
     * Example: {_id=7, _state=DELETING} becomes onDelete(uri/7, "_id=?", ["7"]).
     */
    private int bulkProcessRow(Uri uri, ContentValues values) {
        int result;
        if (!hasId(values)) {
            // Writes into the caller's `ContentValues`, so the array passed to `bulkInsert` ends
            // up holding the READY state.
            values.put(
                    "_state",
                    BaseContentFacade.State.READY.name());
            onInsert(uri, values);
            result = 1;
        } else {
            BaseContentFacade.State state = BaseContentFacade.State.get(values);
            Uri wantedUri = ContentUris.withAppendedId(uri,
                    values.getAsLong(BaseColumns._ID));

            if (state == BaseContentFacade.State.DELETING) {
                result = onDelete(wantedUri, getIdSelection(),
                        getIdSelectionArgs(values));
            } else {
                values.put(
                        "_state",
                        BaseContentFacade.State.READY.name());
                result = onUpdate(wantedUri, values, getIdSelection(),
                        getIdSelectionArgs(values));
            }
        }
        return result;
    }

    /**
     * Paired with `getIdSelectionArgs` to target a single row by primary key.
     */
    public static String getIdSelection() {
        return BaseColumns._ID + "=?";
    }

    public static String[] getIdSelectionArgs(long id) {
        return new String[]{Long.toString(id)};
    }

    /**
     * Values must contain `_id`; a null from `getAsLong` cannot be unboxed into the long
     * parameter.
     */
    public static String[] getIdSelectionArgs(ContentValues values) {
        return getIdSelectionArgs(values.getAsLong(BaseColumns._ID));
    }

    private BaseContentFacade.State getState(Uri uri) {
        Cursor cursor = onQuery(uri, new String[]{
                        "_state"}, null,
                null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    if (cursor.isNull(0)) {
                        return null;
                    } else {
                        return BaseContentFacade.State.valueOf(cursor.getString(0));
                    }
                } else {
                    // We could not find the wanted row.
                    return null;
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * False when `_id` is absent, and also when `getAsLong` cannot convert the stored value.
     */
    private static boolean hasId(ContentValues values) {
        return values.getAsLong(BaseColumns._ID) != null;
    }

    /**
     * Loads every column of the matching rows into an array sized by `getCount`; returns null only
     * when `onQuery` returns null, and always closes the cursor.
     */
    private ContentValues[] readRows(Uri uri, String selection,
                                     String[] selectionArgs) {
        Cursor cursor = onQuery(uri, null, selection, selectionArgs, null);
        if (cursor != null) {
            try {
                ContentValues[] cv = new ContentValues[cursor.getCount()];
                int index = 0;
                while (cursor.moveToNext()) {
                    cv[index++] = BaseContentFacadeImpl.fromCursor(cursor);
                }
                return cv;
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    public void addAfterDeleteListener(AfterDeleteListener listener) {
        mAfterDeleteListeners.add(listener);
    }

    public void addAfterInsertListener(AfterInsertListener listener) {
        mAfterInsertListeners.add(listener);
    }

    public void addAfterUpdateListener(AfterUpdateListener listener) {
        mAfterUpdateListeners.add(listener);
    }

    public void addBeforeDeleteListener(BeforeDeleteListener listener) {
        mBeforeDeleteListeners.add(listener);
    }

    public void addBeforeInsertListener(BeforeInsertListener listener) {
        mBeforeInsertListeners.add(listener);
    }

    public void addBeforeQueryListener(BeforeQueryListener listener) {
        mBeforeQueryListeners.add(listener);
    }

    public void addBeforeUpdateListener(BeforeUpdateListener listener) {
        mBeforeUpdateListeners.add(listener);
    }

    /**
     * A null array returns 0 without calling any hook. `onBeforeBulkInsert` runs outside the try,
     * so its exceptions propagate directly. If an `onBulkInsertFailed` override swallows the
     * exception, the method returns 0 when `onBulkInsert` threw, or the count when only
     * `onAfterBulkInsert` threw.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int result = 0;
        if (values != null) {
            onBeforeBulkInsert(uri, values);
            try {
                result = onBulkInsert(uri, values);
                onAfterBulkInsert(uri, values, result);
            } catch (RuntimeException e) {
                onBulkInsertFailed(uri, values, e);
            }
        }
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result;
        // Rows are read before anything changes, and the result is the number of matched rows, not
        // the sum of what `onDelete` and `onUpdate` report.
        ContentValues[] cvs = readRows(uri, selection, selectionArgs);
        int length = cvs == null ? 0 : cvs.length;
        if (length == 0) {
            result = 0;
        } else {
            result = length;
            List<ContentValues> onBeforeDeleteList = new ArrayList<ContentValues>(length);
            List<ContentValues> onAfterDeleteList = new ArrayList<ContentValues>(length);
            for (int i = 0; i < length; i++) {
                // State comes from the stored row snapshot, unlike `bulkProcessRow`, which uses
                // the caller's values.
                BaseContentFacade.State state = BaseContentFacade.State.get(cvs[i]);

                if (state == BaseContentFacade.State.DELETING || state == BaseContentFacade.State.INSERTING) {
                    // Rows already being deleted or still inserting are removed right away.
                    onAfterDeleteList.add(cvs[i]);
                    onDelete(uri, getIdSelection(), getIdSelectionArgs(cvs[i]));
                } else {
                    onBeforeDeleteList.add(cvs[i]);
                    ContentValues cv = new ContentValues(1);
                    cv.put("_state",
                            BaseContentFacade.State.DELETING.name());
                    // Soft delete: only `_state` changes to DELETING and the row stays. Example: a
                    // first delete marks a READY row and calls the before-listeners; a second
                    // delete on the same row removes it and calls the after-listeners.
                    onUpdate(uri, cv, getIdSelection(), getIdSelectionArgs(cvs[i]));
                }
            }
            // Listeners get the caller's selection and arguments together with the pre-change
            // snapshots, so the snapshots still show the old state.
            if (onBeforeDeleteList.size() > 0) {
                for (BeforeDeleteListener listener : mBeforeDeleteListeners) {
                    listener.onBeforeDelete(getContext(), uri, selection, selectionArgs, onBeforeDeleteList.toArray(new ContentValues[onBeforeDeleteList.size()]));
                }
            }

            if (onAfterDeleteList.size() > 0) {
                for (AfterDeleteListener listener : mAfterDeleteListeners) {
                    listener.onAfterDelete(getContext(), uri, selection, selectionArgs, onAfterDeleteList.toArray(new ContentValues[onAfterDeleteList.size()]));
                }
            }

            // One change notification covers the whole batch, sent only when at least one row
            // matched.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // The same generic directory type is returned for every URI.
        return "vnd.android.cursor.dir/";
    }

    /**
     * `_id` must be absent. A null state becomes INSERTING and runs the before-listeners;
     * INSERTING also runs the before-listeners; READY runs the after-listeners; any other state
     * throws before storage is touched. The state is written into the caller's values.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (hasId(values)) {
            throw new IllegalArgumentException(BaseColumns._ID
                    + " should be null when calling the insert method. "
                    + "ContentValues: " + values);
        }
        BaseContentFacade.State state = BaseContentFacade.State.get(values);
        boolean before = state == null || state == BaseContentFacade.State.INSERTING;
        if (state == null) {
            values.put(
                    "_state",
                    BaseContentFacade.State.INSERTING.name());
        } else {
            if (state != BaseContentFacade.State.READY
                    && state != BaseContentFacade.State.INSERTING) {
                throw new IllegalArgumentException(
                        "Valid _state values for insert are: null, INSERTING, READY. "
                                + "Current is: " + state.name());
            }
        }
        Uri resultUri;
        long id = onInsert(uri, values);
        // A negative id from `onInsert` makes the method return null without calling listeners or
        // sending a notification.
        if (id < 0) {
            resultUri = null;
        } else {
            resultUri = ContentUris.withAppendedId(uri, id);
            // Listeners and the notification use uri/id, and the listeners get the values
            // including the `_state` that was set above.
            if (before) {
                for (BeforeInsertListener listener : mBeforeInsertListeners) {
                    listener.onBeforeInsert(getContext(), resultUri, values);
                }
            } else {
                for (AfterInsertListener listener : mAfterInsertListeners) {
                    listener.onAfterInsert(getContext(), resultUri, values);
                }
            }
            getContext().getContentResolver().notifyChange(resultUri, null);
        }
        return resultUri;
    }

    /**
     * Default sends one notification for the whole batch; an override that skips super also skips
     * that notification.
     */
    protected void onAfterBulkInsert(Uri uri, ContentValues[] values,
                                     int result) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    protected void onBeforeBulkInsert(Uri uri, ContentValues[] values) {
    }

    /**
     * Rows are handled one by one in array order, with no transaction here, so a failure part way
     * leaves the earlier rows written.
     */
    protected int onBulkInsert(Uri uri, ContentValues[] values) {
        int result = 0;
        for (ContentValues cv : values) {
            result += bulkProcessRow(uri, cv);
        }
        return result;
    }

    /**
     * Rethrowing by default means `bulkInsert` propagates the failure; an override can absorb it
     * instead.
     */
    protected void onBulkInsertFailed(Uri uri, ContentValues[] values,
                                      RuntimeException e) {
        // Default behavior
        throw e;
    }

    /**
     * Subclasses that override this need to call super, because every add/remove method and every
     * listener loop dereferences these sets.
     */
    @Override
    public boolean onCreate() {
        mBeforeQueryListeners = new HashSet<BeforeQueryListener>();
        mBeforeInsertListeners = new HashSet<BeforeInsertListener>();
        mAfterInsertListeners = new HashSet<AfterInsertListener>();
        mBeforeUpdateListeners = new HashSet<BeforeUpdateListener>();
        mAfterUpdateListeners = new HashSet<AfterUpdateListener>();
        mBeforeDeleteListeners = new HashSet<BeforeDeleteListener>();
        mAfterDeleteListeners = new HashSet<AfterDeleteListener>();
        return true;
    }

    protected abstract int onDelete(Uri uri, String selection,
                                    String[] selectionArgs);

    /**
     * Returns the new row id, or a negative value, which `insert` treats as failure.
     */
    protected abstract long onInsert(Uri uri, ContentValues values);

    protected abstract Cursor onQuery(Uri uri, String[] projection,
                                      String selection, String[] selectionArgs, String sortOrder);

    protected abstract int onUpdate(Uri uri, ContentValues values,
                                    String selection, String[] selectionArgs);

    /**
     * Before-query listeners run ahead of the read and receive the same arguments. The returned
     * cursor is registered on the requested URI, which is the URI that `update`, `delete` and bulk
     * insert notify.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        for (BeforeQueryListener listener : mBeforeQueryListeners) {
            listener.onBeforeQuery(getContext(), uri, projection, selection, selectionArgs, sortOrder);
        }

        Cursor cursor = onQuery(uri, projection, selection, selectionArgs,
                sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    public void removeAfterDeleteListener(AfterDeleteListener listener) {
        mAfterDeleteListeners.remove(listener);
    }

    public void removeAfterInsertListener(AfterInsertListener listener) {
        mAfterInsertListeners.remove(listener);
    }

    public void removeAfterUpdateListener(AfterUpdateListener listener) {
        mAfterUpdateListeners.remove(listener);
    }

    public void removeBeforeDeleteListener(BeforeDeleteListener listener) {
        mBeforeDeleteListeners.remove(listener);
    }

    public void removeBeforeInsertListener(BeforeInsertListener listener) {
        mBeforeInsertListeners.remove(listener);
    }

    public void removeBeforeQueryListener(BeforeQueryListener listener) {
        mBeforeQueryListeners.remove(listener);
    }

    public void removeBeforeUpdateListener(BeforeUpdateListener listener) {
        mBeforeUpdateListeners.remove(listener);
    }

    /**
     * A null state writes only `_state=UPDATING` to the matched rows and also puts that state into
     * the caller's values; UPDATING likewise writes only the state. READY writes all the caller's
     * values and runs the after-listeners; any other state throws. Example: update({price=5})
     * stores just UPDATING and passes {price=5, _state=UPDATING} to the before-listeners; a later
     * update({price=5, _state=READY}) stores both.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int result;
        BaseContentFacade.State state = BaseContentFacade.State.get(values);
        ContentValues cvs;
        boolean before;
        if (state == null) {
            before = true;
            state = BaseContentFacade.State.UPDATING;
            cvs = new ContentValues();
            values.put(
                    "_state",
                    state.name());
        } else if (state == BaseContentFacade.State.READY
                || state == BaseContentFacade.State.UPDATING) {
            before = state != BaseContentFacade.State.READY;
            if (before) {
                // Only the state is written until the update completes.
                cvs = new ContentValues();
            } else {
                cvs = values;
            }
        } else {
            throw new IllegalArgumentException(
                    "Valid _state values for update are: null, UPDATING, READY. "
                            + "Current is: " + state.name());
        }
        // For READY, `cvs` is the caller's values, so this just puts READY back into them.
        cvs.put("_state", state.name());
        // Rows are read before `onUpdate` so listeners get pre-update snapshots. The result is the
        // matched row count, and when nothing matches there is no write, no listener call and no
        // notification.
        ContentValues[] cvsArr = readRows(uri, selection, selectionArgs);
        int len = cvsArr == null ? 0 : cvsArr.length;
        result = len;
        if (len != 0) {
            onUpdate(uri, cvs, selection, selectionArgs);
            if (before) {
                for (BeforeUpdateListener listener : mBeforeUpdateListeners) {
                    listener.onBeforeUpdate(getContext(), uri, cvsArr, values, selection, selectionArgs);
                }
            } else {
                for (AfterUpdateListener listener : mAfterUpdateListeners) {
                    listener.onAfterUpdate(getContext(), uri, cvsArr, values, selection, selectionArgs);
                }
            }
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return result;
    }
}

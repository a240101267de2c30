/*
 * Exposes the shared DataHolder through the ContentProvider API. Insert merges values into it and
 * notifies observers of the given URI. Query returns a single-row cursor of the requested columns,
 * registered for change notifications on the queried URI. The holder is static, so every URI reads
 * and writes one store; the URI only decides which observers are notified. createDataHolder must
 * run before insert or query, since both dereference the holder.
 */
package com.zenredor.sirix.model.content.providers.loading;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zenredor.sirix.brand.BrandConfig;

public class LoadingContentProvider extends ContentProvider {

    /**
     * Built from the application id, so the authority differs per brand; the public URIs below
     * append a Path segment to it.
     */
    private static final Uri URI = Uri.parse("content://" + getAuthority());

    public static final Uri EXPLORE_LIST_LOADED_URI = getUri(Path.EXPLORE_LIST);
    public static final Uri AUTO_GENERATED_NICKNAME_URI = getUri(Path.AUTO_GENERATED_NICKNAME);

    public static final Uri JOINING_ERROR_MESSAGE_URI = getUri(Path.JOINING_ERROR_MESSAGE_URI);

    /**
     * Volatile, so a holder set by createDataHolder on one thread is seen by provider calls on
     * other threads.
     */
    private static volatile DataHolder sDataHolderHolder;

    /**
     * Empties the current holder, and does nothing if none has been created yet.
     */
    public static void clearDataHolder() {
        if (sDataHolderHolder != null) {
            sDataHolderHolder.clear();
        }
    }

    /**
     * Replaces any existing holder with a new empty one, dropping all stored values.
     */
    public static void createDataHolder() {
        sDataHolderHolder = new DataHolderImpl();
    }

    private static String getAuthority() {
        return BrandConfig.getApplicationId() +
                ".model.content.providers.loading.LoadingContentProvider";
    }

    private static Uri getUri(Path path) {
        return Uri.withAppendedPath(URI, path.path);
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        sDataHolderHolder.setValue(values);

        // Runs after the merge, so observers of this URI, including cursors returned by query for
        // it, reload data that already holds the new values.
        getContext().getContentResolver().notifyChange(uri, null);

        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        MatrixCursor cursor = new MatrixCursor(projection);
        MatrixCursor.RowBuilder builder = cursor.newRow();
        // Only names that map to a LoadingColumnName get a value added, in projection order; a
        // name absent from the holder adds null.
        for (String column : projection) {
            LoadingColumnName name = LoadingColumnName.get(column);
            if (name != null) {
                builder.add(sDataHolderHolder.getValue(name.columnName));
            }
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Path segments used only to build the public URIs; query and insert never read them.
     */
    enum Path {
        EXPLORE_LIST("explore_list"),
        AUTO_GENERATED_NICKNAME("auto_generated_nickname"),
        JOINING_ERROR_MESSAGE_URI("joining_error_message_uri");

        String path;

        Path(final String path) {
            this.path = path;
        }
    }
}

/*
 * Base class for content providers that keep their rows in one SQLite database, shared by every
 * subclass through a static DatabaseHelper. A subclass maps each Uri to a table with getTableName.
 * The insert, update, delete and query hooks then run the matching SQLiteDatabase call on that
 * table and turn an SQLiteException into 0 or a null cursor. Bulk inserts are wrapped in one
 * transaction: onBeforeBulkInsert opens it, then onAfterBulkInsert commits it or
 * onBulkInsertFailed ends it without committing. Static script helpers build the CREATE TABLE
 * statements that subclasses run against a given database.
 */
package com.zenredor.sirix.model.content.providers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.zenredor.sirix.model.content.db.DatabaseHelper;

import java.util.Arrays;

public abstract class DatabaseContentProvider extends StatefulContentProvider {
    private static final String LOG_TAG = DatabaseContentProvider
            .class.getSimpleName();
    /**
     * Shared by all subclasses. The first provider whose onCreate runs sets it, using that
     * provider's context, and later providers reuse it. It stays null until then, so getHelper
     * returns null and dropDataInDB cannot work before some provider has been created.
     */
    private static volatile DatabaseHelper sHelper;

    public static final String BLOB = "BLOB";
    public static final String REAL = "REAL";
    public static final String TEXT = "TEXT";
    public static final String INTEGER = "INTEGER";

    public static final String IDENTIFIER_FORMATTER = "`%s`";

    protected abstract String getTableName(Uri uri);

    public static DatabaseHelper getHelper() {
        return sHelper;
    }

    /**
     * Each column is added with a leading comma, so this must follow beginCreateTableScript, whose
     * text ends without one. Example: beginning table t, then appendColumn(id, INTEGER), then
     * completeCreateTableScript gives CREATE TABLE IF NOT EXISTS `t`(\t`_id` INTEGER PRIMARY KEY
     * AUTOINCREMENT,\t`_state` TEXT,`id` INTEGER);
     */
    protected static StringBuilder appendColumn(StringBuilder sqlBuilder, String
            columnName, String columnType) {
        return sqlBuilder
                .append(",")
                .append(String.format(IDENTIFIER_FORMATTER, columnName))
                .append(" ")
                .append(columnType);
    }

    /**
     * Every table starts with an autoincrement _id key and a _state text column. The parenthesis
     * stays open until completeCreateTableScript closes it.
     */
    protected static StringBuilder beginCreateTableScript(String table) {
        StringBuilder sqlScriptBuilder = new StringBuilder();
        sqlScriptBuilder.append("CREATE TABLE IF NOT EXISTS " + String.format
                (IDENTIFIER_FORMATTER, table) + "(")
                .append("\t" + String.format(IDENTIFIER_FORMATTER, BaseColumns._ID)
                        + " INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("\t" + String.format(IDENTIFIER_FORMATTER, "_state")
                        + " TEXT");
        return sqlScriptBuilder;
    }

    protected static StringBuilder completeCreateTableScript(StringBuilder scriptBuilder) {
        return scriptBuilder.append(");");
    }

    /**
     * Both switches return false, so the logging and table-dump branches in the query and change
     * hooks are skipped.
     */
    private boolean isDumpNeededOnQuery() {
        return false;
    }

    private boolean isDumpNeededOnChange() {
        return false;
    }

    @Override
    public boolean onCreate() {
        super.onCreate();

        // Checked again under the class lock so that providers created on different threads build
        // only one helper. The field is volatile, so a thread passing the first check sees the
        // finished helper.
        if (sHelper == null) {
            synchronized (DatabaseContentProvider.class) {
                if (sHelper == null) {
                    sHelper = new DatabaseHelper(getContext());
                }
            }
        }

        return true;
    }

    @Override
    protected void onBeforeBulkInsert(Uri uri, ContentValues[] values) {
        try {
            // Opens the transaction that onAfterBulkInsert commits or onBulkInsertFailed abandons.
            // If opening it throws, the exception is dropped, and the later hooks find no
            // transaction and skip ending one.
            sHelper.getWritableDatabase().beginTransaction();
        } catch (SQLiteException e) {
        }
    }

    @Override
    protected void onAfterBulkInsert(Uri uri, ContentValues[] values, int insertedRowCount) {
        try {
            // Only an open transaction is ended. Marking it successful before endTransaction makes
            // SQLite commit instead of roll back. If either call throws, the parent hook below is
            // not reached.
            if (sHelper.getWritableDatabase().inTransaction()) {
                sHelper.getWritableDatabase().setTransactionSuccessful();
                sHelper.getWritableDatabase().endTransaction();
            }
            super.onAfterBulkInsert(uri, values, insertedRowCount);

        } catch (SQLiteException e) {
        }
    }

    @Override
    protected void onBulkInsertFailed(Uri uri, ContentValues[] values, RuntimeException error) {
        try {
            // Ending without setTransactionSuccessful rolls back every row written since
            // onBeforeBulkInsert.
            if (sHelper.getWritableDatabase().inTransaction()) {
                sHelper.getWritableDatabase().endTransaction();
            }
            super.onBulkInsertFailed(uri, values, error);
        } catch (SQLiteException e) {
        }
    }

    @Override
    protected int onDelete(Uri uri, String selection, String[] selectionArgs) {
        int res;

        try {
            // A null selection deletes every row of the table. The result is the number of rows
            // removed, or 0 when SQLite throws.
            res = sHelper.getWritableDatabase().delete(getTableName(uri), selection,
                    selectionArgs);
            if (isDumpNeededOnChange()) {
                Log.d(LOG_TAG, "" + Thread.currentThread().getId() + " onDelete del=" + res +
                        " uri=" + uri + " selection=" + selection +
                        " selectionArgs=" + Arrays.toString(selectionArgs));
                dumpTheTable(uri);
            }
        } catch (SQLiteException e) {
            res = 0;
        }
        return res;
    }

    @Override
    protected long onInsert(Uri uri, ContentValues contentValues) {
        long rowId;

        try {
            rowId = sHelper.getWritableDatabase().insert(getTableName(uri), null,
                    contentValues);
            if (isDumpNeededOnChange()) {
                Log.d(LOG_TAG, "" + Thread.currentThread().getId() + " onInsert ins=" + rowId +
                        " uri=" + uri + " values=" + contentValues);
                dumpTheTable(uri);
            }
        } catch (SQLiteException e) {
            rowId = 0;
        }

        return rowId;
    }

    @Override
    protected Cursor onQuery(Uri uri, String[] projection, String selection,
                             String[] selectionArgs, String sortOrder) {

        if (isDumpNeededOnQuery()) {
            Log.d(LOG_TAG, String.format("" + Thread.currentThread().getId()
                            + " query uri=%s projection=%s selection=%s selectionArgs=%s orderBy=%s",
                    uri, Arrays.toString(projection), selection,
                    Arrays.toString(selectionArgs), sortOrder));
            dumpTheTable(uri, projection, selection, selectionArgs, sortOrder);
        }

        Cursor cursor = null;
        try {
            // An SQLiteException leaves the cursor null, so callers must handle a null result.
            // Grouping and having are always passed as null.
            cursor = sHelper.getWritableDatabase().query(getTableName(uri), projection,
                    selection, selectionArgs, null, null, sortOrder);
        } catch (SQLiteException e) {
        }
        return cursor;
    }

    @Override
    protected int onUpdate(Uri uri, ContentValues values, String where, String[] whereArgs) {
        int res;

        try {
            // Returns the number of rows changed. Subclasses read 0 as the row being absent and
            // insert it instead, and an SQLiteException also yields 0.
            res = sHelper.getWritableDatabase().update(getTableName(uri), values, where,
                    whereArgs);
            if (isDumpNeededOnChange()) {
                Log.d(LOG_TAG, "" + Thread.currentThread().getId() + " onUpdate upd=" + res +
                        " uri=" + uri + " values=" + values +
                        " selection=" + where + " selectionArgs=" + Arrays.toString(whereArgs));
                dumpTheTable(uri);
            }
        } catch (SQLiteException e) {
            res = 0;
        }

        return res;
    }

    public static void dropDataInDB() {
        sHelper.clearTables();
    }

    /**
     * Logs one line: the thread id followed by name: value pairs. values is read at the same
     * indexes as columnNames, so it needs an entry for each name.
     */
    private void dumpTheRow(String[] columnNames, String[] values) {
        StringBuilder builder = new StringBuilder();
        builder.append(Thread.currentThread().getId());

        for (int i = 0; i < columnNames.length; i++) {
            builder.append(" ");
            builder.append(columnNames[i]);
            builder.append(": ");
            builder.append(values[i]);
        }

        Log.d(LOG_TAG, builder.toString());
    }


    private void dumpTheTable(Uri uri) {
        dumpTheTable(uri, null, null, null, null);
    }

    /**
     * Runs the query again with the caller's arguments and logs each row between begin and end
     * markers tagged with the thread id.
     */
    private void dumpTheTable(Uri uri, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder) {
        Log.d(LOG_TAG, "" + Thread.currentThread().getId() + " BEGIN OF TABLE DUMP " +
                getTableName(uri) +
                " using Uri " + uri);

        Cursor c = null;
        try {
            c = sHelper.getWritableDatabase().query(getTableName(uri), projection,
                    selection, selectionArgs, null, null, sortOrder);
        } catch (SQLiteException e) {
        }
        if (c != null) {
            // Column names are read once. debugInfo is fully rewritten for each row, so one array
            // serves the whole dump.
            int N = c.getColumnCount();
            String[] columnNames = new String[N];
            String[] debugInfo = new String[N];

            for (int i = 0; i < columnNames.length; i++) {
                columnNames[i] = c.getColumnName(i);
            }

            while (c.moveToNext()) {
                for (int i = 0; i < columnNames.length; i++) {
                    // Null and blob cells are logged as markers, and every other cell as its
                    // quoted string value.
                    if (c.isNull(i)) {
                        debugInfo[i] = "[null]";
                    } else if (c.getType(i) == Cursor.FIELD_TYPE_BLOB) {
                        debugInfo[i] = "[blob]";
                    } else {
                        debugInfo[i] = "'" + c.getString(i) + "'";
                    }
                }
                dumpTheRow(columnNames, debugInfo);
            }
            c.close();
        }

        Log.d(LOG_TAG, "" + Thread.currentThread().getId() + " END OF TABLE DUMP " +
                getTableName(uri) +
                " using Uri " + uri);
    }
}

/*
 * Content provider that keeps profile trades in a single trades table. Its four Uris sit under
 * authority/trades/ and all resolve to that table, so the path never selects a table. Bulk insert
 * passes each row to the provider's insert one at a time. Static createTable, dropTable and
 * clearTable manage the table on a given database.
 */
package com.zenredor.sirix.model.content.providers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.zenredor.sirix.brand.BrandConfig;

public class ProfileTradesContentProvider extends DatabaseContentProvider {


    private static final String LOG_TAG = ProfileTradesContentProvider
            .class.getSimpleName();

    private static void writeLog(String msg) {
    }

    public static final String PROFILE_TRADES = "trades";
    private static final String LOADER_PATH = "loader";
    private static final String OPEN_TRADES_PATH = "open";
    private static final String CLOSED_TRADES_PATH = "closed";
    private static final String PENDING_TRADES_PATH = "pending";

    public static String getAuthority() {
        return BrandConfig.getApplicationId() + ".model.content.providers" +
                ".ProfileTradesContentProvider";
    }

    public static Uri getLoaderUri() {
        return getUri(LOADER_PATH);
    }

    public static Uri getOpenTradesUri() {
        return getUri(OPEN_TRADES_PATH);
    }

    public static Uri getClosedTradesUri() {
        return getUri(CLOSED_TRADES_PATH);
    }

    public static Uri getPendingTradesUri() {
        return getUri(PENDING_TRADES_PATH);
    }

    private static Uri getUri(String openTradesPath) {
        return Uri.parse("content://" + getAuthority() + "/"
                + PROFILE_TRADES + "/" + openTradesPath);
    }

    @Override
    protected String getTableName(Uri uri) {
        // Every Uri, including the loader Uri and any unknown one, maps to the trades table.
        return PROFILE_TRADES;
    }

    @Override
    public int onBulkInsert(Uri uri, ContentValues[] values) {
        // count is the number of rows passed to insert, not the number stored, and an empty array
        // returns 0.
        int count = 0;

        for (ContentValues value : values) {
            insert(uri, value);
            count++;
        }

        return count;
    }

    public static void createTable(SQLiteDatabase db) {
        // Besides the _id and _state columns from the base script, adds the trade columns under
        // the exact names queries must use.
        StringBuilder scriptBuilder = beginCreateTableScript(PROFILE_TRADES);
        scriptBuilder = appendColumn(scriptBuilder, "isLoaded", INTEGER);
        scriptBuilder = appendColumn(scriptBuilder, "actionType", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "instrumentName", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "nickName", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "openPrice", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "pl", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "tradeType", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "price", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "pendingTYpe", TEXT);
        scriptBuilder = completeCreateTableScript(scriptBuilder);
        String sql = scriptBuilder.toString();
        writeLog("Creating a table: " + sql);
        db.execSQL(sql);
    }

    public static void dropTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + PROFILE_TRADES);
    }

    public static void clearTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.delete(PROFILE_TRADES, null, null);
    }
}

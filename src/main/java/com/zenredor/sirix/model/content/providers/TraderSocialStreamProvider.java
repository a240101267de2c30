/*
 * Stores trader stream data in one SQLite table with a `NICKNAME` text column and a
 * `TRADER_STREAM` blob column, reached through the database-backed provider base. Static helpers
 * create, empty and drop the table. Every URI under this provider's authority maps to that same
 * table.
 */
package com.zenredor.sirix.model.content.providers;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.zenredor.sirix.brand.BrandConfig;

public class TraderSocialStreamProvider extends DatabaseContentProvider {

    private static final String LOG_TAG = TraderSocialStreamProvider.class.getSimpleName();

    private static Uri sUri;

    public static final String TRADER_STREAM_TABLE = "trader_stream_table";

    /**
     * Removes all rows but keeps the schema, unlike `dropTable`.
     */
    public static void clearTable(SQLiteDatabase db) {
        db.delete(TRADER_STREAM_TABLE, null, null);
    }

    /**
     * The full CREATE statement comes from the inherited script helpers; only the two column
     * definitions are added here.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = beginCreateTableScript(TRADER_STREAM_TABLE);
        sb = appendColumn(sb, "NICKNAME", "TEXT");
        sb = appendColumn(sb, "TRADER_STREAM", "BLOB");
        sb = completeCreateTableScript(sb);
        db.execSQL(sb.toString());

    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TRADER_STREAM_TABLE);
    }

    public static String getAuthority() {
        return BrandConfig.getApplicationId() + ".model.content.providers." + TraderSocialStreamProvider.class.getSimpleName();
    }

    /**
     * Built once and cached. The URI is the bare authority with no path, and because
     * `getTableName` ignores its argument, any path under this authority reaches the same table.
     */
    public static Uri getUri() {
        if (sUri == null) {
            synchronized (PositionsContentProvider.class) {
                if (sUri == null) {
                    String uri = "content://"
                            + getAuthority();
                    sUri = Uri.parse(uri);
                }
            }
        }
        return sUri;
    }

    @Override
    protected String getTableName(Uri uri) {
        return TRADER_STREAM_TABLE;
    }
}

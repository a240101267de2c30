/*
 * Serves a SQLite users table through DatabaseContentProvider and keeps avatar images as files in
 * the app's cache directory. Two URIs are matched: the plain users URI, and a social-mode URI
 * whose table expression adds to every user row a count of rows with copyType 1, 2 or 4. A bulk
 * insert on the users URI becomes a per-row upsert keyed by nickname: update first, then insert
 * only if nothing was updated. Avatar bytes are read and written through call(), using the public
 * method-name and Bundle-key constants, and a successful save notifies observers of the users URI
 * and the trade-links URI.
 */
package com.zenredor.sirix.model.content.providers;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.model.content.BaseContentFacade;
import com.zenredor.sirix.model.content.UsersContentFacade;
import com.zenredor.sirix.model.content.listeners.AfterUserDownloadedListener;
import com.zenredor.sirix.model.content.listeners.BeforeRemoveFollowerListener;
import com.zenredor.sirix.model.content.listeners.BeforeUpdateFollowerListener;
import com.zenredor.sirix.model.content.listeners.SocialModeEnabledListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class UsersContentProvider extends DatabaseContentProvider
{
    public static final String USER_TABLE = "users";
    public static final String AVATAR_NAME = "avatarName";
    /**
     * Method names and Bundle keys that call() compares against; callers must pass exactly these
     * strings, or the request falls through to the base class.
     */
    public static final String LOAD_AVATAR_METHOD = "loadAvatar";
    public static final String AVATAR_BYTES = "avatarBytes";
    public static final String SAVE_AVATAR_METHOD = "saveAvatar";

    private static final String USERS_PATH = "users";
    /**
     * Match codes returned by sUriMatcher; a URI matching neither path yields UriMatcher.NO_MATCH,
     * which the switches below treat as their default case.
     */
    private static final int USERS_TYPE = 0;

    private static final String USER_SOCIAL_MODE_AND_MASTERS_PATH = "users/socialModeAndMasters";
    private static final int USER_SOCIAL_MODE_AND_MASTERS_TYPE = 1;

    /**
     * The authority is built from the brand's application id, so every content URI below depends
     * on it.
     */
    private static final String AUTHORITY = BrandConfig.getApplicationId() + ".model.content.providers.UsersContentProvider";
    public static final Uri USER_URI = Uri.parse("content://" + AUTHORITY + "/" + USERS_PATH);
    public static final Uri USER_SOCIAL_MODE_AND_MASTERS_URI = Uri.parse("content://" + AUTHORITY + "/" + USER_SOCIAL_MODE_AND_MASTERS_PATH);

    private static final String LOG_TAG = UsersContentProvider.class.getSimpleName();
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static
    {
        sUriMatcher.addURI(AUTHORITY, USERS_PATH, USERS_TYPE);
        sUriMatcher.addURI(AUTHORITY, USER_SOCIAL_MODE_AND_MASTERS_PATH, USER_SOCIAL_MODE_AND_MASTERS_TYPE);
    }

    /**
     * Only checks whether the cache file exists, not whether it is complete or readable; Android
     * may clear the cache directory, so this can turn false between calls.
     */
    public static final boolean avatarExists(Context context, String avatarName)
    {
        return getCacheFile(context, avatarName).exists();
    }

    public static void clearTable(SQLiteDatabase db)
    {
        // A null where clause deletes every row; the table itself stays.
        db.delete(USER_TABLE, null, null);
    }

    public static void createTable(SQLiteDatabase db)
    {
        // Each appendColumn returns the builder, and sb is reassigned each time to keep the chain;
        // the community columns take their names from UsersContentFacade.CommunityColumn, so
        // renaming one there renames the column here.
        StringBuilder sb = beginCreateTableScript(USER_TABLE);
        sb = appendColumn(sb, "nickname", "TEXT");
        sb = appendColumn(sb, "isEnabled", "INTEGER");
        sb = appendColumn(sb, "avatar", "TEXT");
        sb = appendColumn(sb, "country", "TEXT");
        sb = appendColumn(sb, "joinDate", "INTEGER");
        sb = appendColumn(sb, "metaJoinDate", "INTEGER");
        sb = appendColumn(sb, "proficiencyLevel", "INTEGER");
        sb = appendColumn(sb, "riskLevel", "TEXT");
        sb = appendColumn(sb, "personalDescription", "TEXT");
        sb = appendColumn(sb, "strategyDescription", "TEXT");
        sb = appendColumn(sb, "isCopyAllowed", "INTEGER");
        sb = appendColumn(sb, "isMe", "INTEGER");
        sb = appendColumn(sb, "IS_TRADER_MASTER", "INTEGER");
        sb = appendColumn(sb, "friendRelationshipType", "INTEGER");
        sb = appendColumn(sb, "amount", "TEXT");
        sb = appendColumn(sb, "defaultEquityAllocationAmount", "TEXT");
        sb = appendColumn(sb, "minimumEquityAllocationAmount", "TEXT");
        sb = appendColumn(sb, "maximumCopyByFixedLotAmount", "TEXT");
        sb = appendColumn(sb, "copyType", "INTEGER");
        sb = appendColumn(sb, "followersCount", "INTEGER");
        sb = appendColumn(sb, "copiersCount", "INTEGER");
        sb = appendColumn(sb, "rank", "TEXT");
        sb = appendColumn(sb, "monthlyCumulativePnl", "TEXT");
        sb = appendColumn(sb, "monthlySuccessRate", "TEXT");
        sb = appendColumn(sb, "profit", "TEXT");
        sb = appendColumn(sb, "exploreList", "INTEGER");
        sb = appendColumn(sb, "randomValue", "REAL");
        sb = appendColumn(sb, "oneMonthWinRatio", "TEXT");
        sb = appendColumn(sb, "oneMonthMaxSingleTradeProfit", "TEXT");
        sb = appendColumn(sb, "oneMonthAvgDailyReturn", "TEXT");
        sb = appendColumn(sb, "oneMonthPlBreakdown", "BLOB");
        sb = appendColumn(sb, "oneMonthPlBreakdownLoaded", "INTEGER");
        sb = appendColumn(sb, "oneMonthCumulativePnl", "TEXT");
        sb = appendColumn(sb, "sixMonthWinRatio", "TEXT");
        sb = appendColumn(sb, "sixMonthMaxSingleTradeProfit", "TEXT");
        sb = appendColumn(sb, "sixMonthAvgDailyReturn", "TEXT");
        sb = appendColumn(sb, "sixMonthPlBreakdown", "BLOB");
        sb = appendColumn(sb, "sixMonthCumulativePnl", "TEXT");
        sb = appendColumn(sb, "yearlyCumulativePnl", "TEXT");
        sb = appendColumn(sb, "yearlyWinRatio", "TEXT");
        sb = appendColumn(sb, "yearlyMaxSingleTradeProfit", "TEXT");
        sb = appendColumn(sb, "yearlyMaxSingleTradeLoss", "TEXT");
        sb = appendColumn(sb, "yearlyAvgDailyReturn", "TEXT");
        sb = appendColumn(sb, "yearlyAvgMonthlyReturn", "TEXT");
        sb = appendColumn(sb, "yearlyMaxDrawDown", "TEXT");
        sb = appendColumn(sb, "yearlyAverageCopySlippage", "TEXT");
        sb = appendColumn(sb, "yearlyCopySlippageRank", "INTEGER");
        sb = appendColumn(sb, "yearlyPlBreakdown", "BLOB");
        sb = appendColumn(sb, "yearlyPlBreakdownLoaded", "INTEGER");
        sb = appendColumn(sb, "is_pl_chart_loaded", "INTEGER");
        sb = appendColumn(sb, "one_month_portfolio_breakdown", "BLOB");
        sb = appendColumn(sb, "one_month_portfolio_loaded", "INTEGER");
        sb = appendColumn(sb, "three_month_portfolio_breakdown", "BLOB");
        sb = appendColumn(sb, "three_month_portfolio_loaded", "INTEGER");
        sb = appendColumn(sb, "six_month_portfolio_breakdown", "BLOB");
        sb = appendColumn(sb, "six_month_portfolio_loaded", "INTEGER");
        sb = appendColumn(sb, "one_year_portfolio_breakdown", "BLOB");
        sb = appendColumn(sb, "one_year_portfolio_loaded", "INTEGER");
        sb = appendColumn(sb, "MINI_CARD_JOIN_DATE", "INTEGER");
        sb = appendColumn(sb, "MINI_CARD_RANK", "TEXT");
        sb = appendColumn(sb, "MINI_CARD_WIN_RATIO", "TEXT");
        sb = appendColumn(sb, "MINI_CARD_MAX_SINGLE_TRADE_PROFIT", "TEXT");
        sb = appendColumn(sb, "MINI_CARD_AVERAGE_DAILY", "TEXT");
        sb = appendColumn(sb, "MINI_CARD_AVERAGE_COPY_SLIPPAGE", "TEXT");
        sb = appendColumn(sb, "MINI_CARD_COPY_SLIPPAGE_RANK", "TEXT");
        sb = appendColumn(sb, "MINI_CARD_BADGE", "INTEGER");
        sb = appendColumn(sb, UsersContentFacade.CommunityColumn.USER_FRIENDS_FOLLOW_TRADER.columnName, "BLOB");
        sb = appendColumn(sb, UsersContentFacade.CommunityColumn.USER_FRIENDS_TRADER_IS_FOLLOWING.columnName, "BLOB");
        sb = appendColumn(sb, UsersContentFacade.CommunityColumn.USER_FRIENDS_COPY_TRADER.columnName, "BLOB");
        sb = appendColumn(sb, UsersContentFacade.CommunityColumn.USER_FRIENDS_TRADERS_IS_COPYING.columnName, "BLOB");
        sb = appendColumn(sb, UsersContentFacade.CommunityColumn.COPY_TRADER.columnName, "INTEGER");
        sb = appendColumn(sb, UsersContentFacade.CommunityColumn.FOLLOW_TRADER.columnName, "INTEGER");
        sb = appendColumn(sb, UsersContentFacade.CommunityColumn.TRADER_IS_FOLLOWING.columnName, "INTEGER");
        sb = appendColumn(sb, UsersContentFacade.CommunityColumn.TRADERS_IS_COPYING.columnName, "INTEGER");
        sb = appendColumn(sb, UsersContentFacade.CommunityColumn.USER_FRIENDS_FOLLOW_TRADER_STATUS.columnName, "INTEGER");
        sb = appendColumn(sb, UsersContentFacade.CommunityColumn.USER_FRIENDS_TRADER_IS_FOLLOWING_STATUS.columnName, "INTEGER");
        sb = appendColumn(sb, UsersContentFacade.CommunityColumn.USER_FRIENDS_COPY_TRADER_STATUS.columnName, "INTEGER");
        sb = appendColumn(sb, UsersContentFacade.CommunityColumn.USER_FRIENDS_TRADERS_IS_COPYING_STATUS.columnName, "INTEGER");
        sb = appendColumn(sb, "server_error_status", "INTEGER");
        sb = appendColumn(sb, "start_uncopying_master", "INTEGER");
        sb = appendColumn(sb, "start_watching_master", "INTEGER");
        sb = appendColumn(sb, "start_unwatching_master", "INTEGER");
        sb = appendColumn(sb, "user_profile_loaded", "INTEGER");

        // The statement runs only once completeCreateTableScript has closed the script.
        db.execSQL(completeCreateTableScript(sb).toString());
    }

    public static void dropTable(SQLiteDatabase db)
    {
        // IF EXISTS lets this run on a database where the table was never created.
        db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);
    }

    private static File getCacheFile(Context context, String avatarName)
    {
        // The avatar file sits directly in the cache directory, named by avatarName.
        return new File(context.getCacheDir(), avatarName);
    }

    public static String getSelection()
    {
        return "nickname=?";
    }

    public static String[] getSelectionArgs(ContentValues values)
    {
        // Pairs with getSelection(): the single argument fills the one placeholder; if values has
        // no nickname, the argument is null.
        return new String[]
                {
                        values.getAsString("nickname")
                };
    }

    private File getCacheFile(String avatarName)
    {
        return getCacheFile(getContext(), avatarName);
    }

    /**
     * Reads the whole cache file into memory in 2048-byte chunks. Returns null if the file cannot
     * be opened or a read fails; FileNotFoundException is an IOException. An existing but empty
     * file gives an empty array, not null, because the loop stops on the first read.
     */
    private byte[] loadAvatar(String avatarName)
    {
        byte[] result = null;

        try
        {
            final FileInputStream MyFileStream = new FileInputStream(getCacheFile(avatarName));
            final BufferedInputStream buf = new BufferedInputStream(MyFileStream);

            final byte[] buff = new byte[2048];
            int len = 0;

            final ByteArrayOutputStream byteBufferString = new ByteArrayOutputStream();

            do
            {
                // read returns -1 at end of stream, which ends the loop; a read that blocks until
                // data arrives never returns 0 here.
                len = buf.read(buff);

                if(len > 0)
                {
                    byteBufferString.write(buff, 0, len);
                }
            }
            while(len > 0);

            buf.close();
            MyFileStream.close();

            result = byteBufferString.toByteArray();
        }
        catch(IOException e)
        {
            // On failure result is still null, so the caller receives a Bundle whose avatar bytes
            // are null.
            return result;
        }

        return result;
    }

    /**
     * Overwrites any existing file of the same name. Observers are notified only after both
     * streams close without error; an IOException is logged through Log.wtf and nobody is
     * notified.
     */
    private void saveAvatar(String avatarName, byte[] avatar)
    {
        try
        {
            final FileOutputStream fileOutputStream = new FileOutputStream(getCacheFile(avatarName));
            final BufferedOutputStream writer = new BufferedOutputStream(fileOutputStream);

            writer.write(avatar);

            writer.close();
            fileOutputStream.close();

            // Both URIs are notified so that anything observing either one re-queries and picks up
            // the new avatar.
            getContext().getContentResolver().notifyChange(USER_URI, null);
            getContext().getContentResolver().notifyChange(PositionsContentProvider.getTradeLinksUri(), null);
        }
        catch (final IOException e)
        {
            Log.wtf(LOG_TAG, e);
        }
    }

    /**
     * Upserts each element in array order. The return value is always the array length, whatever
     * each row did. For example, three values with one known nickname give one update and two
     * insert attempts, and the result is 3 even if an insert returns -1.
     */
    private int updateUser(Uri uri, ContentValues[] valuesArray)
    {
        final int length = valuesArray.length;

        for (int i = 0; i < length; ++i)
        {
            ContentValues values = valuesArray[i];

            // The row is matched by nickname alone, so two elements with the same nickname both
            // update the same row; the later one wins.
            int updated = onUpdate(uri, values, getSelection(), getSelectionArgs(values));
            if (updated == 0)
            {
                // Insertion goes through this class's onInsert override, with its state and
                // duplicate check.
                onInsert(uri, values);
            }
        }

        return length;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras)
    {
        // Both methods read extras, so a null extras Bundle throws here or in the branch below; a
        // null method throws on equals.
        if (method.equals(LOAD_AVATAR_METHOD))
        {
            // The returned Bundle always has the AVATAR_BYTES key; its value is null when loading
            // failed.
            byte[] result = loadAvatar(extras.getString(AVATAR_NAME));

            Bundle b = new Bundle();
            b.putByteArray(AVATAR_BYTES, result);

            return b;
        }
        else if (method.equals(SAVE_AVATAR_METHOD))
        {
            saveAvatar(extras.getString(AVATAR_NAME), extras.getByteArray(AVATAR_BYTES));
            // Returns no result; callers learn that a save succeeded only through the change
            // notifications.
            return null;
        }

        return super.call(method, arg, extras);
    }

    @Override
    protected String getTableName(Uri uri)
    {
        // The table expression chosen here is the one onQuery and the other base operations use
        // for the URI.
        switch(sUriMatcher.match(uri))
        {
            case USER_SOCIAL_MODE_AND_MASTERS_TYPE:
                // The cross join gives every user row a mastersCount column. With 10 users, 3 of
                // them with copyType 2, all 10 rows carry mastersCount 3. The subquery always
                // counts the whole table, whatever selection the caller applies.
                return USER_TABLE + " CROSS JOIN (SELECT count(*) AS mastersCount FROM users WHERE copyType IN (1, 2, 4) ) a";

            // Covers the users URI and any unmatched URI.
            default:
                return USER_TABLE;
        }
    }

    @Override
    public int onBulkInsert(Uri uri, ContentValues[] values)
    {
        // Only the users URI gets the nickname upsert; every other URI keeps the base bulk-insert
        // behavior.
        switch(sUriMatcher.match(uri))
        {
            case USERS_TYPE:
                return updateUser(uri, values);

            default:
                return super.onBulkInsert(uri, values);
        }
    }

    @Override
    public boolean onCreate()
    {
        // Listeners are registered after the base provider's own setup has run.
        super.onCreate();

        addAfterUpdateListener(new AfterUserDownloadedListener(getHelper()));

        // One instance serves as both the after-update and the after-insert listener, so it reacts
        // to both kinds of write.
        SocialModeEnabledListener socialModeListener = new SocialModeEnabledListener();
        addAfterUpdateListener(socialModeListener);
        addAfterInsertListener(socialModeListener);

        addBeforeUpdateListener(new BeforeRemoveFollowerListener());
        addBeforeUpdateListener(new BeforeUpdateFollowerListener());
        return true;
    }

    @Override
    protected long onInsert(Uri uri, ContentValues values)
    {
        // When the values are not in READY state, the insert goes ahead only if they carry a
        // nickname not yet in the table; otherwise it returns -1 instead of a row id. READY values
        // go straight to the base insert with no duplicate check.
        BaseContentFacade.State state = BaseContentFacade.State.get(values);
        if (state != BaseContentFacade.State.READY)
        {
            String username = values.getAsString("nickname");
            if (username == null)
            {
                return -1;
            }

            // Only existence matters, so the projection is just nickname; the given uri is used,
            // so for the social URI the lookup runs against the cross-joined table.
            Cursor cursor = onQuery(uri, new String[]{ "nickname" },
                    getSelection(), new String[]{ username }, null);
            // A null cursor counts as no match, so the insert proceeds.
            if (cursor != null)
            {
                try
                {
                    if (cursor.moveToNext())
                    {
                        return -1;
                    }
                }
                finally
                {
                    cursor.close();
                }
            }
        }

        return super.onInsert(uri, values);
    }

    @Override
    protected Cursor onQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // Passes every argument through unchanged; the table is chosen by getTableName, so queries
        // on the social URI also return mastersCount.
        return super.onQuery(uri, projection, selection, selectionArgs, sortOrder);
    }
}

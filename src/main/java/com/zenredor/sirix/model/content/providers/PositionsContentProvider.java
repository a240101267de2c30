/*
 * Content provider for positions and their trade links, kept in three tables that share one column
 * set. Incoming Uris are matched against seven paths. The closed-positions status path is answered
 * from a preference flag instead of a table, and every other path uses the positions table unless
 * it names one of the two closed tables. Bulk insert is the main write path, upserting each row by
 * its id column. The replace path first empties the table, the open trade link path first unlinks
 * open linked rows, and both trade link paths then run two integrators and register unknown users.
 * Static methods create, drop and clear the tables, and dropping or clearing also resets the flag.
 */
package com.zenredor.sirix.model.content.providers;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.model.backend.data.social.TradeLinkType;
import com.zenredor.sirix.model.content.BaseContentFacade;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.PositionsContentFacade;
import com.zenredor.sirix.model.content.integrators.GetUnknownPositionMastersIntegrator;
import com.zenredor.sirix.model.content.integrators.UpdatePositionMastersIntegrator;
import com.zenredor.sirix.model.content.listeners.BeforeUnlinkPositionListener;
import com.zenredor.sirix.model.techservices.utils.PreferenceUtils;

import java.util.Set;

public class PositionsContentProvider extends DatabaseContentProvider {
    private static final String LOG_TAG = PositionsContentProvider
            .class.getSimpleName();

    public static final String POSITIONS_TABLE = "positions";
    /**
     * Match codes returned by the UriMatcher, each paired with the path constant next to it. The
     * switches rely on them being distinct.
     */
    private static final int POSITIONS_TYPE = 0;
    private static final String POSITIONS_PATH = "positions";

    public static final String LAST_CLOSED_POSITIONS_TABLE = "lastClosedPositions";
    private static final int LAST_CLOSED_POSITIONS_TYPE = 4;
    private static final String LAST_CLOSED_POSITIONS_PATH = "lastClosedPositions";

    public static final String CLOSED_POSITIONS_TABLE = "closedPositions";
    private static final int CLOSED_POSITIONS_TYPE = 5;
    private static final String CLOSED_POSITIONS_PATH = "closedPositions";

    private static final int CLOSED_POSITIONS_LOADED_STATUS_TYPE = 6;
    private static final String CLOSED_POSITIONS_LOADED_STATUS_PATH =
            "closedPositionsLoadedStatus";
    /**
     * Preference key holding 1 once closed positions have been bulk inserted, and 0 otherwise or
     * when the key is missing.
     */
    private static final String CLOSED_POSITIONS_LOADED_PREF_KEY = "closedPositionsLoadedPrefKey";
    /**
     * Both integrators are built in onCreate from the shared helper and used only by
     * updateTradeLinks.
     */
    private UpdatePositionMastersIntegrator mUpdatePositionMastersIntegrator;
    private GetUnknownPositionMastersIntegrator mGetUnknownPositionMastersIntegrator;
    
    private static final int POSITIONS_REPLACE_TYPE = 1;
    private static final String POSITIONS_REPLACE_PATH = "positions/replace";

    private static final int TRADE_LINKS_TYPE = 2;
    private static final String TRADE_LINKS_PATH = "tradeLinks";
    private static final int OPEN_TRADE_LINKS_TYPE = 3;
    private static final String OPEN_TRADE_LINKS_PATH = "tradeLinks/open";

    /**
     * Each Uri is built lazily by its getter and then returned from the cache.
     */
    private static Uri sPositionsUri;
    private static Uri sPositionsReplaceUri;
    private static Uri sTradeLinksUri;
    private static Uri sLastClosedPositionsUri;
    private static Uri sClosedPositionsLoadedStatusUri;
    private static Uri sClosedPositionsUri;
    private static Uri sOpenTradeLinksUri;
    private static volatile UriMatcher sUriMatcher;

    private static int getClosedPositionsLoadedStatus() {
        return PreferenceUtils.getPreferences().getInt(CLOSED_POSITIONS_LOADED_PREF_KEY, 0);
    }

    private static void setClosedPositionsLoadedStatus(boolean status) {
        int value = status ? 1 : 0;
        PreferenceUtils.getPreferences().edit()
                .putInt(CLOSED_POSITIONS_LOADED_PREF_KEY, value).apply();
    }

    /**
     * Derived from the brand's application id. For an application id a.b the authority is
     * a.b.model.content.providers.PositionsContentProvider, and every Uri getter and the matcher
     * use it.
     */
    public static String getAuthority() {
        return BrandConfig.getApplicationId() + ".model.content.providers" +
                ".PositionsContentProvider";
    }

    /**
     * Selects by the id column every positions table has, not by the _id key that
     * beginCreateTableScript adds.
     */
    public static String getPositionIdSelection() {
        return "id" + "=?";
    }

    public static String[] getPositionIdSelectionArgs(long id) {
        return new String[]{Long.toString(id)};
    }

    /**
     * The values must carry an id: getAsLong returns a Long, and unboxing a missing id throws a
     * NullPointerException.
     */
    public static String[] getPositionIdSelectionArgs(ContentValues values) {
        return getPositionIdSelectionArgs(values.getAsLong("id"));
    }

    /**
     * Built once under the class lock and reused afterwards. The Uri getters below follow the same
     * pattern.
     */
    public static Uri getPositionsUri() {
        if (sPositionsUri == null) {
            synchronized (PositionsContentProvider.class) {
                if (sPositionsUri == null) {
                    sPositionsUri =
                            Uri.parse("content://" + getAuthority() + "/" + POSITIONS_PATH);
                }
            }
        }

        return sPositionsUri;
    }

    public static Uri getPositionsReplaceUri() {
        if (sPositionsReplaceUri == null) {
            synchronized (PositionsContentProvider.class) {
                if (sPositionsReplaceUri == null) {
                    sPositionsReplaceUri =
                            Uri.parse("content://" + getAuthority() + "/" + POSITIONS_REPLACE_PATH);
                }
            }
        }

        return sPositionsReplaceUri;
    }

    public static Uri getTradeLinksUri() {
        if (sTradeLinksUri == null) {
            synchronized (PositionsContentProvider.class) {
                if (sTradeLinksUri == null) {
                    sTradeLinksUri =
                            Uri.parse("content://" + getAuthority() + "/" + TRADE_LINKS_PATH);
                }
            }
        }

        return sTradeLinksUri;
    }

    public static Uri getOpenTradeLinksUri() {
        if (sOpenTradeLinksUri == null) {
            synchronized (PositionsContentProvider.class) {
                if (sOpenTradeLinksUri == null) {
                    sOpenTradeLinksUri =
                            Uri.parse("content://" + getAuthority() + "/" + OPEN_TRADE_LINKS_PATH);
                }
            }
        }

        return sOpenTradeLinksUri;
    }

    public static Uri getLastClosedPositionsUri() {
        if (sLastClosedPositionsUri == null) {
            synchronized (PositionsContentProvider.class) {
                if (sLastClosedPositionsUri == null) {
                    sLastClosedPositionsUri = Uri.parse("content://" + getAuthority() + "/" +
                            LAST_CLOSED_POSITIONS_PATH);
                }
            }
        }

        return sLastClosedPositionsUri;
    }

    public static Uri getClosedPositionsUri() {
        if (sClosedPositionsUri == null) {
            synchronized (PositionsContentProvider.class) {
                if (sClosedPositionsUri == null) {
                    sClosedPositionsUri = Uri.parse("content://" + getAuthority() + "/" +
                            CLOSED_POSITIONS_PATH);
                }
            }
        }

        return sClosedPositionsUri;
    }

    public static Uri getClosedPositionsLoadedStatusUri() {
        if (sClosedPositionsLoadedStatusUri == null) {
            synchronized (PositionsContentProvider.class) {
                if (sClosedPositionsLoadedStatusUri == null) {
                    sClosedPositionsLoadedStatusUri = Uri.parse("content://" + getAuthority() +
                            "/" + CLOSED_POSITIONS_LOADED_STATUS_PATH);
                }
            }
        }

        return sClosedPositionsLoadedStatusUri;
    }

    /**
     * Double-checked lazy build; the matcher is published only after every path is added, so a
     * reader taking it from the first check sees it filled.
     */
    private static UriMatcher getUriMatcher() {
        if(sUriMatcher != null) {
            return sUriMatcher;
        }
        synchronized (PositionsContentProvider.class) {
            if(sUriMatcher != null) {
                return sUriMatcher;
            }

            // Because the matcher is created with NO_MATCH, unknown Uris return -1. getTableName
            // then sends them to the positions table, and the other switches send them to the
            // parent.
            UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

            matcher.addURI(getAuthority(), POSITIONS_PATH,
                    POSITIONS_TYPE);
            matcher.addURI(getAuthority(), LAST_CLOSED_POSITIONS_PATH,
                    LAST_CLOSED_POSITIONS_TYPE);
            matcher.addURI(getAuthority(), CLOSED_POSITIONS_PATH,
                    CLOSED_POSITIONS_TYPE);
            matcher.addURI(getAuthority(), CLOSED_POSITIONS_LOADED_STATUS_PATH,
                    CLOSED_POSITIONS_LOADED_STATUS_TYPE);
            matcher.addURI(getAuthority(), POSITIONS_REPLACE_PATH,
                    POSITIONS_REPLACE_TYPE);
            matcher.addURI(getAuthority(), TRADE_LINKS_PATH,
                    TRADE_LINKS_TYPE);
            matcher.addURI(getAuthority(), OPEN_TRADE_LINKS_PATH,
                    OPEN_TRADE_LINKS_TYPE);
            sUriMatcher = matcher;
        }
        return sUriMatcher;
    }

    @Override
    protected String getTableName(Uri uri) {
        final String table;

        switch (getUriMatcher().match(uri)) {
            case LAST_CLOSED_POSITIONS_TYPE:
                table = LAST_CLOSED_POSITIONS_TABLE;
                break;

            case CLOSED_POSITIONS_TYPE:
                table = CLOSED_POSITIONS_TABLE;
                break;

            default:
                table = POSITIONS_TABLE;
                break;
        }

        return table;
    }

    @Override
    public boolean onCreate() {
        super.onCreate();

        addBeforeUpdateListener(new BeforeUnlinkPositionListener());

        // The integrators are built after super.onCreate because they take the shared helper,
        // which is null before the parent onCreate has run.
        mUpdatePositionMastersIntegrator = new UpdatePositionMastersIntegrator(getHelper());
        mGetUnknownPositionMastersIntegrator = new GetUnknownPositionMastersIntegrator(getHelper());

        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final int res;

        switch (getUriMatcher().match(uri)) {
            // The status path is not a table. Deleting it only resets the preference flag and
            // reports one row, while other paths go to the parent's delete.
            case CLOSED_POSITIONS_LOADED_STATUS_TYPE:
                setClosedPositionsLoadedStatus(false);
                res = 1;
                break;

            default:
                res = super.delete(uri, selection, selectionArgs);
                break;
        }

        return res;
    }

    @Override
    protected Cursor onQuery(Uri uri, String[] projection, String selection,
                             String[] selectionArgs, String sortOrder) {
        Cursor res;

        switch (getUriMatcher().match(uri)) {
            // The status path returns a one-row cursor built from the preference flag, and every
            // other path queries its table.
            case CLOSED_POSITIONS_LOADED_STATUS_TYPE:
                res = createClosedPositionsStatusCursor(uri);
                break;

            default:
                res = super.onQuery(uri, projection, selection, selectionArgs, sortOrder);
                break;
        }

        return res;
    }

    private Cursor createClosedPositionsStatusCursor(Uri uri) {
        int status = getClosedPositionsLoadedStatus();
        // A single column, isClosedPositionsLoaded, holding 0 or 1.
        Cursor cursor = ContentUtils.createKeyValueCursor(new String[] {"isClosedPositionsLoaded"},
                new Object[] {status});
        // Ties the cursor to the status Uri, so observers holding it are told when changes are
        // notified on that Uri.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int onBulkInsert(Uri uri, ContentValues[] values) {
        final int res;
        // Matched paths write row by row through onUpdate, onInsert and onDelete. Only the status
        // path and unmatched Uris reach the parent's onBulkInsert.
        final int match = getUriMatcher().match(uri);

        if (match == OPEN_TRADE_LINKS_TYPE) {
            // Unlinking must come first. Rows named in the batch are then rewritten by the upsert,
            // while open linked rows missing from it stay unlinked.
            unlinkAllOpenedTradeLinks(uri);
            res = updateTradeLinks(uri, values);
        } else if (match == TRADE_LINKS_TYPE) {
            res = updateTradeLinks(uri, values);
        } else if (match == POSITIONS_REPLACE_TYPE) {
            // The replace Uri maps to the positions table, so a delete with no selection empties
            // it before the new rows go in. The result counts the new rows only.
            onDelete(uri, null, null);
            res = updatePositions(uri, values);
        } else if (match == POSITIONS_TYPE || match == LAST_CLOSED_POSITIONS_TYPE) {
            res = updatePositions(uri, values);
        } else if (match == CLOSED_POSITIONS_TYPE) {
            // The flag is set before any row is written, so it reads 1 even if the writes that
            // follow fail.
            setClosedPositionsLoadedStatus(true);
            res = updatePositions(uri, values);
        } else {
            res = super.onBulkInsert(uri, values);
        }

        return res;
    }

    /**
     * Upsert keyed on id: a row whose state is DELETING is deleted, and any other row is updated,
     * becoming an insert when the update changes nothing. Example: for [{id 7, DELETING}, {id 8}]
     * with no row 8 stored, row 7 is deleted, the update of 8 returns 0, and 8 is inserted. The
     * method returns 2, the batch length, whatever each step did.
     */
    private int updatePositions(Uri uri, ContentValues[] positions) {
        for (ContentValues position : positions) {
            if (BaseContentFacade.State.get(position) == BaseContentFacade.State.DELETING) {
                onDelete(uri, getPositionIdSelection(), getPositionIdSelectionArgs(position));
            } else if (onUpdate(uri, position,
                    getPositionIdSelection(), getPositionIdSelectionArgs(position)) == 0) {
                onInsert(uri, position);
            }
        }

        return positions.length;
    }

    /**
     * Each link is marked READY before its upsert, overwriting any _state the caller sent. The
     * count is the batch length only when the unknown-user set is non-null; a null set yields 0
     * even though the rows were written.
     */
    private int updateTradeLinks(Uri uri, ContentValues[] tradeLinks) {
        int res = 0;

        for (ContentValues tradeLink : tradeLinks) {
            tradeLink.put("_state", BaseContentFacade.State.READY.toString());
            if (onUpdate(uri, tradeLink,
                    getPositionIdSelection(), getPositionIdSelectionArgs(tradeLink)) == 0) {
                onInsert(uri, tradeLink);
            }
        }

        // Runs after the loop, so both integrators work on a table that already holds every link
        // of the batch.
        mUpdatePositionMastersIntegrator.call();

        Set<String> unknownUserIds = mGetUnknownPositionMastersIntegrator.call();
        if (unknownUserIds != null) {
            for (String unknownUserId : unknownUserIds) {
                // Each user id returned by the second integrator is added through the users facade
                // with this provider's context.
                ContentFacade.getUsersContentFacade().addUser(getContext(), unknownUserId);
            }
            res = tradeLinks.length;
        }

        return res;
    }

    /**
     * Sets tradeLinkType to the UNLINKED ordinal for open positions that have an amount and the
     * LINKED ordinal. The type is stored as an enum ordinal, so reordering TradeLinkType changes
     * what stored rows mean.
     */
    private void unlinkAllOpenedTradeLinks(Uri uri) {
        ContentValues unlinkingValues = new ContentValues();
        unlinkingValues.put("tradeLinkType", TradeLinkType.UNLINKED.ordinal());
        onUpdate(uri, unlinkingValues, "positionStatus" + "=? AND "
                        + "amount" + " IS NOT NULL AND "
                        + "tradeLinkType" + " =?",
                new String[] {PositionsContentFacade.PositionStatus.OPEN.toString(),
                        String.valueOf(TradeLinkType.LINKED.ordinal())});
    }

    /**
     * All three tables get the same columns, except that only lastClosedPositions gets the extra
     * isNew column.
     */
    public static void createTable(SQLiteDatabase db) {
        createPositionsTable(db, POSITIONS_TABLE, false);
        createPositionsTable(db, CLOSED_POSITIONS_TABLE, false);
        createPositionsTable(db, LAST_CLOSED_POSITIONS_TABLE, true);
    }

    private static void createPositionsTable(SQLiteDatabase db, String tableName, boolean isIsNew) {
        StringBuilder scriptBuilder = beginCreateTableScript(tableName);
        // id is a plain INTEGER without a unique constraint, so one row per id depends on the
        // update-then-insert logic in updatePositions and updateTradeLinks.
        scriptBuilder = appendColumn(scriptBuilder, "id", INTEGER);
        scriptBuilder = appendColumn(scriptBuilder, "action", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "instrumentName", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "amount", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "profit", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "stopLoss", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "takeProfit", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "openRate", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "openRateFormatted", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "openTime", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "closeRate", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "closeRateFormatted", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "closeTime", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "swap", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "commission", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "masterNickname", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "tradeLinkType", INTEGER);
        scriptBuilder = appendColumn(scriptBuilder, "masterStopLossRate", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "masterTakeProfitRate", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "guruNickname", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "masterAvatar", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "positionStatus", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "pendingOrderType", TEXT);

        scriptBuilder = appendColumn(scriptBuilder, "amountFormatted", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "triggerRate", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "triggerRateFormatted", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "stopLossRateFormatted", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "takeProfitRateFormatted", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "currentRate", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "currentRateFormatted", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "currentRateChanges", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "expirationTime", TEXT);
        scriptBuilder = appendColumn(scriptBuilder, "expirationTimeFormatted", TEXT);

        if (isIsNew) {
            scriptBuilder = appendColumn(scriptBuilder, "isNew", INTEGER);
        }

        scriptBuilder = appendColumn(scriptBuilder, "SLRateLimit", TEXT);

        scriptBuilder = completeCreateTableScript(scriptBuilder);

        // CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so columns added here do
        // not reach tables that were already created.
        db.execSQL(scriptBuilder.toString());
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + POSITIONS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CLOSED_POSITIONS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + LAST_CLOSED_POSITIONS_TABLE);

        // Resetting the flag keeps the status Uri from reporting closed positions whose table was
        // just dropped.
        setClosedPositionsLoadedStatus(false);
    }

    public static void clearTable(SQLiteDatabase db) {
        db.delete(POSITIONS_TABLE, null, null);
        db.delete(LAST_CLOSED_POSITIONS_TABLE, null, null);
        db.delete(CLOSED_POSITIONS_TABLE, null, null);

        // Rows are deleted but the tables are kept. The flag is reset for the same reason as in
        // dropTable.
        setClosedPositionsLoadedStatus(false);
    }
}

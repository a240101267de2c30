/*
 * Exposes a few shared-preference values through a content provider with two URIs: one row for the
 * app mode with its nickname filter and two integer flags, and one row for three long amounts.
 * `query` and `update` both route through a lazily built `UriMatcher`. Reads copy the preferences
 * into a one-row cursor, or an empty cursor, and register it on the requested URI. Writes put the
 * `ContentValues` back into preferences and notify that same URI, so open cursors learn of the
 * change. `insert` and `delete` always throw, so `update` is the only write path.
 */
package com.zenredor.sirix.model.content.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.model.techservices.utils.PreferenceUtils;

/**
 * Provides access to the settings.
 */
public class SettingsContentProvider extends ContentProvider {

    private static final String LOG_TAG = SettingsContentProvider.class
            .getSimpleName();

    /**
     * Shared path prefix; both registered paths are built from it, so the matcher and the public
     * URIs stay in step.
     */
    private static final String SETTINGS_PATH = "settings";

    /**
     * These three public keys serve as preference keys, `ContentValues` keys and cursor column
     * names for the social default row, so callers can use them for both reading and writing.
     */
    public static final String DEFAULT_EQUITY_ALLOCATION_AMOUNT_KEY = "defaultEquityAllocationAmount";

    public static final String MINIMUM_EQUITY_ALLOCATION_AMOUNT_KEY = "minimumEquityAllocationAmount";

    public static final String MAXIMUM_COPY_BY_FIXED_LOT_AMOUNT_KEY = "maximumCopyByFixedLotAmount";

    /**
     * Match codes returned by the `UriMatcher`; they must differ from each other and from
     * `UriMatcher.NO_MATCH`, which unknown URIs get.
     */
    private static final int APP_MODE_TYPE = 0;

    private static final int SOCIAL_DEFAULT_TYPE = 1;

    /**
     * Preference keys for the app mode row. The cursor and `ContentValues` names for mode and
     * filter are "appMode" and "nicknameFilter", so they are not these keys; the two flag names
     * are identical to their keys.
     */
    private static final String APP_MODE_KEY = "app_mode";

    private static final String NICKNAME_FILTER_KEY = "nickname_filter";

    private static final String IS_COMMUNITY_KEY = "is_community";

    private static final String IS_TRADERS_I_WATCH = "is_traders_i_watch";

    /**
     * Resolves to "settings/app_mode".
     */
    private static final String APP_MODE_PATH = SETTINGS_PATH
            + "/" + APP_MODE_KEY;

    /**
     * Path segment of the social default URI, used as it is spelled by both the matcher and
     * `getSocialDefaultCopyUri`, so changing it changes the URI clients must use.
     */
    private static final String SOCIAL_DEFAULT = "socialDefauly";

    private static final String SOCIAL_DEFAULT_PATH = SETTINGS_PATH
            + "/" + SOCIAL_DEFAULT;

    /**
     * Volatile so the double-checked lock in `getUriMatcher` never hands another thread a matcher
     * seen half-published.
     */
    private static volatile UriMatcher sUriMatcher;

    private static Uri sSocialDefaultUri;

    private static Uri sAppModeSettingsUri;

    /**
     * The matcher is filled in a local variable and only then assigned to the field, so a thread
     * that sees a non-null `sUriMatcher` sees both paths registered.
     */
    private static UriMatcher getUriMatcher() {
        if (sUriMatcher == null) {
            synchronized (SettingsContentProvider.class) {
                if (sUriMatcher == null) {
                    UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
                    matcher.addURI(getAuthority(), APP_MODE_PATH, APP_MODE_TYPE);
                    matcher.addURI(getAuthority(), SOCIAL_DEFAULT_PATH, SOCIAL_DEFAULT_TYPE);
                    sUriMatcher = matcher;

                }
            }
        }
        return sUriMatcher;
    }

    /**
     * A row exists only once an app mode has been stored; otherwise the cursor has the four
     * columns and zero rows, so callers must check `moveToFirst` before reading.
     */
    private Cursor createAppModeCursor(Uri uri) {
        SharedPreferences preferences = PreferenceUtils.getPreferences();
        String appMode = preferences.getString(APP_MODE_KEY, null);
        String nicknameFilter = preferences.getString(NICKNAME_FILTER_KEY, null);
        // Missing flags read as 0 rather than null.
        Integer isCommunity = preferences.getInt(IS_COMMUNITY_KEY, 0);
        Integer isTradersIWatch = preferences.getInt(IS_TRADERS_I_WATCH, 0);
        String[] projection = new String[]{"appMode",
                "nicknameFilter", "is_community", "is_traders_i_watch"};
        Cursor resultCursor;
        // Only the mode decides whether a row is returned, so the row can still carry a null
        // nickname filter.
        if (appMode != null) {
            Object values[] = {appMode, nicknameFilter, isCommunity, isTradersIWatch};
            resultCursor = ContentUtils.createKeyValueCursor(projection,
                    values);
        } else {
            resultCursor = new MatrixCursor(projection);
        }
        // Registered on the incoming URI, which is the same URI `setAppMode` notifies after
        // writing.
        resultCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return resultCursor;
    }

    /**
     * Builds the one-row cursor for the three amounts, each read with a default of 0 when it was
     * never stored.
     */
    private Cursor createSocialDefaultCopyCursor(Uri uri) {
        SharedPreferences preferences = PreferenceUtils.getPreferences();
        Long defaultEquityAllocationAmount = preferences
                .getLong(DEFAULT_EQUITY_ALLOCATION_AMOUNT_KEY, 0);
        Long minimumEquityAllocationAmount = preferences.getLong(MINIMUM_EQUITY_ALLOCATION_AMOUNT_KEY, 0);
        Long maximumCopyByFixedLotAmount = preferences.getLong(MAXIMUM_COPY_BY_FIXED_LOT_AMOUNT_KEY, 0);
        String[] projection = new String[]{DEFAULT_EQUITY_ALLOCATION_AMOUNT_KEY, MINIMUM_EQUITY_ALLOCATION_AMOUNT_KEY,
                MAXIMUM_COPY_BY_FIXED_LOT_AMOUNT_KEY};

        Cursor resultCursor;
        if (defaultEquityAllocationAmount != null) {
            Object values[] = {defaultEquityAllocationAmount, minimumEquityAllocationAmount, maximumCopyByFixedLotAmount};
            resultCursor = ContentUtils.createKeyValueCursor(projection,
                    values);
        } else {
            resultCursor = new MatrixCursor(projection);
        }
        resultCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return resultCursor;
    }

    /**
     * Authority is the application id from `BrandConfig` plus a fixed suffix; the matcher and the
     * URI getters all derive from it.
     */
    public static String getAuthority() {
        return BrandConfig.getApplicationId()
                + ".model.content.providers.SettingsContentProvider";
    }

    public static Uri getAppModeSettingsUri() {
        if (sAppModeSettingsUri == null) {
            synchronized (SettingsContentProvider.class) {
                if (sAppModeSettingsUri == null) {
                    sAppModeSettingsUri = Uri.parse("content://"
                            + getAuthority() + "/" + APP_MODE_PATH);
                }
            }
        }
        return sAppModeSettingsUri;
    }

    public static Uri getSocialDefaultCopyUri() {
        if (sSocialDefaultUri == null) {
            synchronized (SettingsContentProvider.class) {
                if (sSocialDefaultUri == null) {
                    String uri = "content://"
                            + getAuthority() + "/" + SOCIAL_DEFAULT_PATH;
                    sSocialDefaultUri = Uri.parse(uri);
                }
            }
        }
        return sSocialDefaultUri;
    }

    /**
     * Settings rows are fixed; values are changed only through `update`.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException(
                "Please use update method to change the settings value");
    }

    /**
     * No MIME type is reported for either URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException(
                "Please use update method to change the settings value");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Projection, selection, arguments and sort order are ignored; the matched URI alone picks the
     * cursor, and any other URI raises `IllegalArgumentException`.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor result;
        switch (getUriMatcher().match(uri)) {
            case APP_MODE_TYPE:
                result = createAppModeCursor(uri);
                break;
            case SOCIAL_DEFAULT_TYPE:
                result = createSocialDefaultCopyCursor(uri);
                break;
            default:
                throw new IllegalArgumentException("Uri " + uri
                        + " can not be recognized");
        }
        return result;
    }

    /**
     * Returns 1 when the row was written and 0 when values is null or has no "appMode". Both flag
     * keys must be present whenever values is non-null: `getAsInteger` returns null for a missing
     * key, and unboxing that null into int throws even before the mode check.
     */
    private int setAppMode(Uri uri, ContentValues values) {

        int result = 0;
        if (values != null) {
            SharedPreferences preferences = PreferenceUtils.getPreferences();

            String mode = values.getAsString("appMode");
            String nicknameFilter = values.getAsString("nicknameFilter");
            int isCommunity = values.getAsInteger("is_community");
            int isTradersIWatch = values.getAsInteger("is_traders_i_watch");
            if (mode != null) {
                // All four keys are written in one editor commit, so readers never see a new mode
                // with an old filter; `apply` updates the in-memory preferences at once and writes
                // to disk in the background.
                preferences.edit().putString(APP_MODE_KEY, mode).putString(NICKNAME_FILTER_KEY, nicknameFilter).putInt(IS_COMMUNITY_KEY, isCommunity).putInt(IS_TRADERS_I_WATCH, isTradersIWatch).apply();
                // Wakes the cursors `createAppModeCursor` registered on this URI so they can
                // re-query.
                getContext().getContentResolver().notifyChange(uri, null);
                result++;
            }
        }
        return result;
    }

    /**
     * Unlike `setAppMode`, nothing gates the write beyond values being non-null; all three keys
     * must be present, since each `getAsLong` result is unboxed into a long. Returns 1 after
     * writing, 0 for null values.
     */
    private int setSocialDefaultCopy(Uri uri, ContentValues values) {
        int result = 0;
        if (values != null) {
            SharedPreferences preferences = PreferenceUtils.getPreferences();
            long defaultEquityAllocationAmount = values
                    .getAsLong(DEFAULT_EQUITY_ALLOCATION_AMOUNT_KEY);
            long minimumEquityAllocationAmount = values.getAsLong(MINIMUM_EQUITY_ALLOCATION_AMOUNT_KEY);
            long maximumCopyByFixedLotAmount = values.getAsLong(MAXIMUM_COPY_BY_FIXED_LOT_AMOUNT_KEY);

            preferences.edit().putLong(DEFAULT_EQUITY_ALLOCATION_AMOUNT_KEY, defaultEquityAllocationAmount)
                    .putLong(MINIMUM_EQUITY_ALLOCATION_AMOUNT_KEY, minimumEquityAllocationAmount)
                    .putLong(MAXIMUM_COPY_BY_FIXED_LOT_AMOUNT_KEY, maximumCopyByFixedLotAmount).apply();
            getContext().getContentResolver().notifyChange(uri, null);
            result++;
        }
        return result;
    }

    /**
     * Selection and arguments are ignored; the result is 0 or 1 from the matched setter, and
     * unknown URIs throw `IllegalArgumentException`.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        int result;
        switch (getUriMatcher().match(uri)) {
            case APP_MODE_TYPE:
                result = setAppMode(uri, values);
                break;
            case SOCIAL_DEFAULT_TYPE:
                result = setSocialDefaultCopy(uri, values);
                break;
            default:
                throw new IllegalArgumentException("Uri " + uri
                        + " can not be recognized");
        }

        return result;
    }

}

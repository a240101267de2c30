/*
 * Keeps CRM session and registration state through CrmContentProvider URIs and returns
 * CursorLoaders that observe them. The stored state is a session status flag, the session id,
 * registration data, the upgrade-to-real-account state and a first-load status. Write methods
 * build rows from the inherited factory and throw IllegalStateException when an insert does not
 * return row id 1 or an update changes no rows. startRegistration deletes the stored session and
 * its status before sending user data to the CRM service client. saveUpgradedToRealUser writes
 * credentials to shared preferences instead of the provider.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.content.CrmContentFacade;
import com.zenredor.sirix.model.content.providers.CrmContentProvider;
import com.zenredor.sirix.model.content.services.ApiServiceHelper;
import com.zenredor.sirix.model.content.services.CrmUserService;
import com.zenredor.sirix.model.content.services.ICrmUserService;
import com.zenredor.sirix.model.frontend.data.UserRegistration;
import com.zenredor.sirix.model.techservices.utils.PreferenceUtils;

public class CrmContentFacadeImpl extends BaseContentFacadeImpl implements CrmContentFacade {

    /**
     * Flag value 0 records a failed attempt to obtain a session id; setSuccessGettingSessionId
     * stores 1.
     */
    @Override
    public void setFailGettingSessionId(final Context context) {
        setSessionIdStatusFlag(context, 0);
    }

    @Override
    public void setSuccessGettingSessionId(final Context context) {
        setSessionIdStatusFlag(context, 1);
    }

    @Override
    public void clearCrmSessionStatus(Context applicationContext) {
        // Deletes with no selection, passing the whole status URI to the provider.
        applicationContext.getContentResolver().delete(CrmContentProvider.getCrmSessionStatusUri(), null, null);
    }

    /**
     * Inserts a single "sessionIdStatus" value; the provider must answer with a row URI whose id
     * is 1, otherwise the save is treated as failed.
     */
    private void setSessionIdStatusFlag(final Context context, final int status) {
        final ContentValues contentValues = getContentValuesFactory().newInstance();
        contentValues.put("sessionIdStatus", status);
        final long resultId = ContentUris.parseId(context.getContentResolver().insert(CrmContentProvider.getCrmSessionStatusUri(), contentValues));
        if (resultId != 1) {
            throw new IllegalStateException("Failed to save a session id status");
        }
    }

    @Override
    public CursorLoader getCrmSessionStatusLoader(Context context) {
        final Uri uri = CrmContentProvider.getCrmSessionStatusUri();
        // A null projection, selection and sort order ask the provider for all of its columns in
        // its default order.
        return new CursorLoader(context, uri, null, null, null, null);
    }

    /**
     * Rejects a null session id before writing anything; a successful insert must come back with
     * row id 1.
     */
    @Override
    public void saveSessionId(final Context context,
                              final String sessionId) {
        // check parameters
        if (sessionId == null) {
            throw new NullPointerException("sessionId cannot be null");
        }
        // do local persist
        final ContentValues contentValues = getContentValuesFactory().newInstance();
        contentValues.put("sessionId", sessionId);
        final long resultId = ContentUris.parseId(context.getContentResolver().insert(CrmContentProvider.getCrmSessionUri(), contentValues));
        if (resultId != 1) {
            throw new IllegalStateException("Failed to save a session " + sessionId);
        }
    }

    @Override
    public String getSessionId(final Context context) {
        // The query result may be null or empty; readSessionIdAndClose returns null in both cases
        // and always closes the cursor.
        final Cursor cursor = context.getContentResolver().query(CrmContentProvider.getCrmSessionUri(), null, null, null, null);
        return readSessionIdAndClose(cursor);
    }

    /**
     * Deletes the stored session and clears its status first, so earlier session data is gone
     * before the new registration request goes to the service.
     */
    @Override
    public void startRegistration(final Context context,
                                  final String userData) {
        context.getContentResolver().delete(CrmContentProvider.getCrmSessionUri(), null, null);
        clearCrmSessionStatus(context);
        // The client comes from ApiServiceHelper for CrmUserService and is cast to the
        // ICrmUserService interface used for the call.
        final ICrmUserService service = (ICrmUserService) ApiServiceHelper.getServiceClient(context, CrmUserService.class);
        service.startRegistration(userData);
    }

    /**
     * Only the context and the password are checked for null; accountId and platformId may be null
     * and are stored as null entries.
     */
    @Override
    public void saveRegisteredUser(final Context context,
                                   final String accountId,
                                   final String accountPassword,
                                   final String platformId) {
        // check parameters
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        if (accountPassword == null) {
            throw new NullPointerException("password cannot be null");
        }

        // do local persist
        final ContentValues contentValues = getContentValuesFactory().newInstance();
        contentValues.put("accountId", accountId);
        contentValues.put("password", accountPassword);
        contentValues.put("platformId", platformId);

        // Uses update on the registration URI, so an existing registration row is needed; zero
        // changed rows means failure.
        final int rowsUpdatedCount = context.getContentResolver().update(CrmContentProvider.getCrmRegistrationUri(), contentValues, null, null);
        if (rowsUpdatedCount < 1) {
            throw new IllegalStateException("Failed to complete registration for user account " + accountId);
        }
    }

    @Override
    public CursorLoader getUserRegistrationLoader(final Context context) {
        final Uri uri = CrmContentProvider.getCrmRegistrationUri();
        return new CursorLoader(context, uri, null, null, null, null);
    }

    @Override
    public CursorLoader getCrmFirstLoadAccountStatusLoader(Context context) {
        final Uri crmFirstLoadAccountStatusUri = CrmContentProvider.getCrmFirstLoadAccountUri();

        return new CursorLoader(context, crmFirstLoadAccountStatusUri, null, null, null, null);
    }

    /**
     * Both arguments must be non-null, and getAccountType() must be non-null too, because its
     * toString() is called while the row is built.
     */
    @Override
    public void registerNewUser(final Context context, final UserRegistration userRegistration) {
        // check parameters
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        if (userRegistration == null) {
            throw new NullPointerException("userRegistration cannot be null");
        }
        final ContentValues contentValues = getContentValuesFactory().newInstance();
        contentValues.put("firstName", userRegistration.getFirstName());
        contentValues.put("lastName", userRegistration.getLastName());
        contentValues.put("country", userRegistration.getCountry());
        contentValues.put("phoneAreaCode", userRegistration.getPhoneAreaCode());
        contentValues.put("phoneLocalNumber", userRegistration.getPhoneLocalNumber());
        contentValues.put("email", userRegistration.getEmail());
        contentValues.put("selectedLanguage", userRegistration.getSelectedLanguage());
        contentValues.put("password", userRegistration.getPassword());
        contentValues.put("accountType", userRegistration.getAccountType().toString());

        // The insert must come back with row id 1 or the registration counts as not started.
        final long resultId = ContentUris.parseId(context.getContentResolver().insert(CrmContentProvider.getCrmRegistrationUri(), contentValues));
        if (resultId != 1) {
            throw new IllegalStateException("Failed to start registration with user data " + userRegistration);
        }
    }

    @Override
    public CursorLoader getUpgradeRealAccountLoader(final Context context) {
        final Uri registerRealUri = CrmContentProvider.getCrmUpgradeToRealAccountUri();
        return new CursorLoader(context, registerRealUri, null, null, null, null);
    }

    /**
     * Reads from the upgrade loader's current row, which must include the "NewRealAccountId"
     * column.
     */
    @Override
    public String getNewRealAccountId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("NewRealAccountId"));
    }

    @Override
    public String getNewRealPassword(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("NewRealPassword"));
    }

    /**
     * Resolves the brand first. A name that findByLookupKey does not match falls back to the
     * default brand's name, and if no default exists the key stays null and the credentials are
     * saved with a null brand.
     */
    @Override
    public void saveUpgradedToRealUser(String realAccountId, String realPassword, String realBrandName) {
        final SharedPreferences sharedPreferences = PreferenceUtils.getPreferences();
        // validate the provided brand name:
        String realBrandLookupKey = Brand.findByLookupKey(realBrandName);
        if (realBrandLookupKey == null) {
            // provide the default (fail-safe):
            final Brand defaultBrand = Brand.findDefault(true);
            if (defaultBrand != null) {
                realBrandLookupKey = defaultBrand.getName();
            }
        }
        new Credentials(realAccountId, realPassword, realBrandLookupKey).save(sharedPreferences);
    }

    /**
     * Stores the enum's name(), the same text getUpgradingState later parses with valueOf.
     */
    @Override
    public void resetUpgradingState(final Context context) {
        final ContentValues contentValues = getContentValuesFactory().newInstance();
        contentValues.put("UpgradingToRealAccountState", UpgradeToRealAccountState.UNKNOWN.name());
        context.getContentResolver().update(CrmContentProvider.getCrmUpgradeToRealAccountUri(), contentValues, null, null);
    }

    /**
     * An empty cursor gives null. A stored value that is not a constant name makes valueOf throw
     * IllegalArgumentException, and a null value makes it throw NullPointerException.
     */
    @Override
    public UpgradeToRealAccountState getUpgradingState(final Cursor cursor) {
        final UpgradeToRealAccountState result;
        if (cursor.moveToFirst()) {
            result = CrmContentFacade.UpgradeToRealAccountState.valueOf(cursor.getString(cursor.getColumnIndex("UpgradingToRealAccountState")));
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public void resetFirstLoadingStatus(final Context context) {
        // Sends an update with no values and no selection, so what the reset does is left to the
        // provider's update for this URI.
        context.getContentResolver().update(CrmContentProvider.getCrmFirstLoadAccountUri(), null, null, null);
    }

    /**
     * Returns null for a null cursor or one with no rows; the finally block closes the cursor even
     * if reading throws.
     */
    private String readSessionIdAndClose(final Cursor cursor) {
        String result = null;
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = getSessionId(cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns null when the cursor has no "sessionId" column instead of reading index -1.
     */
    private String getSessionId(final Cursor cursor) {
        String result;
        final int sessionIdColumn = cursor.getColumnIndex("sessionId");
        if (sessionIdColumn >= 0) {
            result = cursor.getString(sessionIdColumn);
        } else {
            result = null;
        }
        return result;
    }
}

/*
 * Serves CRM account data through a ContentProvider whose storage is SharedPreferences, not a
 * database. Each recognised path maps to one integer code through a lazily built UriMatcher, and
 * query, insert, update and delete each switch on that code. Every query builds a fresh in-memory
 * MatrixCursor from the current preference values and registers the request Uri for notifications.
 * Each write that stores values then calls notifyChange on the same Uri, so observers of those
 * cursors reload. Registration happens in two steps: insert on the registration path stores the
 * form with state INSERTING and sends it to the CRM user service, and a later update on that path
 * stores credentials and sets state READY.
 */
package com.zenredor.sirix.model.content.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.content.BaseContentFacade;
import com.zenredor.sirix.model.content.BaseContentFacade.State;
import com.zenredor.sirix.model.content.CrmContentFacade.UpgradeToRealAccountState;
import com.zenredor.sirix.model.content.services.ApiServiceHelper;
import com.zenredor.sirix.model.content.services.CrmUserService;
import com.zenredor.sirix.model.content.services.ICrmUserService;
import com.zenredor.sirix.model.frontend.data.UserRegistration;
import com.zenredor.sirix.model.frontend.data.UserRegistration.AccountType;
import com.zenredor.sirix.model.techservices.utils.PreferenceUtils;

/**
 * Represents a ContentProvider which communicates with CRM and saves to SharedPreferences the data according to Uri used.
 * 
 */
public class CrmContentProvider extends ContentProvider {
    
    private static final String LOG_TAG = CrmContentProvider.class.getSimpleName();
    
    private static final String CRM_PATH = "crm";
    
    private static final String REGISTRATION_SUFFIX = "registration";
    private static final String SESSION_SUFFIX = "session";
    private static final String SESSION_STATUS_SUFFIX = "session_status";
    /**
     * REGISTRATION_PATH, SESSION_PATH and SESSION_STATUS_PATH sit under the crm prefix, while
     * FIRST_LOAD_PATH and UPGRADE_TO_REAL_ACCOUNT_PATH are top level. The Uri getters and the
     * matcher entries are built from the same constants, so both sides change together.
     */
    private static final String REGISTRATION_PATH = CRM_PATH
                    + "/"
                    + REGISTRATION_SUFFIX;
    private static final String FIRST_LOAD_PATH = "flp";
    private static final String SESSION_PATH = CRM_PATH + "/" + SESSION_SUFFIX;
    private static final String UPGRADE_TO_REAL_ACCOUNT_PATH = "upgrade_to_real";
    private static final String SESSION_STATUS_PATH = CRM_PATH
                    + "/"
                    + SESSION_STATUS_SUFFIX;
    
    /**
     * Match codes returned by the UriMatcher. They must stay distinct from each other and from
     * UriMatcher.NO_MATCH (-1), which falls to the throwing default branch of every switch.
     */
    private static final int REGISTRATION_TYPE = 0;
    private static final int SESSION_TYPE = 1;
    private static final int FIRST_LOAD_ACCOUNT_TYPE = 2;
    private static final int UPGRADE_TO_REAL_ACCOUNT_TYPE = 3;
    private static final int SESSION_STATUS_TYPE = 4;
    
    
    /**
     * Preference keys for first-load, local state and the registration form. startRegistration
     * writes this set and createRegistrationCursor reads it back.
     */
    private static final String FIRST_LOAD_KEY = "first_load";
    private static final String LOCAL_STATE_KEY = "local_state";
    private static final String FIRST_NAME_KEY = "first_name";
    private static final String LAST_NAME_KEY = "last_name";
    private static final String COUNTRY_KEY = "country";
    private static final String PHONE_AREA_CODE_KEY = "phone_area_code";
    private static final String PHONE_LOCAL_NUMBER_KEY = "phone_local_number";
    private static final String EMAIL_KEY = "email";
    private static final String SELECTED_LANGUAGE_KEY = "selected_language";
    private static final String PASSWORD_KEY = "password";
    private static final String ACCOUNT_TYPE_KEY = "account_type";
    /**
     * Preference keys differ from the names used in ContentValues and cursor columns. For example,
     * the status is exchanged as sessionIdStatus but stored as session_status_Id, so renaming one
     * side does not rename the other.
     */
    private static final String SESSION_KEY = "sessionId";
    private static final String SESSION_STATUS_KEY = "session_status_Id";
    
    /**
     * Keys written only by completeRegistration (platform id) and updateUpgradingToRealAccount
     * (the three upgrade values).
     */
    private static final String PLATFORM_ID_PREF_KEY = "PLATFORM_ID_PREF_KEY";
    private static final String UPGRADE_TO_REAL_ACCOUNT_STATE_PREF_KEY = "UPGRADE_TO_REAL_ACCOUNT_STATE_PREF_KEY";
    private static final String NEW_REAL_ACCOUNT_ID_PREF_KEY = "NEW_REAL_ACCOUNT_ID_PREF_KEY";
    private static final String NEW_REAL_PASSWORD_PREF_KEY = "NEW_REAL_PASSWORD_PREF_KEY";
    
    //Uri matcher, which allows to recognize the action taken based on the provided Uri
    private static volatile UriMatcher sUriMatcher = null;
    
    //Uris which should be saved for further reuse without excessive computations
    private static Uri sCrmRegistrationUri = null;
    private static Uri sCrmFirstLoadAccountUri = null;
    private static Uri sCrmSessionUri = null;
    private static Uri sCrmSessionStatusUri = null;
    private static Uri sCrmUpgradeToRealAccountUri = null;
    
    /**
     * Matches the 1 that update and delete return and that insert appends as an id on success. The
     * methods here use the literal 1 rather than this field.
     */
    public static final long SUCCESSFUL_CODE = 1;
    
    /**
     * Handles update on the registration path. When both accountId and password are non-empty, it
     * resolves a platform name from platformId, falling back to the first Brand's name and then to
     * an empty string. It then saves Credentials and sets a fixed boolean flag together with
     * first_load=1. Otherwise it clears the stored credentials. In both cases it stores platformId
     * and state READY, notifies and returns 1. Only null values return 0, with nothing written or
     * notified.
     */
    private int completeRegistration(Uri uri, ContentValues values) {
        if (values == null){
            return 0;
        }else{
            String accountId = values.getAsString("accountId");
            String password = values.getAsString("password");
            String platformId = values.getAsString("platformId");
            SharedPreferences prefs = PreferenceUtils.getPreferences();
            BaseContentFacade.State state = BaseContentFacade.State.READY;
            // Null and empty strings both count as missing. For example, accountId "" with
            // password "x" takes the else branch and clears the credentials.
            if(null != accountId && null != password && accountId.length() > 0 && password.length() > 0){
                String platformName = Brand.findByLookupKey(platformId);
                if(platformName == null){
                    platformName = Brand.getBrand(0).getName();
                }
                new Credentials(accountId, password, platformName == null? "": platformName).save(prefs);
                prefs.edit().putBoolean("60f817e7-bee5-46b8-94ce-9a3f5ab58a64", true).putInt(FIRST_LOAD_KEY, 1).apply();
            }else{
                Credentials.clear(prefs);
            }
            // This edit runs after either branch, so READY and platformId are stored in both
            // cases. A null platformId makes putString remove the key rather than store a value.
            prefs.edit()
                .putString(PLATFORM_ID_PREF_KEY, platformId)
                .putString(LOCAL_STATE_KEY, state.toString())
                .apply();
            getContext().getContentResolver().notifyChange(uri, null);
            return 1;
        }
    }
    
    /**
     * One-row cursor with the single column firstLoad. The value is 0 until completeRegistration
     * stores 1, and startRegistration or an update on the first-load path resets it to 0.
     */
    private Cursor createFirstLoadAccountCursor(Uri uri) {
        SharedPreferences prefs = PreferenceUtils.getPreferences();
        int firstLoad = prefs.getInt(FIRST_LOAD_KEY, 0);
        Cursor cursor = ContentUtils.createKeyValueCursor(
            new String[] {"firstLoad"}, 
            new Integer[] {firstLoad});
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }
    
    private Cursor createRegistrationCursor(Uri uri) {
        SharedPreferences prefs = PreferenceUtils.getPreferences();
        String localState = prefs.getString(LOCAL_STATE_KEY, null);
        String firstName = prefs.getString(FIRST_NAME_KEY, null);
        String lastName = prefs.getString(LAST_NAME_KEY, null);
        String country = prefs.getString(COUNTRY_KEY, null);
        String phoneAreaCode = prefs.getString(PHONE_AREA_CODE_KEY, null);
        String phoneLocalNumber = prefs.getString(PHONE_LOCAL_NUMBER_KEY, null);
        String email = prefs.getString(EMAIL_KEY, null);
        String selectedLanguage = prefs.getString(SELECTED_LANGUAGE_KEY, null);
        String password = prefs.getString(PASSWORD_KEY, null);
        String accountType = prefs.getString(ACCOUNT_TYPE_KEY, null);
        String[] columns = new String[] { 
            "localState",
            "firstName",
            "lastName",
            "country",
            "phoneAreaCode",
            "phoneLocalNumber",
            "email",
            "selectedLanguage",
            "password",
            "accountType"
            };
        Cursor cursor;
        // localState decides whether a row exists. If registration never stored a state, the
        // cursor has the columns but no rows, so callers must check moveToFirst. Once any state is
        // stored, all ten fields are returned, and any of them may be null.
        if (localState != null) {
            cursor = ContentUtils.createKeyValueCursor(columns, new String[] { 
                localState,
                firstName,
                lastName,
                country,
                phoneAreaCode,
                phoneLocalNumber,
                email,
                selectedLanguage,
                password,
                accountType,
            });
        } else {
            cursor = new MatrixCursor(columns);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }
    
    /**
     * Single-column cursor with one row when a session id is stored and no rows otherwise. After
     * deleteSession stores null the key is gone, so the empty branch is taken.
     */
    private Cursor createSessionCursor(Uri uri) {
        SharedPreferences prefs = PreferenceUtils.getPreferences();
        String sessionId = prefs.getString(SESSION_KEY, null);
        String[] columns = new String[] { 
                "sessionId"
            };
        Cursor cursor;
        if (sessionId != null) {
            cursor = ContentUtils.createKeyValueCursor(columns, new String[] { 
                sessionId,
            });
        } else {
            cursor = new MatrixCursor(columns);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }
    
    /**
     * Same shape as the session cursor, but read from the separate status key.
     */
    private Cursor createSessionStatusCursor(Uri uri) {
        SharedPreferences prefs = PreferenceUtils.getPreferences();
        String sessionIdStatus = prefs.getString(SESSION_STATUS_KEY, null);
        String[] columns = new String[] { 
                "sessionIdStatus"
            };
        Cursor cursor;
        if (sessionIdStatus != null) {
            cursor = ContentUtils.createKeyValueCursor(columns, new String[] { 
                sessionIdStatus,
            });
        } else {
            cursor = new MatrixCursor(columns);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Unlike the other cursors, this one always has a row. Missing values default to UNKNOWN's
     * name and empty strings, so callers never see an empty cursor here.
     */
    private Cursor createUpgradeToLiveCursor(Uri uri) {
        SharedPreferences prefs = PreferenceUtils.getPreferences();
        String accountState = prefs.getString(UPGRADE_TO_REAL_ACCOUNT_STATE_PREF_KEY, UpgradeToRealAccountState.UNKNOWN.name());
        String newAccountId = prefs.getString(NEW_REAL_ACCOUNT_ID_PREF_KEY, "");
        String newPassword = prefs.getString(NEW_REAL_PASSWORD_PREF_KEY, "");
        String[] columns = new String[] { 
                "UpgradingToRealAccountState",
                "NewRealAccountId",
                "NewRealPassword"
            };
        Cursor cursor = ContentUtils.createKeyValueCursor(columns, new String[] { 
            accountState,
            newAccountId,
            newPassword
        });
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }
    
    
    /**
     * Deletes by writing a null session id through saveSession. containsKey is true for a key
     * whose value is null, so the mandatory-key check passes. saveSession appends id 1, parseId
     * reads 1 back, and the method returns 1.
     */
    private int deleteSession(final Uri uri){
        ContentValues contentValues = new ContentValues();
        contentValues.put("sessionId", (String)null);
        Uri newUri = saveSession(uri, contentValues);
        long newId = ContentUris.parseId(newUri);
        return newId == 1 ? 1 : 0;   
    }
    
    /**
     * Same pattern for the status. saveSessionStatus does no key check, so putNull alone is enough
     * to clear it.
     */
    private int deleteSessionStatus(final Uri uri){
        ContentValues contentValues = new ContentValues();
        contentValues.putNull("sessionIdStatus");
        Uri newUri = saveSessionStatus(uri, contentValues);
        long newId = ContentUris.parseId(newUri);
        return newId == 1 ? 1 : 0;
    }
    
    /**
     * Both the matcher and every Uri getter use this authority, so different application ids give
     * different authorities.
     */
    public static String getAuthority() {
        return BrandConfig.getApplicationId() + ".model.content.providers.CrmContentProvider";
    }

    public static Uri getCrmFirstLoadAccountUri() {
        // lazy initialization on demand.
        Uri uri = sCrmFirstLoadAccountUri;
        if (uri == null) {
            synchronized (CrmContentProvider.class) {
                if (sCrmFirstLoadAccountUri == null) {
                    sCrmFirstLoadAccountUri = Uri.parse("content://" + getAuthority() + "/" + FIRST_LOAD_PATH);
                }
            }
        }
        return sCrmFirstLoadAccountUri;
    }

    public static Uri getCrmRegistrationUri() {
        // lazy initialization on demand.
        Uri uri = sCrmRegistrationUri;
        if (uri == null) {
            synchronized (CrmContentProvider.class) {
                if (sCrmRegistrationUri == null) {
                    sCrmRegistrationUri = Uri.parse("content://" + getAuthority() + "/" + REGISTRATION_PATH);
                }
            }
        }
        return sCrmRegistrationUri;
    }

    public static Uri getCrmSessionUri() {
        // lazy initialization on demand.
        Uri uri = sCrmSessionUri;
        if (uri == null) {
            synchronized (CrmContentProvider.class) {
                if (sCrmSessionUri == null) {
                    sCrmSessionUri = Uri.parse("content://" + getAuthority() + "/" + SESSION_PATH);
                }
            }
        }
        return sCrmSessionUri;
    }
    
    public static Uri getCrmSessionStatusUri() {
        // lazy initialization on demand.
        Uri uri = sCrmSessionStatusUri;
        if (uri == null) {
            synchronized (CrmContentProvider.class) {
                if (sCrmSessionStatusUri == null) {
                    sCrmSessionStatusUri = Uri.parse("content://" + getAuthority() + "/" + SESSION_STATUS_PATH);
                }
            }
        }
        return sCrmSessionStatusUri;
    }
    
    public static Uri getCrmUpgradeToRealAccountUri() {
        // lazy initialization on demand.
        Uri uri = sCrmUpgradeToRealAccountUri;
        if (uri == null) {
            synchronized (CrmContentProvider.class) {
                if (sCrmUpgradeToRealAccountUri == null) {
                    sCrmUpgradeToRealAccountUri = Uri.parse("content://" + getAuthority() + "/" + UPGRADE_TO_REAL_ACCOUNT_PATH);
                }
            }
        }
        return sCrmUpgradeToRealAccountUri;
    }

    /**
     * Registers every path once. The field is published only after the addURI calls inside the
     * lock, so a thread taking the unlocked path sees a filled matcher.
     */
    private static UriMatcher getUriMatcher() {
        // lazy initialization on demand.
        UriMatcher matcher = sUriMatcher;
        if (matcher == null) {
            synchronized (CrmContentProvider.class) {
                if (sUriMatcher == null) {
                    // Using NO_MATCH as the root code makes any unregistered path return -1, which
                    // reaches the throwing default branch of each switch.
                    matcher = new UriMatcher(UriMatcher.NO_MATCH);
                    //querying the registration Uri
                    matcher.addURI(getAuthority(), REGISTRATION_PATH,REGISTRATION_TYPE);
                    
                    //querying the session Uri
                    matcher.addURI(getAuthority(), SESSION_PATH, SESSION_TYPE);
                    
                    //querying the flp
                    matcher.addURI(getAuthority(), FIRST_LOAD_PATH, FIRST_LOAD_ACCOUNT_TYPE);
                    
                    //upgrading to a real account
                    matcher.addURI(getAuthority(), UPGRADE_TO_REAL_ACCOUNT_PATH, UPGRADE_TO_REAL_ACCOUNT_TYPE);
                    
                    //querying the session status Uri
                    matcher.addURI(getAuthority(), SESSION_STATUS_PATH, SESSION_STATUS_TYPE);
                    sUriMatcher = matcher;
                }
            }
        }
        return sUriMatcher;
    }
    
    /**
     * Update on the first-load path ignores the supplied values. It always sets first_load back to
     * 0, notifies and returns 1.
     */
    private int resetFirstLoadAccountState(Uri uri){
            PreferenceUtils.getPreferences().edit().putInt(FIRST_LOAD_KEY, 0).apply();
            getContext().getContentResolver().notifyChange(uri, null);
            return 1;
    }
    
    /**
     * With values present, sessionId must be one of the keys. A null value is allowed and clears
     * the stored id. The method stores the id, notifies and returns the Uri with /1 appended. With
     * null values nothing is stored or notified, and the Uri comes back unchanged.
     */
    private Uri saveSession(Uri uri, ContentValues contentValues){
        if (contentValues != null){
            //check whether session id is provided
            if(!contentValues.containsKey("sessionId")){
                throw new IllegalArgumentException("SESSION_ID parameter is mandatory");
            }
            SharedPreferences prefs = PreferenceUtils.getPreferences();
            String sessionId = contentValues.getAsString("sessionId");
            prefs.edit().putString(SESSION_KEY, sessionId).apply();
            getContext().getContentResolver().notifyChange(uri, null);
            Uri newUri = ContentUris.withAppendedId(uri, 1);
            return newUri;
        }
        return uri;
    }
    
    /**
     * Stores sessionIdStatus and returns the Uri with id 1 appended. A missing key reads as null,
     * so it clears the stored status just as an explicit null does.
     */
    private Uri saveSessionStatus(Uri uri, ContentValues contentValues){
            SharedPreferences prefs = PreferenceUtils.getPreferences();
            String sessionIdStatus = contentValues.getAsString("sessionIdStatus");
            prefs.edit().putString(SESSION_STATUS_KEY, sessionIdStatus).apply();
            getContext().getContentResolver().notifyChange(uri, null);
            Uri newUri = ContentUris.withAppendedId(uri, 1);
            return newUri;
    }
    
    /**
     * First registration step. It requires accountType, then stores every form field with state
     * INSERTING and first_load reset to 0, and notifies. After that it builds a UserRegistration
     * and passes it to the CRM user service. It returns the Uri with id 1 appended; null values
     * return the Uri unchanged with nothing stored.
     */
    private Uri startRegistration(Uri uri, ContentValues contentValues){
        if (contentValues != null){
            SharedPreferences prefs = PreferenceUtils.getPreferences();
            State state = State.INSERTING;
            String firstName = contentValues.getAsString("firstName");
            String lastName = contentValues.getAsString("lastName");
            String country = contentValues.getAsString("country");
            String phoneAreaCode = contentValues.getAsString("phoneAreaCode");
            String phoneLocalNumber = contentValues.getAsString("phoneLocalNumber");
            String email = contentValues.getAsString("email");
            String selectedLanguage = contentValues.getAsString("selectedLanguage");
            String password = contentValues.getAsString("password");
            String accountType = contentValues.getAsString("accountType");
            // Checked before the edit, so a missing accountType leaves the preferences untouched.
            if(accountType == null){
                throw new IllegalArgumentException("ACCOUNT_TYPE parameter is mandatory");
            }
            prefs.edit()
                    .putInt(FIRST_LOAD_KEY, 0)
                    .putString(LOCAL_STATE_KEY, state.toString())
                    .putString(FIRST_NAME_KEY, firstName)
                    .putString(LAST_NAME_KEY, lastName)
                    .putString(COUNTRY_KEY, country)
                    .putString(PHONE_AREA_CODE_KEY, phoneAreaCode)
                    .putString(PHONE_LOCAL_NUMBER_KEY, phoneLocalNumber)
                    .putString(EMAIL_KEY, email)
                    .putString(SELECTED_LANGUAGE_KEY, selectedLanguage)
                    .putString(PASSWORD_KEY, password)
                    .putString(ACCOUNT_TYPE_KEY, accountType)
                    .apply();
            getContext().getContentResolver().notifyChange(uri, null);
            UserRegistration userRegistration = new UserRegistration();
            userRegistration.setFirstName(firstName);
            userRegistration.setLastName(lastName);
            userRegistration.setCountry(country);
            userRegistration.setPhoneAreaCode(phoneAreaCode);
            userRegistration.setPhoneLocalNumber(phoneLocalNumber);
            userRegistration.setEmail(email);
            userRegistration.setSelectedLanguage(selectedLanguage);
            userRegistration.setPassword(password);
            // AccountType.valueOf throws IllegalArgumentException for a name that is not in the
            // enum. By this point the preferences have already been written and observers
            // notified.
            userRegistration.setAccountType(AccountType.valueOf(accountType));
            
            // The result of registerUser is not used here. The state moves from INSERTING to READY
            // only when an update on the registration path reaches completeRegistration.
            ICrmUserService service = (ICrmUserService) ApiServiceHelper.getServiceClient(getContext(), CrmUserService.class);
            service.registerUser(userRegistration);
            Uri newUri = ContentUris.withAppendedId(uri, 1);
            return newUri;
        }
        return uri;
    }
    
    /**
     * Stores the three upgrade values exactly as given. A missing key reads as null and removes
     * the stored value, after which createUpgradeToLiveCursor falls back to its defaults.
     */
    private int updateUpgradingToRealAccount(Uri uri, ContentValues values) {
        SharedPreferences prefs = PreferenceUtils.getPreferences();
        String upgradingToRealAccountState = values.getAsString("UpgradingToRealAccountState");
        String newRealAccountId = values.getAsString("NewRealAccountId");
        String newRealPassword = values.getAsString("NewRealPassword");
        prefs.edit()
            .putString(UPGRADE_TO_REAL_ACCOUNT_STATE_PREF_KEY, upgradingToRealAccountState)
            .putString(NEW_REAL_ACCOUNT_ID_PREF_KEY, newRealAccountId)
            .putString(NEW_REAL_PASSWORD_PREF_KEY, newRealPassword)
            .apply();
        
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }
    
    /**
     * Only the session and session-status paths support delete, and both do it by storing null.
     * The selection arguments are ignored.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs){
        int code = 0;
        switch (getUriMatcher().match(uri)) {
            case SESSION_STATUS_TYPE:
                code = deleteSessionStatus(uri);
                break;
            case SESSION_TYPE:
               code = deleteSession(uri);
               break;
            default:
                throw new UnsupportedOperationException(
                        "insert operation is not supported for Uri" + uri.toString());
        }
        return code;
    }

    /**
     * No MIME type is reported for any path.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Insert is accepted on the registration, session and session-status paths. The returned Uri
     * carries id 1 when values were stored.
     */
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Uri newUri = uri;
        switch (getUriMatcher().match(uri)) {
            case REGISTRATION_TYPE:
               newUri = startRegistration(uri, contentValues);
               break;
            case SESSION_TYPE:
               newUri = saveSession(uri, contentValues);
               break;
            case SESSION_STATUS_TYPE:
               newUri = saveSessionStatus(uri, contentValues);
               break;
            default:
                throw new UnsupportedOperationException(
                        "insert operation is not supported for Uri" + uri.toString());
        }
        
        return newUri;
    }

    /**
     * Nothing needs setting up here, because the preferences and the matcher are obtained lazily
     * on each call.
     */
    @Override
    public boolean onCreate() {
        return true;
    }
    
    /**
     * projection, selection, selectionArgs and sortOrder are ignored, and each path returns its
     * own fixed set of columns.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        switch(getUriMatcher().match(uri)){
            case FIRST_LOAD_ACCOUNT_TYPE:
                cursor = createFirstLoadAccountCursor(uri);
                break;
            case REGISTRATION_TYPE:
                cursor = createRegistrationCursor(uri);
                break;
            case SESSION_TYPE:
                cursor = createSessionCursor(uri);
                break;
            case UPGRADE_TO_REAL_ACCOUNT_TYPE:
                cursor = createUpgradeToLiveCursor(uri);
                break;
            case SESSION_STATUS_TYPE:
                cursor = createSessionStatusCursor(uri);
                break;
            default:
                // Unknown Uris throw IllegalArgumentException here, while insert, update and
                // delete throw UnsupportedOperationException instead.
                throw new IllegalArgumentException("Uri " + uri + " can not be recognized");
        }
        return cursor;
    }

    /**
     * Update is accepted on the first-load, registration and upgrade paths. The handler's count is
     * returned: 1 when values are stored, and 0 only when completeRegistration receives null
     * values.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection,
            String[] selectionArgs) {
        int code = 0;
        switch (getUriMatcher().match(uri)){
            case FIRST_LOAD_ACCOUNT_TYPE:
               code = resetFirstLoadAccountState(uri);
               break;
            case REGISTRATION_TYPE:
               code = completeRegistration(uri, contentValues);
               break;
            case UPGRADE_TO_REAL_ACCOUNT_TYPE:
                code = updateUpgradingToRealAccount(uri, contentValues);
                break;
            default:
                throw new UnsupportedOperationException(
                        "update operation is not supported for Uri" + uri.toString());
        }
        
        return code;
    }
}

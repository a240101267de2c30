/*
 * Declares session and account operations backed by the content provider: saving and clearing a
 * session id and whether fetching it succeeded, registering a new user, and upgrading an account
 * to a real one. Progress is observed through CursorLoaders, and values such as the new real
 * account id, its password and the upgrade state are read back from the cursors those loaders
 * deliver.
 */
package com.zenredor.sirix.model.content;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.zenredor.sirix.model.frontend.data.UserRegistration;

public interface CrmContentFacade extends BaseContentFacade {

    void clearCrmSessionStatus(Context context);

    CursorLoader getCrmFirstLoadAccountStatusLoader(Context context);

    CursorLoader getCrmSessionStatusLoader(Context context);

    CursorLoader getUpgradeRealAccountLoader(Context context);

    CursorLoader getUserRegistrationLoader(Context context);

    String getSessionId(Context context);

    String getNewRealAccountId(Cursor cursor);

    String getNewRealPassword(Cursor cursor);

    UpgradeToRealAccountState getUpgradingState(Cursor cursor);

    void registerNewUser(Context context, UserRegistration userRegistration);

    void resetFirstLoadingStatus(Context context);

    void resetUpgradingState(Context context);

    void saveSessionId(Context context, String value);

    void saveRegisteredUser(Context context, String login,
                            String accountId, String sessionId);

    /**
     * Unlike the other writers in this interface, this one takes no Context.
     */
    void saveUpgradedToRealUser(String password, String accountId, String demoAccountId);

    void setFailGettingSessionId(Context context);

    void setSuccessGettingSessionId(Context context);

    void startRegistration(Context context, String login);

    /**
     * Progress of the upgrade request as reported by getUpgradingState: UNKNOWN before any
     * request, REQUESTED while it runs, then REQUEST_FAILED or REQUEST_SUCCEED.
     */
    enum UpgradeToRealAccountState {
        /**
         * The default state.
         * <p>
         * The data hasn't been requested.
         */
        UNKNOWN,
        /**
         * Indicates that the data has been requested.
         */
        REQUESTED,
        /**
         * Indicates that the data requesting has been failed.
         */
        REQUEST_FAILED,
        /**
         * Indicates that the data has been loaded.
         */
        REQUEST_SUCCEED
    }
}

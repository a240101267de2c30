package com.zenredor.sirix.model.content;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.zenredor.sirix.brand.AppMode;
import com.zenredor.sirix.model.backend.rawdata.social.RawUserData;

public interface SettingsContentFacade extends BaseContentFacade {

    /**
     * Cursor readers expect a row from the cursor of getAppModeLoader.
     */
    AppMode getAppMode(Cursor cursor);

    CursorLoader getAppModeLoader(Context context);

    String getNicknameFilter(Cursor cursor);

    boolean isCommunity(Cursor cursor);

    /**
     * Sets the application mode for the given account ID.
     */
    void setAppMode(Context context, AppMode appMode, String accountId);

    /**
     * Sets the application mode for the given account ID.
     */
    void setAppMode(Context context, AppMode appMode, String accountId, boolean isCommunity);

    /**
     * Takes the social copy defaults from the user data received from the backend.
     */
    void setSocialDefaultCopy(Context context, RawUserData rawUserData);
}

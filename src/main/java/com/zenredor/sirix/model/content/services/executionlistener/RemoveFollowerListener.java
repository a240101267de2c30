/*
 * Handles the outcome of a request to stop following a master trader, for network-listener callers
 * and SimpleRequestCallback callers alike. The no-argument callbacks forward to the argument
 * versions with null. On failure the master's user row goes back to READY with server_error_status
 * 1 and start_unwatching_master cleared, leaving copyType as it was. On success copyType becomes
 * UN_FOLLOWED, the error flag is cleared and every LINKED trade link for that master becomes
 * UNLINKED. Each outcome publishes a RemoveFollowerEvent marked FAILED or SUCCESS.
 */
package com.zenredor.sirix.model.content.services.executionlistener;

import android.content.ContentValues;
import android.util.Log;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.model.backend.data.social.TradeLinkType;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.events.BaseFollowerEvent;
import com.zenredor.sirix.model.content.events.RemoveFollowerEvent;
import com.zenredor.sirix.model.content.providers.PositionsContentProvider;
import com.zenredor.sirix.model.techservices.network.responses.social.RemoveFollowerResponse;
import com.zenredor.sirix.v2.session.callback.SimpleRequestCallback;

import org.achartengine.util.DebugFlags;

import xdroid.core.Global;

public class RemoveFollowerListener extends ServiceRequestExecutionListener<RemoveFollowerResponse> implements SimpleRequestCallback {

    private static final String LOG_TAG = RemoveFollowerListener.class.getSimpleName();
    /**
     * Fixed at construction; it keys every user-row update, the trade-link selection and both
     * events.
     */
    private String mMasterNickName;

    public RemoveFollowerListener(String mMasterNickName) {
        this.mMasterNickName = mMasterNickName;
    }

    /**
     * copyType is not written, so the stored copy relationship with the master stays as before the
     * request.
     */
    private void keepCopyStatusForUserTheSame(String masterNickName) {
        ContentValues contentValues = createReadyContentValues();
        contentValues.put("server_error_status", Integer.valueOf(1));
        contentValues.put("start_unwatching_master", Integer.valueOf(0));
        ContentFacade.getUsersContentFacade().updateContentValuesForUser(contentValues, Global.getContext(), masterNickName);
    }

    private void removeCopyStatusForUser(String masterNickname) {
        ContentValues contentValues = createReadyContentValues();
        contentValues.put("server_error_status", Integer.valueOf(0));
        contentValues.put("copyType", Integer.valueOf(CopyType.UN_FOLLOWED.typeValue));
        contentValues.put("start_unwatching_master", Integer.valueOf(0));
        ContentFacade.getUsersContentFacade().updateContentValuesForUser(contentValues, Global.getContext(), masterNickname);
    }

    private void unlinkAllLinkedPositions(String masterNickname) {
        ContentValues contentValues = createReadyContentValues();
        // Link types are stored as enum ordinals, so the stored values depend on the declaration
        // order of TradeLinkType.
        contentValues.put("tradeLinkType", TradeLinkType.UNLINKED.ordinal());

        // Only this master's rows that are currently LINKED are changed; rows already in another
        // state are left alone.
        Global.getContext().getContentResolver().update(PositionsContentProvider.getTradeLinksUri(),
                contentValues,
                "masterNickname=? AND tradeLinkType=?",
                new String[]{masterNickname, String.valueOf(TradeLinkType.LINKED.ordinal())});


    }

    @Override
    public void onRequestFailed() {
        // SimpleRequestCallback failures carry no details, so they go through the same path with
        // null.
        onRequestFailed(null);
    }

    @Override
    public void onRequestFailed(RequestFailedInfo failedInfo) {
        // Skipping the base handler for null avoids its getMessage call on null when debug flags
        // are on. It also avoids publishing an UnknownServiceFailureEvent with no info, so such
        // failures only produce the RemoveFollowerEvent.
        if (failedInfo != null) {
            super.onRequestFailed(failedInfo);
        }
        if (DebugFlags.enabled) Log.d(LOG_TAG, "onRequestFailed");
        keepCopyStatusForUserTheSame(mMasterNickName);
        publishEvent(new RemoveFollowerEvent(mMasterNickName, BaseFollowerEvent.CopyActionResult.FAILED));
    }

    @Override
    public void onRequestSuccessful() {
        onRequestSuccessful(null);
    }

    @Override
    public void onRequestSuccessful(RemoveFollowerResponse addFollowerResponse) {
        if (DebugFlags.enabled)
            Log.d(LOG_TAG, "onRequestSuccessful: " + addFollowerResponse);
        // Storage is updated first, with the user row before the trade links, and the event goes
        // out last, so receivers read the new state.
        removeCopyStatusForUser(mMasterNickName);
        unlinkAllLinkedPositions(mMasterNickName);
        publishEvent(new RemoveFollowerEvent(mMasterNickName, BaseFollowerEvent.CopyActionResult.SUCCESS));
    }
}

/*
 * Handles the result of a request that changes how the user follows a master trader: watching,
 * copying with COPY_BY_FIX_LOTS or COPY_BY_MARGINAL_LOCATION, or uncopying. The nickname, amount
 * and copy type given at construction decide both the stored user-row values and the UpdateType on
 * the published UpdateFollowerEvent. On failure the row returns to READY with an error flag and
 * cleared in-progress flags. On success it stores amount and copy type, unlinks the master's
 * linked trade links when the type is FOLLOW, and publishes the event. If the session user has a
 * nickname, it then reloads the COPYING community list.
 */
package com.zenredor.sirix.model.content.services.executionlistener;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.model.backend.data.social.FriendsRequest;
import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.model.backend.data.social.TradeLinkType;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.events.BaseFollowerEvent;
import com.zenredor.sirix.model.content.events.UpdateFollowerEvent;
import com.zenredor.sirix.model.content.providers.PositionsContentProvider;
import com.zenredor.sirix.model.techservices.network.responses.social.AddFollowerResponse;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.session.callback.RequestCallback;

import java.math.BigDecimal;

import org.achartengine.util.DebugFlags;

import xdroid.core.Global;

public class UpdateFollowerListener extends ServiceRequestExecutionListener<AddFollowerResponse> implements RequestCallback {

    private static final String LOG_TAG = UpdateFollowerListener.class.getSimpleName();
    private String mMasterNickname;
    /**
     * May be null: a null amount is stored as SQL NULL, and together with FOLLOW it makes the
     * update a WATCH.
     */
    private BigDecimal mAmount;
    private CopyType mCopyType;

    public UpdateFollowerListener(String masterNickname, BigDecimal amount, CopyType copyType) {
        this.mMasterNickname = masterNickname;
        this.mAmount = amount;
        this.mCopyType = copyType;
    }

    /**
     * The checks run in order. For example, FOLLOW with a null amount gives WATCH, while FOLLOW
     * with an amount such as 10 matches no branch. UNCOPY gives UN_COPY whatever the amount. Any
     * unmatched case returns null, so the published event can carry a null update type.
     */
    private UpdateFollowerEvent.UpdateType getUpdateType(BigDecimal amount, CopyType copyType) {
        if (copyType == CopyType.FOLLOW && amount == null) {
            return UpdateFollowerEvent.UpdateType.WATCH;
        }
        if (copyType == CopyType.UNCOPY) {
            return UpdateFollowerEvent.UpdateType.UN_COPY;
        }
        if (copyType == CopyType.COPY_BY_FIX_LOTS || copyType == CopyType.COPY_BY_MARGINAL_LOCATION) {
            return UpdateFollowerEvent.UpdateType.COPY;
        }
        return null;
    }

    private void unlinkAllLinkedPositions(String masterNickname) {
        ContentValues contentValues = createReadyContentValues();
        contentValues.put("tradeLinkType", TradeLinkType.UNLINKED.ordinal());

        Global.getContext().getContentResolver().update(PositionsContentProvider.getTradeLinksUri(),
                contentValues,
                "masterNickname=? AND tradeLinkType=?",
                new String[]{masterNickname, String.valueOf(TradeLinkType.LINKED.ordinal())});
    }

    /**
     * Only a FOLLOW result unlinks; UNCOPY and the copy types leave trade links as they are.
     */
    private void unlinkAllLinkedPositionsAfterUncopy() {
        if (mCopyType == CopyType.FOLLOW) {
            unlinkAllLinkedPositions(mMasterNickname);
        }
    }

    /**
     * amount and copyType are not written, so the previous relationship stays. Both in-progress
     * flags are cleared so the row no longer shows a pending change.
     */
    private void updateContentValuesAfterFailedUpdatingFollower(String masterNickname) {
        ContentValues contentValues = createReadyContentValues();

        contentValues.put("server_error_status", Integer.valueOf(1));
        contentValues.put("start_uncopying_master", Integer.valueOf(0));
        contentValues.put("start_watching_master", Integer.valueOf(0));
        ContentFacade.getUsersContentFacade().updateContentValuesForUser(contentValues, Global.getContext(), masterNickname);
    }

    private void updateContentValuesAfterUpdatingFollower(String masterNickname, BigDecimal amount, CopyType copyType) {
        ContentValues contentValues = createReadyContentValues();

        // The amount is stored as its string form, so 2.50 is stored as "2.50" with its scale. A
        // null amount clears the column instead of leaving an old value.
        if(amount != null){
            contentValues.put("amount", amount.toString());
        }else{
            contentValues.putNull("amount");
        }
        contentValues.put("server_error_status", Integer.valueOf(0));
        contentValues.put("start_uncopying_master", Integer.valueOf(0));
        contentValues.put("start_watching_master", Integer.valueOf(0));
        // copyType must be non-null here, because typeValue is read from it and the constructor
        // does not check it.
        contentValues.put("copyType", Integer.valueOf(copyType.typeValue));
        ContentFacade.getUsersContentFacade().updateContentValuesForUser(contentValues, Global.getContext(), masterNickname);

    }

    @Override
    public void onRequestFailed() {
        onRequestFailed(null);
    }

    @Override
    public void onRequestFailed(RequestFailedInfo failedInfo) {
        // Same null handling as in RemoveFollowerListener: the base handler is skipped for
        // SimpleRequestCallback-style failures that carry no info.
        if (failedInfo != null) {
            super.onRequestFailed(failedInfo);
        }
        if (DebugFlags.enabled) Log.d(LOG_TAG, "onRequestFailed");
        updateContentValuesAfterFailedUpdatingFollower(mMasterNickname);
        publishEvent(new UpdateFollowerEvent(mMasterNickname, BaseFollowerEvent.CopyActionResult.FAILED, getUpdateType(mAmount, mCopyType)));
    }

    @Override
    public void onRequestSuccessful() {
        onRequestSuccessful(null);
    }

    @Override
    public void onRequestSuccessful(AddFollowerResponse addFollowerResponse) {
        if (DebugFlags.enabled)
            Log.d(LOG_TAG, "onRequestSuccessful: " + addFollowerResponse);
        // The order is storage update, then unlinking, then the event, so receivers see the final
        // stored state.
        updateContentValuesAfterUpdatingFollower(mMasterNickname, mAmount, mCopyType);
        unlinkAllLinkedPositionsAfterUncopy();
        publishEvent(new UpdateFollowerEvent(mMasterNickname, BaseFollowerEvent.CopyActionResult.SUCCESS, getUpdateType(mAmount, mCopyType)));
        // Any exception from the session lookup or the community reload is printed and swallowed;
        // storage updates and the event have already been done by this point.
        try {
            String nickname = OrderSession.getInstance().getContext().getNickname();
            // The community list is reloaded only when the user has a nickname; 1000 is the limit
            // argument passed for the one-year COPYING list.
            if (!TextUtils.isEmpty(nickname)) {
                ContentFacade.getUsersContentFacade().loadCommunityFromServer(nickname,
                        FriendsRequest.COPYING, null, 1000, TimeFrame.ONE_YEAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

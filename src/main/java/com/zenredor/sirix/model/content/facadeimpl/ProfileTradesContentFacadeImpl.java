/*
 * Saves a social profile's open, pending and closed trades through ProfileTradesContentProvider,
 * with one URI per trade kind plus a loader URI. Each save method turns its raw bean list into
 * rows with a converter and bulk-inserts them into the matching URI. saveLoadingStatus records a
 * loaded flag for a nickname, and clear deletes from all four URIs. All provider calls go through
 * the context returned by Global.getContext(), not a context passed in by the caller.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import android.content.ContentValues;

import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.model.backend.rawdata.social.RawProfileClosedTrades;
import com.zenredor.sirix.model.backend.rawdata.social.RawProfileOpenTrades;
import com.zenredor.sirix.model.backend.rawdata.social.RawProfilePendingTrades;
import com.zenredor.sirix.model.content.ProfileTradesContentFacade;
import com.zenredor.sirix.model.content.providers.ProfileTradesContentProvider;

import java.util.List;

import xdroid.core.Global;

public class ProfileTradesContentFacadeImpl extends BaseContentFacadeImpl implements ProfileTradesContentFacade {

    private static final String[] OPEN_TRADES_PROJECTION = {
            "_id",
            "actionType",
            "instrumentName",
            "pl",
            "openPrice"
    };

    private static final String[] PENDING_TRADES_PROJECTION = {
            "_id",
            "pendingTYpe",
            "instrumentName",
            "price"
    };

    private static final String[] CLOSED_TRADES_PROJECTION = {
            "_id",
            "actionType",
            "instrumentName",
            "pl"
    };


    /**
     * Builds an open-trade row of six keys; each put resolves to the inherited overload that
     * matches the getter's return type.
     */
    private BeanToContentValuesConverter<RawProfileOpenTrades> mRawProfileOpenTradesBeanToContentValuesConverter = new BeanToContentValuesConverter<RawProfileOpenTrades>() {
        @Override
        public ContentValues toContentValues(RawProfileOpenTrades bean) {
            final ContentValues result = getContentValuesFactory().newInstance();
            put(result, "actionType", bean.getTradeActionType());
            put(result, "instrumentName", bean.getInstrumentName());
            put(result, "nickName", bean.getNickname());
            put(result, "pl", bean.getPL());
            put(result, "openPrice", bean.getOpenPrice());
            put(result, "tradeType", bean.getTradeType());
            return result;
        }
    };


    /**
     * Same keys as an open trade except openPrice, which closed-trade rows do not carry.
     */
    private BeanToContentValuesConverter<RawProfileClosedTrades> mRawProfileClosedTradesBeanToContentValuesConverter = new BeanToContentValuesConverter<RawProfileClosedTrades>() {
        @Override
        public ContentValues toContentValues(RawProfileClosedTrades bean) {
            final ContentValues result = getContentValuesFactory().newInstance();
            put(result, "actionType", bean.getTradeActionType());
            put(result, "instrumentName", bean.getInstrumentName());
            put(result, "nickName", bean.getNickname());
            put(result, "pl", bean.getPL());
            put(result, "tradeType", bean.getTradeType());
            return result;
        }
    };

    /**
     * Pending rows have no actionType; the key is spelled "pendingTYpe", which matches the name
     * used in PENDING_TRADES_PROJECTION.
     */
    private BeanToContentValuesConverter<RawProfilePendingTrades> mRawProfilePendingTradesBeanToContentValuesConverter = new BeanToContentValuesConverter<RawProfilePendingTrades>() {
        @Override
        public ContentValues toContentValues(RawProfilePendingTrades bean) {
            final ContentValues result = getContentValuesFactory().newInstance();
            put(result, "instrumentName", bean.getInstrumentName());
            put(result, "nickName", bean.getNickname());
            put(result, "price", bean.getPrice());
            put(result, "pendingTYpe", bean.getPendingType());
            put(result, "tradeType", bean.getTradeType());
            return result;
        }
    };


    @Override
    public void clear() {
        // Each of the four URIs gets a delete with no selection, loader URI first and then the
        // open, pending and closed trade URIs.
        Global.getContext().getContentResolver().delete(ProfileTradesContentProvider.getLoaderUri(), null, null);
        Global.getContext().getContentResolver().delete(ProfileTradesContentProvider.getOpenTradesUri(), null, null);
        Global.getContext().getContentResolver().delete(ProfileTradesContentProvider.getPendingTradesUri(), null, null);
        Global.getContext().getContentResolver().delete(ProfileTradesContentProvider.getClosedTradesUri(), null, null);
    }

    /**
     * Builds its single row with new ContentValues instead of the factory, so it works even if no
     * factory was set; isLoaded is stored as 1.
     */
    @Override
    public void saveLoadingStatus(String nickName) {
        ContentValues[] vcs = new ContentValues[1];
        vcs[0] = new ContentValues();
        vcs[0].put("isLoaded", 1);
        vcs[0].put("nickName", nickName);

        Global.getContext().getContentResolver().bulkInsert(ProfileTradesContentProvider.getLoaderUri(), vcs);
    }

    /**
     * A null or empty list gives an empty array, so bulkInsert receives zero rows.
     */
    @Override
    public void saveProfileClosedTrades(String nickName, TimeFrame timeFrame, List<RawProfileClosedTrades> rptClosedTrades) {
        final ContentValues[] itemsCV = toContentValuesArray(rptClosedTrades, mRawProfileClosedTradesBeanToContentValuesConverter);
        Global.getContext().getContentResolver().bulkInsert(ProfileTradesContentProvider.getClosedTradesUri(), itemsCV);
    }

    @Override
    public void saveProfileOpenTrades(String nickName, TimeFrame timeFrame, List<RawProfileOpenTrades> rptOpenTrades) {
        // Open trades go to their own URI; the nickName and timeFrame arguments do not enter the
        // rows, which take nickName from each bean.
        final ContentValues[] itemsCV = toContentValuesArray(rptOpenTrades, mRawProfileOpenTradesBeanToContentValuesConverter);
        Global.getContext().getContentResolver().bulkInsert(ProfileTradesContentProvider.getOpenTradesUri(), itemsCV);
    }

    @Override
    public void saveProfilePendingTrades(String nickName, TimeFrame timeFrame, List<RawProfilePendingTrades> rawProfilePendingTrades) {
        // Pending trades are converted and inserted the same way as the other two kinds, into the
        // pending-trades URI.
        final ContentValues[] itemsCV = toContentValuesArray(rawProfilePendingTrades, mRawProfilePendingTradesBeanToContentValuesConverter);
        Global.getContext().getContentResolver().bulkInsert(ProfileTradesContentProvider.getPendingTradesUri(), itemsCV);
    }

}

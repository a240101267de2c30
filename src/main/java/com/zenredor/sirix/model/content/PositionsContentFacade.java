package com.zenredor.sirix.model.content;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.zenredor.sirix.model.backend.data.Identifiable;
import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.social.TradeLink;
import com.zenredor.sirix.model.backend.rawdata.social.RawTradeLink;

import java.util.Collection;
import java.util.List;

import xdroid.collections.Indexed;

public interface PositionsContentFacade extends BaseContentFacade {

    /**
     * Column projection for the social link of a position. Unlike TRADE_LINK_VIEW, it has no "_id"
     * or "_state" columns.
     */
    String[] POSITION_SOCIAL_LINK_VIEW = {
            "id",
            "masterNickname",
            "masterAvatar",
            "tradeLinkType",
            "masterStopLossRate",
            "masterTakeProfitRate"
    };

    /**
     * Projection including the provider's "_id" and "_state" columns, so
     * BaseContentFacade.State.get(Cursor) can read rows loaded with it.
     */
    String[] TRADE_LINK_VIEW = {
            "_id",
            "_state",
            "id",
            "tradeLinkType",
            "guruNickname",
            "masterNickname",
            "masterAvatar",
            "masterStopLossRate",
            "masterTakeProfitRate"
    };

    void clearClosedPositionsHistory(Context context);

    CursorLoader getNewClosedPositionsLoader(Context context);

    /**
     * Converts every row of the cursor. The cursor must have been loaded with the pending-orders
     * columns.
     */
    Indexed<PendingOrder> getPendingOrdersFromCursor(Cursor cursor);

    Indexed<Position> getPositionsFromCursor(Cursor cursor);

    List<Position> getPositionsListFromCursor(Cursor cursor);

    TradeLink getTradeLink(Context context, long positionId);

    boolean hasOpenOrPendingPositions(Context context, String accountId);

    boolean isClosedPositionsHistoryLoaded(Context context);

    CursorLoader loadAllClosedPositionsSortedByCloseTime(Context context);

    /**
     * This overload takes masterTradeId as a long, while the opened-positions overload takes a
     * String.
     */
    CursorLoader loadAllClosedPositionsSortedByCloseTime(Context context, long masterTradeId);

    CursorLoader loadAllOpenedPositions(Context context);

    CursorLoader loadAllOpenedPositionsSortedByOpenTime(Context context);

    CursorLoader loadAllOpenedPositionsSortedByOpenTime(Context context, String masterTradeId);

    void loadClosedPositionsHistory(Context context);

    CursorLoader loadOpenAndPendingPositionWithGivenId(Context context, long positionId);

    CursorLoader loadPendingOrdersSortedById(Context context);

    void markClosedPositionNotNew(Context context, long localId);

    /**
     * Replaces the stored positions of the given status with the given collection. positionIds
     * identifies the records the call covers.
     */
    void replaceAllPositions(Context context, Collection<Long> positionIds,
                             Collection<Position> positions, PositionStatus status);

    /**
     * Updates the closed positions in the device database.
     *
     * @param context for accessing the content provider
     * @param positionIds list of the known positions identifiers
     * @param positions list of the known positions
     * @param status of the requested position: open and pending or closed
     */
    <T extends Identifiable> void updateClosedPositions(Context context, Collection<Long> positionIds,
                               Collection<T> positions, PositionStatus status);

    /**
     * Updates the open or pending positions in the device database.
     *
     * @param context for accessing the content provider
     * @param requestIds list of positions identifiers requested for synchronization
     * @param positions list of the known positions
     * @param status of the requested position: open and pending or closed
     */
    <T extends Identifiable> void updateOpenOrPendingPositions(Context context, Collection<Long> requestIds,
                                      Collection<T> positions, PositionStatus status);

    void replaceOpenTradeLinks(Context context, List<RawTradeLink> tradeLinkList);

    /**
     * Retrieves the trade links of those positions with requested statuses.
     *
     * @param context for accessing the content provider
     * @param status of the position of which trade link is requested ({@link PositionStatus#OPEN}
     *               and {@link PositionStatus#PENDING} or {@link PositionStatus#CLOSED})
     */
    void retrieveTradeLinks(Context context, PositionStatus status);

    void saveClosedTradeLinks(Context context, List<RawTradeLink> tradeLinks);

    void saveNewClosedPositions(Context context, Collection<Position> positions, PositionStatus status);

    void saveTradeLink(Context context, TradeLink tradeLink);

    void saveTradeLinks(Context context, List<RawTradeLink> rawTradeLinks);

    TradeLink unlink(TradeLink tradeLink);

    /**
     * OPEN and PENDING are handled together in the update and trade-link calls, while CLOSED is
     * handled separately.
     */
    enum PositionStatus {
        /**
         * The position is open.
         */
        OPEN,
        /**
         * The position is pending.
         */
        PENDING,
        /**
         * The position is closed.
         */
        CLOSED
    }
}

/*
 * Sends an unlink request for one position's trade link and reconciles the locally stored
 * trade-link row with the result. The position id is read once, and both the request and the
 * callbacks use it. On failure only the row's _state is reset to READY, and a failure event
 * carrying the position is published. On success the stored link is loaded, unlinked, marked READY
 * and saved, and a success event carrying the instrument name and action type is published.
 */
package com.zenredor.sirix.model.content.services;

import android.content.ContentValues;
import android.util.Log;

import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.data.social.TradeLink;
import com.zenredor.sirix.model.content.BaseContentFacade;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.PositionsContentFacade;
import com.zenredor.sirix.model.content.events.FailureUnlinkPositionEvent;
import com.zenredor.sirix.model.content.events.SuccessUnlinkPositionEvent;
import com.zenredor.sirix.model.content.providers.PositionsContentProvider;
import com.zenredor.sirix.model.content.services.executionlistener.ServiceRequestExecutionListener;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.uievents.IUiEvent;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkResponseListenerImpl;
import com.zenredor.sirix.model.techservices.network.requests.social.UnlinkTradeDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.UnlinkTradeResponse;

import xdroid.core.Global;

public class UnlinkTradeService extends BaseSocialService implements IUnlinkTradeService {

    static final String LOG_TAG = UnlinkTradeService.class.getSimpleName();

    public UnlinkTradeService() {
        super(LOG_TAG);
    }

    /**
     * Holds only the _state column, so an update with it leaves every other trade-link column,
     * including the link type, unchanged.
     */
    private static ContentValues createReadyContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_state", BaseContentFacade.State.READY.name());
        return contentValues;
    }

    /**
     * The failure event carries the whole position, while the success event carries only
     * instrument name and action type.
     */
    static void publishFailEvent(Position position) {
        IUiEventBus bus = getUiEventBus();
        IUiEvent event = new FailureUnlinkPositionEvent(position);
        bus.publish(event);
    }

    static void publishSuccessEvent(String instrument, final Integer trade) {
        IUiEventBus bus = getUiEventBus();
        IUiEvent successEvent = new SuccessUnlinkPositionEvent(instrument, trade);
        bus.publish(successEvent);
    }

    @Override
    public void unlinkPosition(final Position position) {
        // Captured as a final local so the request and both anonymous callbacks address the same
        // trade-link row.
        final long id = position.getId();
        final ServiceRequestExecutionListener<UnlinkTradeResponse> listener = new ServiceRequestExecutionListener<UnlinkTradeResponse>() {
            @Override
            public void onRequestFailed(RequestFailedInfo failedInfo) {
                // Log.wtf runs unconditionally here, unlike the debug-flag-gated logs elsewhere.
                // Because super is not called, no UnknownServiceFailureEvent is published for this
                // failure.
                Log.wtf(LOG_TAG, failedInfo.getMessage(getResources()));

                ContentValues cv = createReadyContentValues();
                // Matches trade-link rows whose id equals the position id. Only _state changes, so
                // the link stays as it was before the request.
                Global.getContext().getContentResolver().update(PositionsContentProvider.getTradeLinksUri(), cv, "id=?", new String[]{String.valueOf(id)});
                publishFailEvent(position);
            }

            @Override
            public void onRequestSuccessful(UnlinkTradeResponse response) {

                PositionsContentFacade positionsContentFacade = ContentFacade.getPositionsContentFacade();

                // The link is reloaded from storage by id and passed through unlink, and the
                // returned object is the one marked READY. Setting the state after unlink ensures
                // the saved row carries both changes.
                TradeLink tradeLink = positionsContentFacade.getTradeLink(Global.getContext(), id);
                tradeLink = positionsContentFacade.unlink(tradeLink);

                tradeLink.setLocalState(BaseContentFacade.State.READY);
                ContentFacade.getPositionsContentFacade().saveTradeLink(Global.getContext(), tradeLink);
                publishSuccessEvent(position.getInstrumentName(), position.getActionType());
            }

        };
        // The request carries the position id together with the current session id and web server
        // address from the base service.
        UnlinkTradeDescriptor request = new UnlinkTradeDescriptor(id, getSessionId(), getWebServerAddress());
        // The executor comes from a weak reference, and the execution listener is wrapped in
        // NetworkResponseListenerImpl before execution.
        getNetworkExecutorWeakReference().execute(request, new NetworkResponseListenerImpl<>(listener));
    }
}

/*
 * Adds publishRateUpdates for handlers that change the session's rates; it posts all current rates
 * as one RateEvent.
 */
package com.zenredor.sirix.model.techservices.messagehandler;

import com.zenredor.sirix.model.backend.domain.AccountSession;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.uievents.RateEvent;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;

import java.util.Collection;

public class RatesAffectingDataHandler extends BaseDataHandler {
    protected RatesAffectingDataHandler(IUiEventBus uiEventBus, DataFormatter dataFormatter, AccountSession accountSession) {
        super(uiEventBus, dataFormatter, accountSession);
    }

    protected void publishRateUpdates() {
        // The list is a snapshot of the rates map, but it holds the same InstrumentRate objects
        // that updateRate later changes in place.
        Collection<InstrumentRate> rates = copy(getAccountSession().getRates().values());
        RateEvent rateEvent = new RateEvent(rates);
        publish(rateEvent);
    }
}

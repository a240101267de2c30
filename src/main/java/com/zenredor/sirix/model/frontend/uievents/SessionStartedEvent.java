/*
 * UI event that bundles the account, the instrument list and per-instrument daily information into
 * final references set once in the constructor.
 */
package com.zenredor.sirix.model.frontend.uievents;

import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.data.Account;
import com.zenredor.sirix.model.frontend.data.DailyInstrument;

import java.util.Collection;

public class SessionStartedEvent implements IUiEvent {

    public final Account account;
    public final Collection<Instrument> instruments;
    public final Collection<DailyInstrument> dailyInstrumentInfos;

    /**
     * Arguments are stored exactly as given, with no null checks and no defensive copies, so
     * consumers see whatever collections the producer passed.
     */
    public SessionStartedEvent(Account account, Collection<Instrument> instruments,
                               Collection<DailyInstrument> dailyInstrumentInfos) {
        this.account = account;
        this.instruments = instruments;
        this.dailyInstrumentInfos = dailyInstrumentInfos;
    }
}

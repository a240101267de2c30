/*
 * Bundles what a session start delivers as one IMessage: the account, a time difference with the
 * server, the instrument list and the per-day instrument data, all in public final fields set once
 * by the constructor.
 */
package com.zenredor.sirix.model.backend.messages;

import com.zenredor.sirix.model.backend.rawdata.RawAccount;
import com.zenredor.sirix.model.backend.rawdata.RawDailyInstrument;
import com.zenredor.sirix.model.backend.rawdata.RawInstrument;

import java.util.List;

public class SessionStartedMessage implements IMessage {

    public final RawAccount rawAccount;
    public final long diffWithServerTime;
    public final List<RawInstrument> rawInstrumentationInfos;
    public final List<RawDailyInstrument> rawDailyInstruments;

    public SessionStartedMessage(RawAccount rawAccount, long diffWithServerTime, List<RawInstrument> rawInstrumentationInfos, List<RawDailyInstrument> rawDailyInstruments) {
        this.rawAccount = rawAccount;
        // Stored as the raw long passed in, with no unit conversion or range check.
        this.diffWithServerTime = diffWithServerTime;

        this.rawInstrumentationInfos = rawInstrumentationInfos;
        this.rawDailyInstruments = rawDailyInstruments;
    }
}

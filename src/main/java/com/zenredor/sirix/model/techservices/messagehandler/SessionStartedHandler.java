/*
 * Builds the session state from a SessionStartedMessage. The account, the instruments and the
 * daily high/low entries are converted from their raw forms, stored in the shared AccountSession,
 * and then sent together in one SessionStartedEvent. Each collection in the event holds everything
 * the session map contains after the update, not only the message's entries. A ClearAllDataMessage
 * wipes the session through AccountSession.clear.
 */
package com.zenredor.sirix.model.techservices.messagehandler;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.data.TradeMode;
import com.zenredor.sirix.model.backend.domain.AccountSession;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.backend.messages.ClearAllDataMessage;
import com.zenredor.sirix.model.backend.messages.SessionStartedMessage;
import com.zenredor.sirix.model.backend.rawdata.RawAccount;
import com.zenredor.sirix.model.backend.rawdata.RawDailyInstrument;
import com.zenredor.sirix.model.backend.rawdata.RawInstrument;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.data.Account;
import com.zenredor.sirix.model.frontend.data.DailyInstrument;
import com.zenredor.sirix.model.frontend.data.ExecutionType;
import com.zenredor.sirix.model.frontend.uievents.SessionStartedEvent;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SessionStartedHandler extends BaseDataHandler {

    public SessionStartedHandler(IUiEventBus uiEventBus, DataFormatter dataFormatter, AccountSession accountSession) {
        super(uiEventBus, dataFormatter, accountSession);
    }

    private DailyInstrument createDailyInstrument(RawDailyInstrument rawDailyInstrument) {
        DailyInstrument dailyInstrument = new DailyInstrument();
        dailyInstrument.setInstrumentName(rawDailyInstrument.getInstrumentName());
        dailyInstrument.setHigh(rawDailyInstrument.getHigh());
        dailyInstrument.setLow(rawDailyInstrument.getLow());
        // Uses the one-argument format with no instrument name, unlike the per-instrument
        // formatting used for rates and chart closes.
        dailyInstrument.setHighFormatted(getRatesFormatter().format(rawDailyInstrument.getHigh()));
        dailyInstrument.setLowFormatted(getRatesFormatter().format(rawDailyInstrument.getLow()));
        return dailyInstrument;
    }

    private Instrument createInstrument(RawInstrument rawInstrument) {
        Instrument instrument = new Instrument();

        instrument.setContractSize(rawInstrument.getContractSize());
        instrument.setCurrency(rawInstrument.getCurrency());
        instrument.setDecimalPrecision(rawInstrument.getDecimalPrecision());
        instrument.setDescription(rawInstrument.getDescription());
        instrument.setName(rawInstrument.getName());
        instrument.setSecurityGroupName(rawInstrument.getSecurityGroupName());
        instrument.setShown(rawInstrument.isShown());

        // Scales the raw level down by the decimal precision. ONE divided by TEN to that power is
        // an exact decimal, so with precision 5 a raw level of 30 becomes 30 × 0.00001 = 0.00030.
        instrument.setStopLossLevel(rawInstrument.getStopLossLevel().multiply(BigDecimal.ONE.divide(BigDecimal.TEN.pow(rawInstrument.getDecimalPrecision()))));

        instrument.setTradable(rawInstrument.isTradable());
        // Converts amounts into contract units; with a contract size of 100000, a raw minimum of
        // 10000 becomes 0.1. BigDecimal.divide without a MathContext throws ArithmeticException
        // when the quotient has no exact decimal form, such as 1 divided by 3.
        instrument.setTradingAmountMinimum(rawInstrument.getTradingAmountMinimum().divide(rawInstrument.getContractSize()));
        instrument.setTradingAmountMaximum(rawInstrument.getTradingAmountMaximum().divide(rawInstrument.getContractSize()));
        instrument.setTradingAmountStep(rawInstrument.getTradingAmountStep().divide(rawInstrument.getContractSize()));

        instrument.setTradeMode(TradeMode.valueOf(rawInstrument.getTradeMode()));
        instrument.setExecutionType(ExecutionType.fromOrderType(rawInstrument.getOrderType()));
        instrument.setProfitCalculationType(rawInstrument.getProfitCalculationType());
        instrument.setPipValue(rawInstrument.getPipValue());
        instrument.setMROrLeverage(rawInstrument.getMROrLeverage());

        return instrument;
    }

    @Subscribe
    public void clearAllData(final ClearAllDataMessage clearAllDataMessage) {
        getAccountSession().clear();
    }

    protected Account handleAccount(RawAccount rawAccount, long diffWithServerTime) {
        Account account = new Account(rawAccount.getUserId(), rawAccount.getOwnerName(), rawAccount.getBaseCurrencySymbol(),
                rawAccount.getBaseCurrencyName(), rawAccount.getLeverage(), rawAccount.getIsForceStopLoss(), diffWithServerTime);
        getAccountSession().setAccount(account);
        // Returns the account read back from the session, so callers get whatever the session
        // holds after setAccount.
        return getAccountSession().getAccount();
    }

    protected Collection<DailyInstrument> handleDailyInstrumentInfos(List<RawDailyInstrument> dailyInstruments) {
        for (RawDailyInstrument rawDailyInstrument : dailyInstruments) {
            // Keyed by instrument name, so a repeated name replaces the earlier entry.
            getAccountSession().getDailyInstruments().put(rawDailyInstrument.getInstrumentName(), createDailyInstrument(rawDailyInstrument));
        }
        // A new list, so the event keeps a snapshot that does not follow later changes to the map.
        return new ArrayList<DailyInstrument>(getAccountSession().getDailyInstruments().values());
    }

    protected Collection<Instrument> handleInstruments(List<RawInstrument> rawInstruments) {
        // Every raw instrument is given to the rates formatter, including those the loop below
        // skips.
        getRatesFormatter().addInstruments(rawInstruments);
        for (RawInstrument rawInstrument : rawInstruments) {
            // Only instruments with a positive contract size are stored, which keeps
            // createInstrument's divisions away from a null or zero size. A size of 0, for
            // example, leaves the instrument out of the session.
            if (rawInstrument.getContractSize() != null && rawInstrument.getContractSize().compareTo(BigDecimal.ZERO) > 0) {
                getAccountSession().getInstruments().put(rawInstrument.getName(), createInstrument(rawInstrument));
            }
        }
        return new ArrayList<Instrument>(getAccountSession().getInstruments().values());
    }

    @Subscribe
    public void onSessionStartedMessage(final SessionStartedMessage sessionStartedMessage) {
        // The account, then the instruments, then the daily entries are each written to the
        // session before the event is built, so subscribers find the session already updated.
        final Account account = handleAccount(sessionStartedMessage.rawAccount, sessionStartedMessage.diffWithServerTime);
        final Collection<Instrument> instruments = handleInstruments(sessionStartedMessage.rawInstrumentationInfos);
        final Collection<DailyInstrument> dailyInstruments = handleDailyInstrumentInfos(sessionStartedMessage.rawDailyInstruments);

        final SessionStartedEvent ssEvent = new SessionStartedEvent(account, instruments, dailyInstruments);

        publish(ssEvent);
    }
}

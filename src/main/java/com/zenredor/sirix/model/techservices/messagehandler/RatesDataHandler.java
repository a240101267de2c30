/*
 * Keeps the session's rate map current from RatesMessage batches. Each raw rate either creates a
 * new InstrumentRate or updates the stored one in place, and bid and ask change directions are
 * worked out against the previous values. After a batch the session is marked rates-loaded and
 * every stored rate is published, not only those in the batch. A ClearAllDataMessage only resets
 * the loaded flag.
 */
package com.zenredor.sirix.model.techservices.messagehandler;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.data.TradeMode;
import com.zenredor.sirix.model.backend.domain.AccountSession;
import com.zenredor.sirix.model.backend.domain.Changes;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.backend.messages.ClearAllDataMessage;
import com.zenredor.sirix.model.backend.messages.RatesMessage;
import com.zenredor.sirix.model.backend.rawdata.RawRate;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.data.DailyInstrument;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;

import java.math.BigDecimal;
import java.util.Calendar;

public class RatesDataHandler extends RatesAffectingDataHandler {
    private static final String LOG_TAG = RatesDataHandler.class.getSimpleName();

    public RatesDataHandler(IUiEventBus uiEventBus, DataFormatter dataFormatter, AccountSession accountSession) {
        super(uiEventBus, dataFormatter, accountSession);
    }

    /**
     * Creates a DailyInstrument from the rate only when none exists for that name; an existing
     * entry is left untouched.
     */
    private void checkDailyMaxMin(InstrumentRate instrumentRate) {
        DailyInstrument dailyInstrument = getAccountSession().getDailyInstruments().get(instrumentRate.getName());
        if (dailyInstrument == null) {
            dailyInstrument = new DailyInstrument(instrumentRate);
            getAccountSession().getDailyInstruments().put(instrumentRate.getName(), dailyInstrument);
        }
    }

    @Subscribe
    public void clearAllData(final ClearAllDataMessage clearAllDataMessage) {
        getAccountSession().setRatesLoaded(false);
    }

    /**
     * Copies the instrument's trade mode onto the fresh rate, then fills in the rest through
     * updateRate. Because the rate is non-null there, its updated flag comes from the change
     * arguments, which is false for the CHANGES_NONE pair that onRateMessage passes.
     */
    protected InstrumentRate createRate(String instrumentName, Calendar timestamp, BigDecimal bid, String bidFormatted, BigDecimal ask, String askFormatted, Changes bidChanges, Changes askChanges) {
        InstrumentRate rate = new InstrumentRate(instrumentName);
        Instrument instrument = getInstrument(instrumentName);
        if (instrument != null) {
            rate.setTradeMode(instrument.getTradeMode());
        }
        return updateRate(rate, instrumentName, timestamp, bid, bidFormatted, ask, askFormatted, bidChanges, askChanges);
    }

    protected String formatRate(String instrumentName, Object rate) {
        return getRatesFormatter().format(instrumentName, rate);
    }

    @Subscribe
    public void onRateMessage(final RatesMessage ratesMessage) {
        for (RawRate rawRate : ratesMessage.rawRates) {
            InstrumentRate instrumentRate = getAccountSession().getRates().get(rawRate.getName());

            if (instrumentRate == null) {
                String bidFormatted = formatRate(rawRate.getName(), rawRate.getBid());
                String askFormatted = formatRate(rawRate.getName(), rawRate.getAsk());
                instrumentRate =
                        createRate(rawRate.getName(), rawRate.getTime(), rawRate.getBid(), bidFormatted, rawRate.getAsk(), askFormatted, Changes.CHANGES_NONE, Changes.CHANGES_NONE);
            } else {
                // check compare rates
                int bidCompResult = rawRate.getBid().compareTo(instrumentRate.getBid());
                int askCompResult = rawRate.getAsk().compareTo(instrumentRate.getAsk());

                // BigDecimal.compareTo ignores scale, so a new bid of 1.10 against a stored 1.1
                // compares as 0, the same as an unchanged price.
                Changes bidChanges = Changes.fromCompareResult(bidCompResult);
                Changes askChanges = Changes.fromCompareResult(askCompResult);

                // When the new comparison maps to CHANGES_NONE, the previous direction is kept. An
                // up or down marker therefore survives ticks that leave the price unchanged, until
                // a later tick moves it.
                if (bidChanges == Changes.CHANGES_NONE && instrumentRate.getBidChanges() != Changes.CHANGES_NONE) {
                    bidChanges = instrumentRate.getBidChanges();
                }
                if (askChanges == Changes.CHANGES_NONE && instrumentRate.getAskChanges() != Changes.CHANGES_NONE) {
                    askChanges = instrumentRate.getAskChanges();
                }

                String bidFormatted = formatRate(rawRate.getName(), rawRate.getBid());
                String askFormatted = formatRate(rawRate.getName(), rawRate.getAsk());

                updateRate(instrumentRate, rawRate.getName(), rawRate.getTime(), rawRate.getBid(), bidFormatted, rawRate.getAsk(), askFormatted,
                        bidChanges, askChanges);
            }

            // For an existing rate this stores the same object again; a new rate is added to the
            // map.
            getAccountSession().getRates().put(rawRate.getName(), instrumentRate);
            checkDailyMaxMin(instrumentRate);
        }

        // Set only after the whole batch is stored, and set even for an empty batch.
        getAccountSession().setRatesLoaded(true);

        publishRateUpdates();
    }

    protected InstrumentRate updateRate(InstrumentRate rate, String instrumentName, Calendar timestamp, BigDecimal bid, String bidFormatted, BigDecimal ask, String askFormatted, Changes bidChanges, Changes askChanges) {
        // A null rate gets a fresh object without its updated flag being touched. Otherwise
        // updated becomes true when either side moved.
        if (rate == null) {
            rate = new InstrumentRate(instrumentName);
        } else {
            boolean changesExists = (askChanges != Changes.CHANGES_NONE || bidChanges != Changes.CHANGES_NONE);
            rate.setUpdated(changesExists);
        }

        Instrument instrument = getInstrument(instrumentName);
        if (instrument != null) {
            // The instrument's mode is copied except when the rate is already DISABLED and the
            // instrument reports CLOSE or NO. For example, a DISABLED rate stays DISABLED while
            // its instrument is CLOSE, and takes the instrument's mode once that changes to any
            // other value.
            if ((rate.getTradeMode() != TradeMode.DISABLED) || (instrument.getTradeMode() != TradeMode.CLOSE && instrument.getTradeMode() != TradeMode.NO)) {
                rate.setTradeMode(instrument.getTradeMode());
            }
        }
        rate.setTime(timestamp);
        rate.setBid(bid);
        rate.setBidFormatted(bidFormatted);
        rate.setAsk(ask);
        rate.setAskFormatted(askFormatted);
        rate.setBidChanges(bidChanges);
        rate.setAskChanges(askChanges);
        return rate;
    }
}

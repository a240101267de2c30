/*
 * Keeps the latest rate for each instrument name from RateEvent batches, replacing any older rate
 * with the same name, and notifies listeners after each batch. Rate errors are passed to listeners
 * as failures, and a ClearAllDataEvent empties the map.
 */
package com.zenredor.sirix.model.frontend.providers;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.IDataLoadService;
import com.zenredor.sirix.model.backend.data.TradeMode;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.uievents.ClearAllDataEvent;
import com.zenredor.sirix.model.frontend.uievents.RateErrorEvent;
import com.zenredor.sirix.model.frontend.uievents.RateEvent;

import java.util.HashMap;
import java.util.Map;

import xdroid.collections.ArrayListExt;

import static xdroid.collections.Prototypes.newHashMap;

public class RatesProvider extends BaseContinuousListProvider<InstrumentRate> {

    private InstrumentRate mCurrentRate;
    /**
     * Typed as HashMap, which copyRates needs in order to call clone.
     */
    private final HashMap<String, InstrumentRate> mRates = newHashMap();

    public RatesProvider(IDataLoadService loadService) {
        super(loadService);
    }

    @Override
    @Subscribe
    public void clearAllData(ClearAllDataEvent event) {
        super.clearAllData(event);
        mRates.clear();
    }

    @Override
    public ArrayListExt<InstrumentRate> copyAllData() {
        // Skips DISABLED rates; the order follows the hash map, not the names.
        ArrayListExt<InstrumentRate> result = new ArrayListExt<>();
        for (InstrumentRate rate : mRates.values()) {
            if (rate.getTradeMode() != TradeMode.DISABLED) {
                result.add(rate);
            }
        }
        return result;
    }

    public Map<String, InstrumentRate> copyRates() {
        HashMap<String, InstrumentRate> copy;
        // A shallow copy: a new map holding the same rate objects, so later updates replace
        // entries in mRates without touching this copy.
        copy = (HashMap<String, InstrumentRate>) mRates.clone();
        return copy;
    }

    public InstrumentRate getRate(String instrument) {
        return mRates.get(instrument);
    }

    @Override
    public boolean hasData() {
        return mRates.size() > 0;
    }

    @Subscribe
    public void onRateErrorEvent(RateErrorEvent event) {
        notifyError(event.requestFailedInfo);
    }

    @Subscribe
    public void onRateUpdateEvent(RateEvent event) {
        for (InstrumentRate rate : event.rates) {
            mRates.put(rate.getName(), rate);
        }
        // One notification per event, even when it carries no rates.
        notifyAllData();
    }

    public void setCurrentRate(InstrumentRate currentRate) {
        mCurrentRate = currentRate;
    }

}

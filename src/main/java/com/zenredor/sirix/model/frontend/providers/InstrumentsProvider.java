/*
 * Holds the instruments delivered by the latest SessionStartedEvent: all of them by name, and the
 * shown ones grouped by security group name. Each session event clears both maps, rebuilds them
 * and passes the event's list to listeners. The query methods filter by trade mode, visibility,
 * favorite status (asked of FavoritesProvider), name substring or group, and each returns a fresh
 * list sorted by name. FavoritesProvider in turn reads the tradable names from here to filter
 * favorites.
 */
package com.zenredor.sirix.model.frontend.providers;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.data.TradeMode;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.uievents.ClearAllDataEvent;
import com.zenredor.sirix.model.frontend.uievents.SessionStartedEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import xdroid.collections.ArrayListExt;

import static xdroid.collections.Prototypes.newArrayList;
import static xdroid.collections.Prototypes.newHashMap;
import static xdroid.core.ObjectUtils.isEmpty;
import static xdroid.core.ObjectUtils.notNull;

public class InstrumentsProvider extends BaseListProvider<Instrument> {

    private final FavoritesProvider mFavoritesProvider;
    private final Map<String, Instrument> mInstruments;
    /**
     * Only shown instruments go in here, so a group whose instruments are all hidden never appears
     * in getGroups.
     */
    private final Map<String, Set<Instrument>> mGrouped;

    public InstrumentsProvider(FavoritesProvider favoritesProvider) {
        mFavoritesProvider = notNull(favoritesProvider);

        mInstruments = newHashMap();
        mGrouped = newHashMap();
    }

    private void addInstrument(Instrument instrument) {
        mInstruments.put(instrument.getName(), instrument);
        if (instrument.isShown()) {
            Set<Instrument> instruments = mGrouped.get(instrument.getSecurityGroupName());
            if (instruments == null) {
                instruments = new HashSet<>();
            }
            instruments.add(instrument);
            // The put stores a newly created set; for an existing set it just puts the same set
            // back.
            mGrouped.put(instrument.getSecurityGroupName(), instruments);
        }
    }

    /**
     * Matches the mode by identity; a call with a single mode, as in getTradableInstruments, picks
     * this overload rather than the varargs one.
     */
    private ArrayListExt<Instrument> getInstrumentsByTradeMode(TradeMode tradeMode) {
        ArrayListExt<Instrument> result = new ArrayListExt<>();
        for (Instrument instrument : mInstruments.values()) {
            if (instrument.getTradeMode() == tradeMode) {
                result.add(instrument);
            }
        }
        sort(result);
        return result;
    }

    private ArrayListExt<Instrument> getInstrumentsByTradeMode(TradeMode... tradeModes) {
        ArrayListExt<Instrument> result = new ArrayListExt<>();
        List<TradeMode> tradeModesList = Arrays.asList(tradeModes);
        for (Instrument instrument : mInstruments.values()) {
            if (tradeModesList.contains(instrument.getTradeMode())) {
                result.add(instrument);
            }
        }
        sort(result);
        return result;
    }

    /**
     * Returns on the first match, without building or sorting a list.
     */
    private boolean hasInstrumentsByTradeMode(TradeMode tradeMode) {
        for (Instrument instrument : mInstruments.values()) {
            if (instrument.getTradeMode() == tradeMode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts in place by name with String.compareTo, which is case-sensitive: "Zeta" sorts before
     * "alpha" because upper-case letters come first.
     */
    public static void sort(ArrayListExt<Instrument> list) {
        Collections.sort(list, new Comparator<Instrument>() {
            @Override
            public int compare(Instrument o1, Instrument o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
    }

    @Override
    public void clearAllData(ClearAllDataEvent event) {
        super.clearAllData(event);
        mInstruments.clear();
        mGrouped.clear();
    }

    @Override
    public ArrayListExt<Instrument> copyAllData() {
        // Keeps the FULL, CLOSE and NO trade modes and leaves out any other mode; unlike
        // getAllInstruments, it does not check visibility.
        return getInstrumentsByTradeMode(TradeMode.FULL, TradeMode.CLOSE, TradeMode.NO);
    }

    public ArrayListExt<Instrument> getAllInstruments() {
        ArrayListExt<Instrument> result = newArrayList();
        for (Instrument instrument : mInstruments.values()) {
            if (instrument.isShown()) {
                result.add(instrument);
            }
        }
        sort(result);
        return result;
    }

    /**
     * Asks FavoritesProvider once per instrument and, unlike the other lists, does not filter on
     * isShown.
     */
    public ArrayListExt<Instrument> getFavoritesInstruments() {
        ArrayListExt<Instrument> result = newArrayList();
        for (Instrument instrument : mInstruments.values()) {
            if (mFavoritesProvider.isFavoriteInstrument(instrument.getName())) {
                result.add(instrument);
            }
        }
        sort(result);
        return result;
    }

    public ArrayListExt<Instrument> getFilteredInstruments(String searchKey) {
        ArrayListExt<Instrument> result = newArrayList();
        // An empty key yields an empty list; a key of only spaces passes this check and trims to
        // "", which every shown name contains.
        if (!isEmpty(searchKey)) {
            // Both sides are lower-cased, so " eur " matches a name like "EURUSD".
            searchKey = searchKey.trim().toLowerCase();
            for (Instrument instrument : mInstruments.values()) {
                if (instrument.isShown()) {
                    if (instrument.getName().toLowerCase().contains(searchKey)) {
                        result.add(instrument);
                    }
                }
            }
            sort(result);
        }
        return result;
    }

    public List<String> getGroups() {
        ArrayListExt<String> result = newArrayList();
        result.addAll(mGrouped.keySet());
        Collections.sort(result);
        return result;
    }

    public Instrument getInstrument(String instrumentName) {
        return mInstruments.get(instrumentName);
    }

    public ArrayListExt<Instrument> getInstrumentsByGroup(String group) {
        ArrayListExt<Instrument> result = newArrayList();
        Set<Instrument> instruments = mGrouped.get(group);
        if (instruments != null) {
            result.addAll(instruments);
        }
        sort(result);
        return result;
    }

    public ArrayListExt<Instrument> getTradableInstruments() {
        return getInstrumentsByTradeMode(TradeMode.FULL);
    }

    /**
     * Names of FULL-mode instruments that are also shown, already in name order because
     * getTradableInstruments sorts them.
     */
    public ArrayListExt<String> getTradableInstrumentsNames() {
        List<Instrument> instruments = getTradableInstruments();
        ArrayListExt<String> names = new ArrayListExt<>();
        for (Instrument instrument : instruments) {
            if (instrument.isShown()) {
                names.add(instrument.getName());
            }
        }
        return names;
    }

    @Override
    public boolean hasData() {
        return mInstruments.size() > 0;
    }

    /**
     * Unlike getTradableInstrumentsNames, this also counts FULL-mode instruments that are hidden.
     */
    public boolean hasTradableInstruments() {
        return hasInstrumentsByTradeMode(TradeMode.FULL);
    }

    @Subscribe
    public void onSessionStartedEvent(SessionStartedEvent event) {
        // Clears first so instruments from an earlier session do not linger; going through the
        // overridden clearAllData also runs the base clearing.
        clearAllData(ClearAllDataEvent.INSTANCE);
        for (Instrument instrument : event.instruments) {
            addInstrument(instrument);
        }
        // Listeners get the event's list in its own order, including hidden instruments, not a
        // sorted or filtered one.
        notifyNewData(new ArrayListExt<>(event.instruments));
    }
}

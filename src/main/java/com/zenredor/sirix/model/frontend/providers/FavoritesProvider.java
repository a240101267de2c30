/*
 * Keeps a set of favorite instrument names for each logged-in user id, cached in memory and stored
 * as a JSON array in SharedPreferences under that id. The first read for a user loads the stored
 * list, or the brand defaults when none is stored, then drops every name that InstrumentsProvider
 * does not report as tradable. Add and remove run that read before changing the cached set. They
 * notify listeners only on an actual change, then rewrite the stored list even if the change
 * threw. Without credentials every call sees an empty set and nothing is written.
 */
package com.zenredor.sirix.model.frontend.providers;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.model.backend.ILoginService;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.techservices.Container;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import xdroid.core.Global;

import static xdroid.collections.Prototypes.newHashMap;
import static xdroid.core.ObjectUtils.notNull;

public class FavoritesProvider extends BaseProvider<Set<String>> {

    private final ILoginService mLoginService;
    /**
     * Cached sets by user id; callers get an unmodifiable view of the cached set itself, so later
     * adds and removes show through it.
     */
    private final Map<String, Set<String>> mFavorites;

    public FavoritesProvider(ILoginService loginService) {
        mLoginService = notNull(loginService);
        mFavorites = newHashMap();        
    }

    private SharedPreferences getPrefs() {
        return Global.getContext().getSharedPreferences(FavoritesProvider.class.getSimpleName(), 0);
    }

    /**
     * Null when no credentials exist yet, which every caller treats as no user.
     */
    private String getUid() {
        Credentials credentials = mLoginService.getLatestCredentials();
        return credentials == null ? null : notNull(credentials.getUid());
    }

    /**
     * Null if the key is absent or holds null; otherwise duplicate names in the array collapse
     * into the HashSet.
     */
    private Set<String> loadFromPrefs(String key) {
        Set<String> favorites = null;
        SharedPreferences prefs = getPrefs();
        if (prefs.contains(key)) {
            String json = prefs.getString(key, null);
            if (json != null) {
            	String[] favArray = new Gson().fromJson(json, String[].class);
                favorites = new HashSet<>(Arrays.asList(favArray));
            }
        }
        return favorites;
    }

    private boolean performAdd(String instrumentName) {
        boolean res = false;
        if (instrumentName != null) {
            String uid = getUid();
            if (uid != null) {
                // Loads the stored or brand defaults first, so an add before any read keeps them.
                getFavoriteInstruments();
                Set<String> favorites = mFavorites.get(uid);
                if (favorites == null) {
                    favorites = new HashSet<String>();
                    mFavorites.put(uid, favorites);
                }
                // False when the name was already there, so addFavoriteInstrument skips the
                // notification.
                res = favorites.add(instrumentName);
            }
        }
        return res;
    }

    private boolean performRemove(String instrumentName) {
        boolean res = false;
        if (instrumentName != null) {
            String uid = getUid();
            if (uid != null) {
                // Loads the stored or brand defaults first, so a remove before any read finds them.
                getFavoriteInstruments();
                Set<String> favorites = mFavorites.get(uid);
                if (favorites != null) {
                    res = favorites.remove(instrumentName);
                }
            }
        }
        return res;
    }

    private void updatePrefs() {
        updatePrefs(getFavoriteInstruments());
    }

    /**
     * The raw user id is the key and the value is a JSON array such as ["A","B"]; apply() writes
     * to disk asynchronously.
     */
    private void updatePrefs(Set<String> favorites) {
        String uid = getUid();
        if (uid != null) {
            getPrefs().edit()
                    .putString(uid, new Gson().toJson(favorites.toArray()))
                    .apply();
        }
    }

    public boolean addFavoriteInstrument(String instrumentName) {
    	boolean res;
        try {
            res = performAdd(instrumentName);
            if (res) {
                notifyAllData();
            }
        } finally {
            // In finally, so storage is rewritten even when the add throws.
            updatePrefs();
        }
        return res;
    }

    @Override
    public Set<String> copyAllData() {
        return getFavoriteInstruments();
    }

    public Set<String> getFavoriteInstruments() {
        String uid = getUid();
        Set<String> res;
        if (uid == null) {
            res = Collections.emptySet();
        } else {
        	Set<String> favorites = mFavorites.get(uid);
            if (favorites == null) {
                favorites = loadFromPrefs(uid);
                if (favorites == null) {
                    // Defaults are saved before filtering, so storage can keep names the cache
                    // drops: defaults {A, B} with tradable names [A] give a cached {A}, while the
                    // stored array stays [A, B] until the next add or remove.
                    favorites = new HashSet<>(BrandConfig.favorites);
                    updatePrefs(favorites);
                }

                // remove non-tradable instruments
                List<String> names = Global.getSingleton(Container.class).get(InstrumentsProvider.class).getTradableInstrumentsNames();
                for (Iterator<String> i = favorites.iterator(); i.hasNext();) {
                    if (!names.contains(i.next())) {
                        i.remove();
                    }
                }

                mFavorites.put(uid, favorites);
            }
            res = Collections.unmodifiableSet(favorites);
        }
        return res;
    }

    @Override
    public boolean hasData() {
        // True once any user's set has been cached, even an empty one.
        return mFavorites.size() > 0;
    }

    public boolean isFavoriteInstrument(String instrumentName) {
    	boolean res = instrumentName != null && getFavoriteInstruments().contains(instrumentName);
        return res;
    }

    public boolean removeFavoriteInstrument(String instrumentName) {
    	boolean res;
        try {
            res = performRemove(instrumentName);
            if (res) {
                notifyAllData();
            }
        } finally {
            updatePrefs();
        }
        return res;
    }
}

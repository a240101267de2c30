/*
 * Writes typed values for one PreferenceValue by updating its shared cachedValue and storing the
 * value under the owner's name, and reports whether the value differed from what was cached.
 */
package com.zenredor.sirix.utils;

public class PreferenceSetter {
    final PreferenceValue item;

    public PreferenceSetter(PreferenceValue item) {
        this.item = item;
    }

    public boolean setInt(int value) {
        // The comparison must run before the cache is overwritten; SettingsImpl uses the returned
        // flag to decide whether to mark settings dirty.
        boolean result = PreferenceValue.isDifferent(item.cachedValue, value);

        // The cache is updated first so that PreferenceGetter returns the new value without
        // reading preferences.
        item.cachedValue = value;

        item.getPreferences().edit().putInt(item.owner.name(), value).apply();
        return result;
    }

    public boolean setLong(long value) {
        boolean result = PreferenceValue.isDifferent(item.cachedValue, value);

        item.cachedValue = value;

        item.getPreferences().edit().putLong(item.owner.name(), value).apply();
        return result;
    }

    public boolean setString(String value) {
        boolean result = PreferenceValue.isDifferent(item.cachedValue, value);

        item.cachedValue = value;

        item.getPreferences().edit().putString(item.owner.name(), value).apply();
        return result;
    }

    public boolean setBoolean(boolean value) {
        boolean result = PreferenceValue.isDifferent(item.cachedValue, value);

        item.cachedValue = value;

        item.getPreferences().edit().putBoolean(item.owner.name(), value).apply();
        return result;
    }
}

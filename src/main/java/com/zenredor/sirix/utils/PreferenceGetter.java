/*
 * Reads typed values for one PreferenceValue, loading each from preferences only while the item's
 * shared cachedValue is null and returning the cached object after that. The owner's name is the
 * key and the item's value is the default. PreferenceSetter writes the same cachedValue field, so
 * a set followed by a get returns the set value without another read.
 */
package com.zenredor.sirix.utils;

public class PreferenceGetter {
    final PreferenceValue item;

    public PreferenceGetter(PreferenceValue item) {
        this.item = item;
    }

    public int getInt() {
        // Once the value is loaded it stays cached, so later calls never read preferences again
        // for this item.
        if (item.cachedValue == null) {

            item.cachedValue = com.zenredor.sirix.common.PreferenceReader.getIntPreference(item.getPreferences(), item.owner.name(), (Integer) item.value);
        }
        // The cast unboxes the cached object and throws if the cache holds another type, for
        // example a Long left by setLong on the same item.
        return (int) item.cachedValue;
    }
    public long getLong() {
        if (item.cachedValue == null) {

            item.cachedValue = com.zenredor.sirix.common.PreferenceReader.getLongPreference(item.getPreferences(), item.owner.name(), (Long) item.value);
        }
        return (long) item.cachedValue;
    }

    public boolean getBoolean() {
        if (item.cachedValue == null) {

            item.cachedValue = com.zenredor.sirix.common.PreferenceReader.getBooleanPreference(item.getPreferences(), item.owner.name(), (Boolean) item.value);
        }
        return (boolean) item.cachedValue;
    }

    public String getString() {
        if (item.cachedValue == null) {

            item.cachedValue = com.zenredor.sirix.common.PreferenceReader.getStringPreference(item.getPreferences(), item.owner.name(), (String) item.value);
        }
        return (String) item.cachedValue;
    }

}

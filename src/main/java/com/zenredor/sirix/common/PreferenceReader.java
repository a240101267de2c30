/*
 * Typed SharedPreferences reads that turn any failure into the caller's default. A value stored
 * under a different type, or a null preferences object, yields the default instead of an
 * exception.
 */
package com.zenredor.sirix.common;

import android.content.SharedPreferences;

public class PreferenceReader {
	public static int getIntPreference(SharedPreferences sharedPreferences, String key, int defaultValue) {
		try {
			// getInt throws ClassCastException when the key holds a value that is not an int.
			// Catching Throwable covers that and any other failure.
			return sharedPreferences.getInt(key, defaultValue);
		} catch (Throwable e) {
			return defaultValue;
		}
	}

	public static long getLongPreference(SharedPreferences sharedPreferences, String key, long defaultValue) {
		try {
			return sharedPreferences.getLong(key, defaultValue);
		} catch (Throwable e) {
			return defaultValue;
		}
	}

	public static String getStringPreference(SharedPreferences sharedPreferences, String key, String defaultValue) {
		try {
			return sharedPreferences.getString(key, defaultValue);
		} catch (Throwable e) {
			return defaultValue;
		}
	}

	public static boolean getBooleanPreference(SharedPreferences sharedPreferences, String key, boolean defaultValue) {
		try {
			return sharedPreferences.getBoolean(key, defaultValue);
		} catch (Throwable e) {
			return defaultValue;
		}
	}
}

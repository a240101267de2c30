/*
 * Holds a setting's boxed default and its owning enum constant, opens the SharedPreferences file
 * named after the owner's class, and hands out getter and setter wrappers built over itself.
 */
package com.zenredor.sirix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import xdroid.core.Global;
import xdroid.core.ObjectUtils;

public class PreferenceValue {

	Enum<?> owner;

	Object cachedValue;

	public PreferenceValue(int defaultValue) {
		value = defaultValue;
	}

	/**
	 * Null-safe inequality: two nulls count as equal, and null against non-null counts as
	 * different.
	 */
	protected static boolean isDifferent(Object o1, Object o2) {
		if (o1 == null) {
			return o2 != null;
		}
		return !o1.equals(o2);
	}

	public PreferenceValue(long defaultValue) {
		value = defaultValue;
	}

	public PreferenceValue(String defaultValue) {
		value = defaultValue;
	}

	public PreferenceValue(boolean defaultValue) {
		value = defaultValue;
	}

	final Object value;

	/**
	 * For AppSetting, whose constants have no bodies, getClass gives AppSetting, so all its
	 * settings share one file; owner must be set first or this throws NullPointerException.
	 */
	final SharedPreferences getPreferences() {
		return Global.getContext().getSharedPreferences(owner.getClass().getName(), Context.MODE_PRIVATE);
	}

	public PreferenceGetter getValueHolder() {
		return new PreferenceGetter(this);
	}

	public void setOwner(Enum<?> owner) {
		this.owner = ObjectUtils.notNull(owner);
	}

	public PreferenceSetter getPreferenceAccessor() {
		return new PreferenceSetter(this);
	}
}

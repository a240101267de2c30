/*
 * Enumerates app settings, each wrapping a boxed default in a PreferenceValue that is bound to its
 * constant and exposed through getter and setter holders.
 */
package com.zenredor.sirix.utils;

import com.zenredor.sirix.brand.BrandConfig;

import java.util.Locale;

public enum AppSetting {

	/**
	 * The default language is computed once, during enum initialization, so later system locale
	 * changes do not alter it.
	 */
	LANGUAGE(new PreferenceValue(getDefaultLanguage())),

	DARK_COLORS(new PreferenceValue(true)),

	/**
	 * The L suffix selects the long constructor, so these defaults are stored as Long;
	 * ATTEMPTS_PER_SERVER uses the int one.
	 */
	CIRCULAR_REVEAL_DURATION(new PreferenceValue(350L)),

	CONNECTION_TIMEOUT(new PreferenceValue(12000L)),

	READ_WRITE_TIMEOUT(new PreferenceValue(16000L)),

	DELAY_BETWEEN_ATTEMPTS(new PreferenceValue(3000L)),

	ATTEMPTS_PER_SERVER(new PreferenceValue(2));

	private static String getDefaultLanguage() {
		String language = Locale.getDefault().getLanguage();
		if (!ServiceLocator.getLanguageList().isLanguageSupported(language)) {
			// unsupported system language: fall back to the brand's language
			language = BrandConfig.language;
		}
		return language;
	}

	public final PreferenceSetter typedHolder;
	public final PreferenceGetter valueHolder;

	AppSetting(PreferenceValue holder) {
		// Binds the value to this constant; getPreferences names its file after the owner's class
		// and needs it set.
		holder.setOwner(this);
		valueHolder = holder.getValueHolder();
		typedHolder = holder.getPreferenceAccessor();
	}

}

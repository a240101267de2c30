/*
 * Returns the locale string resource, resolved through the global Context's current configuration.
 */
package com.zenredor.sirix.utils;

import com.hxfx.mobile.R;

import xdroid.core.Global;

public class LocaleNameProvider implements LocaleNameSource {

	@Override
	public String getLocaleName() {
		return Global.getContext().getString(R.string.locale);
	}
}

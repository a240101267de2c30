/*
 * Static helper that resolves colour resources through the support library.
 */
package com.zenredor.sirix.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Colour lookups that work on every API level.
 */
public final class ColorUtils {

	/**
	 * Private constructor: the class is only used through its static method.
	 */
	private ColorUtils() {
	}

	/**
	 * The colour of a colour resource, in the context's theme where the platform supports it.
	 */
	public static int getColor(Context context, int colorResId) {
		return ContextCompat.getColor(context, colorResId);
	}
}

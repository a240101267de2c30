/*
 * Creates date and number formats pinned to the US locale, so digits and symbols stay the same
 * whatever the device locale. The local date and time variants take only the pattern from the
 * device's formats. Each call returns a new instance.
 */
package com.zenredor.sirix.common;

import android.text.format.DateFormat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

import xdroid.core.Global;
import xdroid.core.ObjectUtils;

public class Formats {
	final private static DecimalFormatSymbols SYMBOLS = new DecimalFormatSymbols(Locale.US);

	public static SimpleDateFormat createSimpleDateFormat(String datePattern) {
		return new SimpleDateFormat(datePattern, Locale.US);
	}

	public static DecimalFormat createDecimalFormat(String pattern) {
		return new DecimalFormat(pattern, SYMBOLS);
	}

	public static SimpleDateFormat getLocalDateFormat() {
		// The cast reads the device format as a SimpleDateFormat so its pattern can be taken.
		return createSimpleDateFormat(ObjectUtils.<SimpleDateFormat>cast(DateFormat.getDateFormat(Global.getContext())).toPattern());
	}

	public static SimpleDateFormat getLocalTimeFormat() {
		return createSimpleDateFormat(ObjectUtils.<SimpleDateFormat>cast(DateFormat.getTimeFormat(Global.getContext())).toPattern());
	}

	public static String formatInt(int n) {
		return String.format(Locale.US, "%d", n);
	}
}

/*
 * Static helpers for decimal and hex conversion, MD5 hashing, GMT calendars, right-to-left checks
 * and soft-keyboard hiding. The hex pair toHexString and hexToBytes is built on toHexChar and
 * fromHexChar, and parseDecimal is built on isEmpty and normalizeDecimal. The isRtl overloads
 * funnel from Context through Resources and Configuration down to Locale. setHideKeyboardOnTouch
 * installs HideKeyboardTouchListener across a view tree, and that listener calls back into
 * hideSoftInputFromActivity.
 */
package com.zenredor.sirix.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;
import java.util.TimeZone;

import xdroid.core.Global;
import xdroid.eventbus.EventBus;

public final class CommonUtils {
	@SuppressWarnings("unused") private static final String TAG = CommonUtils.class.getSimpleName();

	/**
	 * Negating the enabled attribute makes this set match a view that is not enabled.
	 */
	private static final int[] DISABLED_STATE_SET = { -android.R.attr.state_enabled };

	private CommonUtils() {
	}

	/**
	 * Each call returns a new calendar at the current time in GMT, so its fields do not follow the
	 * device zone.
	 */
	public static Calendar getCalendar() {
		return Calendar.getInstance(getGmtTimeZone());
	}

	/**
	 * Counts the characters after whichever of '.' or ',' comes last: "12.345" gives 3, "1.234,5"
	 * gives 1, and "100" gives -1 because both indexes are -1.
	 */
	public static int getDecimalPlaces(String str) {
		int idxPoint = str.indexOf('.');
		int idxComma = str.indexOf(',');
		int idx = Math.max(idxPoint, idxComma);
		return idx >= 0 ? (str.length() - idx - 1) : idx;
	}

	/**
	 * A null collection gives 0, and summing into a long keeps many int hash codes from wrapping
	 * at int range.
	 */
	public static long sumHashCodes(Collection<?> collection) {
		long result = 0;
		if (collection != null) {
			for (Object object : collection) {
				result += object.hashCode();
			}
		}
		return result;
	}

	/**
	 * Returns defaultColor when no entry in the list matches the not-enabled state.
	 */
	public static int getDisabledColor(ColorStateList colorStateList, int defaultColor) {
		return colorStateList.getColorForState(DISABLED_STATE_SET, defaultColor);
	}

	public static TimeZone getGmtTimeZone() {
		return TimeZone.getTimeZone("GMT");
	}

	public static String getNoValueText() {
		return Global.getResources().getString(StringIds.no_value_text);
	}

	public static char toHexChar(int v) {
		switch (v) {
		case 0:
			return '0';
		case 1:
			return '1';
		case 2:
			return '2';
		case 3:
			return '3';
		case 4:
			return '4';
		case 5:
			return '5';
		case 6:
			return '6';
		case 7:
			return '7';
		case 8:
			return '8';
		case 9:
			return '9';
		case 10:
			return 'a';
		case 11:
			return 'b';
		case 12:
			return 'c';
		case 13:
			return 'd';
		case 14:
			return 'e';
		case 15:
			return 'f';
		default:
			throw new IllegalArgumentException(String.valueOf(v));
		}
	}

	public static int fromHexChar(char i) {
		switch (i) {
		case '0':
			return 0;
		case '1':
			return 1;
		case '2':
			return 2;
		case '3':
			return 3;
		case '4':
			return 4;
		case '5':
			return 5;
		case '6':
			return 6;
		case '7':
			return 7;
		case '8':
			return 8;
		case '9':
			return 9;
		case 'a':
		case 'A':
			return 10;
		case 'b':
		case 'B':
			return 11;
		case 'c':
		case 'C':
			return 12;
		case 'd':
		case 'D':
			return 13;
		case 'e':
		case 'E':
			return 14;
		case 'f':
		case 'F':
			return 15;
		default:
			throw new IllegalArgumentException(String.valueOf(i));
		}
	}

	public static boolean isZero(int n) {
		return n == 0;
	}

	/**
	 * With sign zero, forMax needs value > range and otherwise value <= range. A nonzero sign uses
	 * value < range and value >= range instead. Example: sign 0, forMax true, value 5 and range 3
	 * give true.
	 */
	public static boolean isComparisonSatisfied(int sign, boolean forMax, BigDecimal value, BigDecimal range) {
		if (isZero(sign)) {
			return value.compareTo(range) > 0 && forMax || value.compareTo(range) <= 0 && !forMax;
		} else {
			return value.compareTo(range) < 0 && forMax || value.compareTo(range) >= 0 && !forMax;
		}
	}

	public static String normalizeDecimal(String original) {
		return original.replaceAll(",", ".");
	}

	/**
	 * Null, empty and unparsable text all yield ZERO. "1,5" becomes 1.5, while "1,234.5" turns
	 * into "1.234.5" and so also yields ZERO.
	 */
	public static BigDecimal parseDecimal(String value) {
		try {
			return isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(normalizeDecimal(value));
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	public static byte[] md5(String input) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("md5");
			return md5.digest(input.getBytes());
		} catch (NoSuchAlgorithmException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Reads two characters per byte, high digit first: "1f" gives 1*16+15=31. A trailing odd
	 * character is not read, and a non-hex character throws from fromHexChar.
	 */
	public static byte[] hexToBytes(String hex) {
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0, n = result.length; i < n; i++) {
			char ch1 = hex.charAt(2 * i), ch2 = hex.charAt(2 * i + 1);
			result[i] = (byte)(fromHexChar(ch1) * 0x10 + fromHexChar(ch2));
		}
		return result;
	}

	public static String toHexString(byte[] value) {
		StringBuilder result = new StringBuilder(2 * value.length);
		for (byte b : value) {
			// Masking maps negative bytes into 0..255, so -1 becomes 255 and prints as "ff". A
			// negative digit would make toHexChar throw.
			int x = b & 0xff;
			result.append(toHexChar(x / 0x10)).append(toHexChar(x % 0x10));
		}
		return result.toString();
	}

	public static boolean isEmpty(CharSequence value) {
		return value == null || value.length() == 0;
	}

	public static String getEventName(int eventId) {
		return EventBus.getEventName(eventId);
	}

	public static boolean isRtlSupported() {
		return RtlSupport.supportsRtl;
	}

	public static boolean isRtl(Configuration configuration) {
		return isRtl(configuration.locale);
	}

	public static boolean isRtl(Locale locale) {
		// From API 17, both the manifest flag in RtlSupport and the locale's layout direction must
		// say right-to-left. Below that the locale is ignored, and the boolean resource
		// ResourceIds.rtl decides.
		if (Build.VERSION.SDK_INT >= 17) {
			return isRtlSupported() && TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
		}
		return Global.getResources().getBoolean(ResourceIds.rtl);
	}

	public static boolean isRtl(Resources resources) {
		return isRtl(resources.getConfiguration());
	}

	public static boolean isRtl(Context context) {
		return isRtl(context.getResources());
	}

	public static void hideSoftInput(Context context, IBinder viewToken) {
		InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(viewToken, 0);
	}

	public static void hideKeyboard(Context context, Window window) {
		hideSoftInput(context, window.getDecorView().getWindowToken());
	}

	public static void hideKeyboard(Context context, EditText editText) {
		hideSoftInput(context, editText.getWindowToken());
	}

	@SuppressLint("ClickableViewAccessibility")
	public static void setHideKeyboardOnTouch(View view, Activity activity) {
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new HideKeyboardTouchListener(activity));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				View innerView = ((ViewGroup)view).getChildAt(i);
				setHideKeyboardOnTouch(innerView, activity);
			}
		}
	}

	static void hideSoftInputFromActivity(Activity activity) {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View currentFocus = activity.getCurrentFocus();
		// Nothing is focused, so there is no window token to hide the keyboard from.
		if (currentFocus == null) {
			return;
		}
		imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
	}

	public static boolean isRtlLayout() {
		return isRtl(Global.getContext());
	}
}

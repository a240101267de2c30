/*
 * Static helpers shared by the app's screens: unit conversion, text formatting of amounts,
 * percentages and rates, theme attribute lookup, enum mapping, drawable building, intent
 * launching, toasts and popups. Most methods reach resources through the process-wide Global
 * context and app services through ServiceLocator, so the application must already be set up
 * before they are called. Two static maps are the only state the class keeps. Instrument icon ids
 * are resolved once per name and then served from a cache. Formatting flows through formatAmount,
 * getNegativeSignPrefix and isBlankNumber. Rate display flows through setRateWithIcon or the older
 * setRateText.
 */
package com.zenredor.sirix.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.CoolIconDrawable;
import com.zenredor.sirix.brand.InstrumentCountryMap;
import com.zenredor.sirix.chart.Period;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.login.LoginActivity;
import com.zenredor.sirix.model.backend.data.ChartPeriod;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.TradingSession;
import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.model.backend.data.social.TradeLinkType;
import com.zenredor.sirix.model.backend.domain.Changes;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.backend.utils.ProfitCalculationType;
import com.zenredor.sirix.model.frontend.data.Account;
import com.zenredor.sirix.model.frontend.data.ClosedPositionPeriod;
import com.zenredor.sirix.model.frontend.utils.InstrumentFormatter;
import com.zenredor.sirix.model.frontend.utils.InternalUtils;
import com.zenredor.sirix.model.frontend.utils.TimeDateFormatter;
import com.zenredor.sirix.model.frontend.utils.UpperDigitsSettings;
import com.zenredor.sirix.model.techservices.LoginService;
import com.zenredor.sirix.social.avatar.AvatarImageLoaderImpl;
import com.zenredor.sirix.view.RateTextView;
import com.zenredor.sirix.view.TwoColorsTextView;
import com.zenredor.sirix.widgets.popup.DismissListener;
import com.zenredor.sirix.widgets.popup.PopupAction;
import com.zenredor.sirix.widgets.popup.PopupConfigImpl;
import com.zenredor.sirix.widgets.popup.PopupController;
import com.zenredor.sirix.widgets.popup.PopupFactory;
import com.zenredor.sirix.widgets.popup.PopupParamsImpl;
import com.zenredor.sirix.widgets.popup.ResultType;
import com.shamanland.fab.FloatingActionButton;
import com.shamanland.fonticon.FontIconDrawable;
import com.shamanland.fonticon.FontIconView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import xdroid.collections.Prototypes;
import xdroid.core.Global;
import xdroid.core.ObjectUtils;
import xdroid.customservice.CustomService;
import xdroid.toaster.Toaster;

/**
 * Only static members; it keeps no per-instance state.
 */
public class UiHelper {
	/**
	 * Keyed by string; the weak references do not keep the activities alive, so a lookup can yield
	 * a reference whose target is already gone.
	 */
	private static final Map<String, WeakReference<Activity>> activityRefs = Prototypes.newHashMap();
	/**
	 * Cache from the instrument name exactly as passed in (before lower-casing) to a drawable id.
	 * A miss is stored as 0 too, so a name with no icon is looked up only once.
	 */
	private static final Map<String, Integer> instrumentIconIds = Prototypes.newHashMap();

	/**
	 * Divides by the font-scaled density, so the result follows the user's text size setting; e.g.
	 * 30 px at scaledDensity 1.5 gives 20 sp.
	 */
	public static float pxToSp(float px) {
		float scaledDensity = Global.getContext().getResources().getDisplayMetrics().scaledDensity;
		return px / scaledDensity;
	}

	/**
	 * The float result is truncated toward zero by the cast; e.g. 3.3 dp at density 1.5 gives
	 * 4.95, returned as 4.
	 */
	public static int dipToPx(Context ctx, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, ctx.getResources().getDisplayMetrics());
	}

	/**
	 * The value fills the first format argument of the string resource.
	 */
	public static String getFormattedString(String value, int prototypeId) {
		return Global.getContext().getString(prototypeId, value);
	}

	/**
	 * value fills the first format argument and value2 the second.
	 */
	public static String getFormattedString(String value, String value2, int prototypeId) {
		return Global.getContext().getString(prototypeId, value, value2);
	}

	/**
	 * apply() writes asynchronously; a read right afterwards through getLastChosenInstrumentKey
	 * already sees the new key from the in-memory preferences.
	 */
	public static void saveLastChosenInstrumentKey(String key) {
		final SharedPreferences lastChosenInstrument = getPreferences("last_chosen_instrument_pref_file_name");
		lastChosenInstrument.edit().putString("latest_instrument_key", key).apply();
	}

	/**
	 * Returns null until a key has been saved.
	 */
	public static String getLastChosenInstrumentKey() {
		final SharedPreferences lastChosenInstrument = getPreferences("last_chosen_instrument_pref_file_name");
		return lastChosenInstrument.getString("latest_instrument_key", null);
	}

	public static String stripCommas(String inputText) {
		return InternalUtils.replaceCommas(inputText);
	}

	/**
	 * Takes a fraction as text and shows it as a percentage rounded half-up to two places. E.g.
	 * "0.12345" becomes 12.345 and then "12.35" plus an optional space and the percent suffix
	 * resource. Null or empty input is returned unchanged.
	 */
	public static String formatPercent(final String percentValue, final boolean withSpace) {
		String result = percentValue;
		if (!TextUtils.isEmpty(percentValue)) {
			// Non-numeric text makes this constructor throw NumberFormatException.
			BigDecimal percentNumber = new BigDecimal(percentValue);
			BigDecimal percentNumberNormalized = percentNumber.multiply(new BigDecimal(100));
			result = percentNumberNormalized.setScale(2, RoundingMode.HALF_UP).toPlainString() + (withSpace ? " " : "") + Global.getContext().getString(R.string.percentage_formatter);
		}
		return result;
	}

	/**
	 * Returns the non-breaking hyphen only for a negative value whose formatted text still has a
	 * nonzero digit. So -0.001 shown as "0.00" gets no sign and never reads "-0.00". Null text
	 * counts as not blank and gets the hyphen.
	 */
	public static String getNegativeSignPrefix(final BigDecimal value, final String text) {
		return value.signum() < 0 ? isBlankNumber(text) ? "" : Global.getResources().getString(R.string.non_breaking_hyphen) : "";
	}

	/**
	 * Format arguments are 1 sign, 2 formatted absolute value, 3 currency symbol and 4 currency
	 * name. A symbol wins over a name. The symbol goes before the number, after the sign. A name
	 * follows the number after a space. E.g. -12.5 with symbol "$" and a formatter giving "12.50"
	 * yields hyphen + "$12.50"; with only the name "USD" it yields "12.50 USD".
	 */
	public static String formatAmount(final NumberFormat baseFormatter, final BigDecimal value, final String accountCurrencySymbol, final String accountCurrencyName) {
		final String result;
		if (baseFormatter == null || value == null) {
			result = CommonUtils.getNoValueText();
		} else {
			// The formatter always gets the absolute value, so the sign is controlled only by
			// getNegativeSignPrefix.
			final String formattedAbsoluteValue = baseFormatter.format(value.abs());
			final String sign = UiHelper.getNegativeSignPrefix(value, formattedAbsoluteValue);
			final String pattern;
			if (value.signum() < 0) {
				pattern = !ObjectUtils.isEmpty(accountCurrencySymbol) ? "%1$s%3$s%2$s" : !ObjectUtils.isEmpty(accountCurrencyName) ? "%1$s%2$s %4$s" : "%1$s%2$s";
			} else {
				pattern = !ObjectUtils.isEmpty(accountCurrencySymbol) ? "%3$s%2$s" : !ObjectUtils.isEmpty(accountCurrencyName) ? "%2$s %4$s" : "%2$s";
			}
			// Locale.US only affects String.format itself; the number was already localised by
			// baseFormatter.
			result = String.format(Locale.US, pattern, sign, formattedAbsoluteValue, accountCurrencySymbol, accountCurrencyName);
		}
		return result;
	}

	/**
	 * Negative, null or formatter-less input all show a single "-". Otherwise the formatter output
	 * is followed by a literal "%", not the resource suffix that formatPercent uses.
	 */
	public static String formatPercentValue(final NumberFormat baseFormatter, final BigDecimal value) {
		final String result;
		if (baseFormatter == null || value == null || value.compareTo(BigDecimal.ZERO) < 0) {
			result = "-";
		} else {
			final String formattedValue = baseFormatter.format(value.abs());
			result = formattedValue + "%";
		}
		return result;
	}

	public static BigDecimal nullToZero(final BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}

	/**
	 * Removes every non-digit and every '0'; an empty remainder means there is no nonzero digit.
	 * "0.00" gives "" (true), "0.01" gives "1" (false), "" gives true, and null gives false.
	 */
	public static boolean isBlankNumber(final String textValue) {
		return textValue == null ? false : TextUtils.isEmpty(textValue.replaceAll("\\D|0", ""));
	}

	/**
	 * Inverse of getPeriodResId; an unknown view id throws with the id in hex as the message.
	 */
	public static ClosedPositionPeriod periodFromResId(int resId) {
		final ClosedPositionPeriod result;
		switch (resId) {
			case R.id.month_1:
				result = ClosedPositionPeriod.MONTH_1;
				break;

			case R.id.days_7:
				result = ClosedPositionPeriod.DAYS_7;
				break;

			case R.id.days_14:
				result = ClosedPositionPeriod.DAYS_14;
				break;

			case R.id.all:
				result = ClosedPositionPeriod.ALL_TIME;
				break;

			default:
				throw new IllegalArgumentException(Integer.toHexString(resId));
		}
		return result;
	}

	/**
	 * A null period throws NullPointerException from the enum switch before reaching the default
	 * branch.
	 */
	public static int getPeriodResId(ClosedPositionPeriod period) {
		final int result;
		switch (period) {
			case MONTH_1:
				result = R.id.month_1;
				break;

			case DAYS_7:
				result = R.id.days_7;
				break;

			case DAYS_14:
				result = R.id.days_14;
				break;

			case ALL_TIME:
				result = R.id.all;
				break;

			default:
				throw new IllegalArgumentException(String.valueOf(period));
		}
		return result;
	}

	/**
	 * Resolves the theme attribute to the resource it references, then reads that same attribute
	 * out of that resource. The caller owns the returned TypedArray and must recycle it, as the
	 * three callers below do in finally blocks.
	 */
	public static TypedArray getThemeTypedArray(Context context, int attr) {
		TypedValue outValue = new TypedValue();
		// resolveRefs true follows reference chains, so outValue.resourceId is the final resource
		// id.
		context.getTheme().resolveAttribute(attr, outValue, true);
		final int[] attribute = new int[]{attr};
		return context.obtainStyledAttributes(outValue.resourceId, attribute);
	}

	/**
	 * Falls back to 0 (fully transparent) when the attribute has no colour. The finally block
	 * recycles only after the return value is read.
	 */
	public static int getThemeColor(Context context, int attr) {
		final TypedArray arr = getThemeTypedArray(context, attr);
		try {
			return arr.getColor(0, 0);
		} finally {
			arr.recycle();
		}
	}

	/**
	 * Returns 0 when the attribute holds no resource reference.
	 */
	public static int getThemeResourceId(Context context, int attr) {
		final TypedArray arr = getThemeTypedArray(context, attr);
		try {
			return arr.getResourceId(0, 0);
		} finally {
			arr.recycle();
		}
	}

	/**
	 * Unlike getThemeTypedArray, reads the attribute straight from the given theme style rather
	 * than from the current context theme.
	 */
	public static Drawable getThemeDrawable(int themeId, int attr) {
		final TypedArray arr = Global.getContext().obtainStyledAttributes(themeId, new int[]{attr});
		try {
			final int id = arr.getResourceId(0, -1);
			// Context.getDrawable exists only from Lollipop; older versions use the Resources
			// overload.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				return Global.getContext().getDrawable(id);
			} else {
				return Global.getContext().getResources().getDrawable(id);
			}
		} finally {
			arr.recycle();
		}
	}

	/**
	 * Null maps to null. Each listed constant maps to the chart period with the matching span, and
	 * any other constant throws IllegalArgumentException.
	 */
	public static Period toChartPeriod(ChartPeriod period) {
		final Period result;
		if (period == null) {
			result = null;
		} else {
			switch (period) {
				case MINUTES_1:
					result = Period.MINUTE_1;
					break;
				case MINUTES_5:
					result = Period.MINUTE_5;
					break;
				case MINUTES_15:
					result = Period.MINUTE_15;
					break;
				case MINUTES_30:
					result = Period.MINUTE_30;
					break;
				case HOUR_1:
					result = Period.HOUR_1;
					break;
				case HOUR_4:
					result = Period.HOUR_4;
					break;
				case DAY_1:
					result = Period.DAY_1;
					break;
				case WEEK_1:
					result = Period.WEEK_1;
					break;
				case MONTH_1:
					result = Period.MONTH_1;
					break;
				default:
					throw new IllegalArgumentException();
			}
		}
		return result;
	}

	/**
	 * Accepts only the month-scale and year periods. Minute, hour, day and week periods throw
	 * IllegalArgumentException, and null maps to null.
	 */
	public static TimeFrame toTimeFrame(Period period) {
		final TimeFrame result;
		if (period == null) {
			result = null;
		} else {
			switch (period) {
				case MONTH_1:
					result = TimeFrame.ONE_MONTH;
					break;
				case MONTH_3:
					result = TimeFrame.THREE_MONTHS;
					break;
				case MONTH_6:
					result = TimeFrame.SIX_MONTHS;
					break;
				case YEAR_1:
					result = TimeFrame.ONE_YEAR;
					break;
				default:
					throw new IllegalArgumentException();
			}
		}
		return result;
	}

	/**
	 * Always reads the oval background from the dark app theme, whatever theme the context uses.
	 * The array is recycled before the drawables are loaded.
	 */
	public static Drawable getSocialAvatarBackground(Context context) {
		final TypedArray array = context.getTheme().obtainStyledAttributes(R.style.AppTheme_Dark,
				new int[]{R.attr.brandOvalBackground});

		int resourceId = array.getResourceId(0, 0);
		array.recycle();
		Drawable brandAvatarCover = Global.getResources().getDrawable(resourceId);
		Drawable strongGradient = context.getResources().getDrawable(R.drawable.join_social_cover);
		// Layers draw in array order, so the gradient covers the brand background.
		return new LayerDrawable(new Drawable[]{brandAvatarCover, strongGradient});
	}

	/**
	 * Estimates pixels scrolled, assuming every row is as tall as the first visible child. When
	 * the adapter has items, the list must already have at least one laid-out child.
	 */
	public static int getListScrollOffset(ListView listView) {
		listView = ObjectUtils.notNull(listView);
		int position = 0;
		if (listView.getAdapter() != null && listView.getAdapter().getCount() != 0) {
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			View child = listView.getChildAt(0);
			// E.g. first visible position 3, row height 100 and child top -40 give 40 + 300 = 340.
			position = -child.getTop() + firstVisiblePosition * child.getHeight();
		}
		return position;
	}

	/**
	 * Opens the app's store page only through the one store package matched below, by pinning the
	 * intent to that component so no chooser appears. If no such activity exists, it opens the web
	 * store page in whatever handles the link.
	 */
	public static void openAppStorePage() {
		final Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Global.getContext().getPackageName()));
		boolean marketFound = false;
		final List<ResolveInfo> otherApps = Global.getContext().getPackageManager().queryIntentActivities(rateIntent, 0);
		for (ResolveInfo otherApp : otherApps) {
			// Only this package counts; other apps that accept the market scheme are skipped.
			if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
				ActivityInfo activityInfo = otherApp.activityInfo;
				ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
				// NEW_TASK is required because the start goes through the application context, not
				// an activity.
				rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				rateIntent.setComponent(componentName);
				Global.getContext().startActivity(rateIntent);
				marketFound = true;
				break;
			}
		}
		// If no app handles the web link either, startActivity throws ActivityNotFoundException,
		// which is not caught here.
		if (!marketFound) {
			Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Global.getContext().getPackageName()));
			webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Global.getContext().startActivity(webIntent);
		}
	}

	/**
	 * All three public toast helpers show short toasts through showToast.
	 */
	public static void showToastResource(int resId) {
		showToast(Global.getContext().getText(resId), Toast.LENGTH_SHORT);
	}

	public static void showToastText(CharSequence text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	public static void showToastFormatted(int resId, Object... args) {
		showToast(Global.getContext().getString(resId, args), Toast.LENGTH_SHORT);
	}

	/**
	 * LENGTH_SHORT picks the short Toaster call; any other value picks the long one.
	 */
	private static void showToast(CharSequence text, int length) {
		if (length == Toast.LENGTH_SHORT) {
			Toaster.toast(text);
		} else {
			Toaster.toastLong(text);
		}
		doNothing(text);
	}

	/**
	 * Starts the package's launch activity in a fresh task: NEW_TASK with CLEAR_TASK removes every
	 * activity of the existing task. Then it finishes the Activity that CustomService resolves
	 * from the context, if any.
	 */
	public static void restartApp(Context applicationContext) {
		Intent intent = applicationContext.getPackageManager().getLaunchIntentForPackage(applicationContext.getPackageName());
		// getLaunchIntentForPackage must return an intent for the app's own package, or this line
		// throws NullPointerException.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		applicationContext.startActivity(intent);
		Activity activity = CustomService.get(applicationContext, Activity.class);
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * Drops every activity of the task and opens the login screen as its only one.
	 */
	public static void clearBackStack(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// CLEAR_TASK takes effect only together with NEW_TASK, which also lets a non-activity
		// context start the screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * A null view is ignored. A null name, or a name without an icon (id 0), shows the globe
	 * carousel icon instead.
	 */
	public static void setCarouselImage(String instrumentName, ImageView imageView) {
		if (imageView != null) {
			final boolean foundInstrumentIcon;
			if (instrumentName == null) {
				foundInstrumentIcon = false;
			} else {
				final int resId = getInstrumentIconResId(instrumentName);
				foundInstrumentIcon = resId != 0;
				if (foundInstrumentIcon) {
					imageView.setImageResource(resId);
				}
			}
			if (!foundInstrumentIcon) {
				imageView.setImageDrawable(createCarouselIcon(imageView.getContext(), R.xml.ic_carousel_globus));
			}
		}
	}

	/**
	 * Resolves an icon by repeatedly simplifying the name until InstrumentCountryMap knows it. The
	 * order is: lower-cased name, punctuation-stripped name, part before the last dash, then the
	 * name without digits. The last form is used as-is when the map still has no entry. The
	 * drawable id comes from the "ic_instrument_" name, and is 0 when no such drawable exists.
	 */
	public static int getInstrumentIconResId(String instrumentName) {
		final int result;
		if (instrumentName == null) {
			result = 0;
		} else {
			// Cached hits include stored zeros, so a name with no icon returns 0 without repeating
			// the lookups.
			Integer iconId = instrumentIconIds.get(instrumentName);
			if (iconId != null) {
				result = iconId;
			} else {
				String origInstrumentName = instrumentName;
				// Locale.US keeps lower-casing independent of the device language, e.g. the
				// Turkish dotless i.
				instrumentName = instrumentName.toLowerCase(Locale.US);
				String countryCode = InstrumentCountryMap.getCountry(instrumentName);
				if (countryCode == null) {
					// Keeps letters, digits and the characters in the range from '+' to '-'. E.g.
					// "eur/usd" becomes "eurusd".
					final String purifiedName = instrumentName.replaceAll("[^a-zA-Z0-9\\+-\\-]+", "");
					countryCode = InstrumentCountryMap.getCountry(purifiedName);
					instrumentName = purifiedName;
					if (countryCode == null) {
						// dash > 0 so a leading dash never empties the name. E.g. "gold-12" is cut
						// to "gold" if the map has no entry for "gold-12".
						final int dash = instrumentName.lastIndexOf('-');
						if (dash > 0) {
							instrumentName = instrumentName.substring(0, dash);
							countryCode = InstrumentCountryMap.getCountry(instrumentName);
						}
						if (countryCode == null) {
							// Reached when even the dash-trimmed form has no entry. E.g. "us30"
							// becomes "us".
							instrumentName = instrumentName.replaceAll("[0-9]+", "");
							final String countryCodeForRealInstrumentName = InstrumentCountryMap.getCountry(instrumentName);
							if (countryCodeForRealInstrumentName != null) {
								countryCode = countryCodeForRealInstrumentName;
							} else {
								// falls back to the name without digits
								countryCode = instrumentName;
							}
						}
					}
				}
				// getIdentifier looks the drawable up by this name at runtime and returns 0 when
				// the name has no resource.
				String fileName = "ic_instrument_" + countryCode;
				result = Global.getContext().getResources().getIdentifier(fileName, "drawable", Global.getContext().getPackageName());
				// Cached under the original, un-lowered name, so differently cased spellings are
				// cached separately.
				instrumentIconIds.put(origInstrumentName, result);
			}
		}
		return result;
	}

	public static void doNothing(CharSequence text) {
	}

	/**
	 * Keeps the RGB bits and replaces alpha; e.g. 0xFF112233 with alpha 128 gives 0x80112233,
	 * about half opacity.
	 */
	private static int withAlpha(int color, int alpha) {
		return (color & 0xFFFFFF) | (alpha << 24);
	}

	/**
	 * Only a TwoColorsTextView changes colour, ascending for buy and descending otherwise. Any
	 * TextView gets the string resource as text.
	 */
	private static void setTextWithColor(TextView textView, boolean isBuy, int resId) {
		if (isBuy) {
			if (textView instanceof TwoColorsTextView) {
				((TwoColorsTextView) textView).useColorAsc();
			}
		} else {
			if (textView instanceof TwoColorsTextView) {
				((TwoColorsTextView) textView).useColorDesc();
			}
		}
		textView.setText(Global.getContext().getString(resId));
	}

	/**
	 * Runs on the UI thread's handler after delay milliseconds, even if the caller is on a
	 * background thread.
	 */
	public static void postDelayedStart(Context context, int sendEvent, Bundle bundle, long delay) {
		Global.getUiHandler().postDelayed(new SendEventRunnable(context, sendEvent, bundle), delay);
	}

	/**
	 * Writes the bitmap to the same cache file on every call, wraps it in a FileProvider URI and
	 * opens a share chooser. Any exception is printed and the share is dropped.
	 */
	public static void shareImage(Context context, Bitmap image, String subject, String text) {
		try {
			File cachePath = new File(context.getCacheDir(), "images");
			cachePath.mkdirs();
			FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			image.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.close();
			File imagePath = new File(context.getCacheDir(), "images");
			// The authority must match a FileProvider declared in the manifest whose paths include
			// the cache "images" folder, or getUriForFile throws IllegalArgumentException.
			Uri uri = FileProvider.getUriForFile(context, "com.hxfx.mobile.fileProvider", new File(imagePath, "image.png"));
			if (uri != null) {
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				// Grants the receiving app read access to the content URI for this share only.
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				shareIntent.putExtra(Intent.EXTRA_TEXT, text);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				context.startActivity(Intent.createChooser(shareIntent, null));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the package is installed, it opens webUri when one is given, or else launches the app. If
	 * the package is missing, or starting the activity throws, it falls back to the store page.
	 */
	public static void openAppOrMarket(Context context, Uri webUri, String packageName) {
		try {
			final PackageManager packageManager = context.getPackageManager();
			final Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
			if (launchIntentForPackage != null) {
				// The VIEW intent is not tied to the package, so the system decides which app
				// handles webUri.
				context.startActivity(webUri != null ? new Intent(Intent.ACTION_VIEW, webUri) : launchIntentForPackage);
			} else {
				openMarketPage(context, packageName);
			}
		} catch (Exception e) {
			// Covers ActivityNotFoundException and any other failure from the lookup or the start.
			openMarketPage(context, packageName);
		}
	}

	/**
	 * Tries the market scheme first, then the web store page; if both have no handler, nothing is
	 * opened.
	 */
	private static void openMarketPage(Context context, String packageName) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException anfe) {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
			} catch (ActivityNotFoundException anfe1) {
				// Prints the first failure, from the market link, not the second.
				anfe.printStackTrace();
			}
		}
	}

	/**
	 * Same restart as restartApp, with the extras copied onto the launch intent so the fresh
	 * launch activity receives them.
	 */
	public static void restartAppWithExtras(Context context, Bundle extras) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.putExtras(extras);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		Activity activity = CustomService.get(context, Activity.class);
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * Without labels the thumb and track keep the default text from the switch icon XML.
	 */
	public static void styleSwitch(Context context, SwitchCompat compatSwitch) {
		styleSwitchWithLabels(context, compatSwitch, null, null);
	}

	/**
	 * Spans the first occurrence of substring within stringBuilderString, which must hold the same
	 * text as the builder. If the substring is absent, indexOf gives -1 and setSpan throws.
	 */
	public static void setSpanOnSubstring(SpannableStringBuilder stringBuilder, ClickableSpan termsAndConditionsClickable,
												String stringBuilderString, String substring) {
		int startIndex = stringBuilderString.indexOf(substring);
		stringBuilder.setSpan(termsAndConditionsClickable, startIndex, startIndex + substring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * The thumb is the toggle drawable with a label icon centred on it, one layer for checked and
	 * one for other states. The track comes from createToggleTrackDrawable with the same labels.
	 */
	public static void styleSwitchWithLabels(Context context, SwitchCompat compatSwitch, String positionOnLabel, String positionOffLabel) {
		compatSwitch.setBackgroundColor(0);
		final CoolIconDrawable thumbDrawableOn = CoolIconDrawable.inflate(context, R.xml.ic_actionbar_switch);
		if (positionOnLabel != null) {
			thumbDrawableOn.setText(positionOnLabel);
		}
		final CoolIconDrawable thumbDrawableOff = CoolIconDrawable.inflate(context, R.xml.ic_actionbar_switch);
		if (positionOffLabel != null) {
			thumbDrawableOff.setText(positionOffLabel);
		}
		final Drawable thumb = Global.getResources().getDrawable(R.drawable.toggle_switch);
		final int thumbWidth = thumb.getIntrinsicWidth();
		final int thumbHeight = thumb.getIntrinsicHeight();
		final LayerDrawable thumbDrawableLayerOn = new LayerDrawable(new Drawable[]{thumb, thumbDrawableOn});
		{
			int iconWidth = thumbDrawableOn.getIntrinsicWidth();
			int iconHeight = thumbDrawableOn.getIntrinsicHeight();
			// Centres the icon: the top inset gets one extra pixel and the bottom one less, so the
			// icon sits a pixel lower. E.g. thumb 60x40 and icon 30x20 give horizontal insets 15
			// and vertical insets 11 top, 10 bottom.
			int hInsets = (thumbWidth - iconWidth) / 2;
			int vInsets = (thumbHeight - iconHeight) / 2 + 1;
			thumbDrawableLayerOn.setLayerInset(1, hInsets, vInsets, hInsets, vInsets - 1);
		}
		final LayerDrawable thumbDrawableLayerOff = new LayerDrawable(new Drawable[]{thumb, thumbDrawableOff});
		{
			int iconWidth = thumbDrawableOff.getIntrinsicWidth();
			int iconHeight = thumbDrawableOff.getIntrinsicHeight();
			int hInsets = (thumbWidth - iconWidth) / 2;
			int vInsets = (thumbHeight - iconHeight) / 2 + 1;
			thumbDrawableLayerOff.setLayerInset(1, hInsets, vInsets, hInsets, vInsets - 1);
		}
		// StateListDrawable uses the first matching entry, so the checked state must be added
		// before WILD_CARD, which matches every state.
		final StateListDrawable thumbDrawable = new StateListDrawable();
		thumbDrawable.addState(new int[]{android.R.attr.state_checked}, thumbDrawableLayerOn);
		thumbDrawable.addState(StateSet.WILD_CARD, thumbDrawableLayerOff);
		compatSwitch.setTrackDrawable(createToggleTrackDrawable(context, positionOnLabel, positionOffLabel));
		compatSwitch.setThumbDrawable(thumbDrawable);
	}

	/**
	 * Views that are not a FloatingActionButton are left unchanged. The font icon's text is set to
	 * the given glyph string before it becomes the button image.
	 */
	public static void setFabIcon(View fab, int iconTextResId) {
		SettingsImpl settings = Global.getSingleton(SettingsImpl.class);
		if (fab instanceof FloatingActionButton) {
			final Context context = fab.getContext();
			final FontIconDrawable fabIcon = FontIconDrawable.inflate(context, R.xml.ic_floating);
			fabIcon.setText(context.getString(iconTextResId));
			FloatingActionButton fabButton = (FloatingActionButton) fab;
			fabButton.setImageDrawable(fabIcon);
			// Called after the image is set, so the background is initialised with the new
			// drawable in place.
			fabButton.initBackground();
		}
	}

	/**
	 * A null URL leaves the view untouched. The session passed to the loader may be null when no
	 * login service is registered.
	 */
	public static void loadSocialAvatar(ImageView imageView, String url) {
		if (url != null) {
			// Stores the URL on the view under this tag key before the load starts.
			imageView.setTag(R.integer.tag_social_avatar, url);
			AvatarImageLoaderImpl.getInstance(getSocialAvatarBackground(Global.getContext())).loadAvatar(imageView, Global.getContext(), url, getCurrentSession());
		}
	}

	/**
	 * Each tag is its own private preferences file.
	 */
	public static SharedPreferences getPreferences(String tag) {
		return Global.getContext().getSharedPreferences(tag, Context.MODE_PRIVATE);
	}

	/**
	 * Returns null when ServiceLocator has no login service.
	 */
	public static TradingSession getCurrentSession() {
		LoginService service = ServiceLocator.getLoginService();
		return service != null ? service.getSession() : null;
	}

	/**
	 * Centres the view only while it shows the no-value placeholder text.
	 */
	public static void centerPlaceholderText(TextView textView) {
		if (textView != null && textView.getText().equals(CommonUtils.getNoValueText())) {
			// The parent must be a LinearLayout; other layout params make this cast throw
			// ClassCastException.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
			lp.gravity = Gravity.CENTER;
			textView.requestLayout();
		}
	}

	/**
	 * Builds the track from the toggle background and two half-transparent labels. The label
	 * layers are swapped: the off label sits at the left and the on label at the right. Returns
	 * null when the background drawable is null.
	 */
	private static LayerDrawable createToggleTrackDrawable(Context context,
														   String positionOnLabel,
														   String positionOffLabel) {
		final Drawable trackDrawableModel = Global.getResources().getDrawable(R.drawable.toggle_bg);
		final CoolIconDrawable toggleOn = CoolIconDrawable.inflate(context, R.xml.ic_actionbar_switch);
		// Alpha 128 halves the label opacity while keeping its colour.
		toggleOn.setTextColor(withAlpha(toggleOn.getTextColor(), 128));
		if (positionOffLabel != null) {
			toggleOn.setText(positionOffLabel);
		}
		final CoolIconDrawable toggleOff = CoolIconDrawable.inflate(context, R.xml.ic_actionbar_switch);
		toggleOff.setTextColor(withAlpha(toggleOff.getTextColor(), 128));
		if (positionOnLabel != null) {
			toggleOff.setText(positionOnLabel);
		}

		LayerDrawable result = null;
		if (trackDrawableModel != null) {
			// One padding value serves both axes. E.g. a 100x40 track and a 24-pixel-high label
			// give 8, so the left label starts at (8, 8) and the right one at (92, 8).
			int PADDING = (trackDrawableModel.getIntrinsicHeight() - toggleOn.getIntrinsicHeight()) / 2;
			result = new LayerDrawable(new Drawable[]{trackDrawableModel, toggleOn, toggleOff});
			result.setLayerInset(1, PADDING, PADDING, 0, 0);
			result.setLayerInset(2, trackDrawableModel.getIntrinsicWidth() - PADDING, PADDING, 0, 0);
		}
		return result;
	}

	/**
	 * Skips the call when the view is null; a null text is passed through.
	 */
	public static void setTextSafe(final TextView theTextView, final String theText) {
		if (theTextView != null) {
			theTextView.setText(theText);
		}
	}

	/**
	 * A null error text clears the error indicator.
	 */
	public static void setErrorText(TextView editText, CharSequence errorText) {
		editText.setError(errorText);
	}

	/**
	 * Scales characters from startPosition up to but not including finishPosition; e.g. 0.5 halves
	 * them. Both indexes must lie within the text.
	 */
	public static void setRelativeSizeText(final TextView theTextView, final String textFirstPart,
												 final float textSizeProportion, final int startPosition, final int finishPosition) {
		SpannableString categoryDescriptionText = new SpannableString(textFirstPart);
		categoryDescriptionText.setSpan(new RelativeSizeSpan(textSizeProportion), startPosition, finishPosition, 0);
		theTextView.setText(categoryDescriptionText, TextView.BufferType.SPANNABLE);
	}

	public static void setRate(RateTextView rateTextView, String formattedRate, Changes rateChanges, boolean isMovingRate, UpperDigitsSettings upperDigitsSettings) {
		setRateWithIcon(rateTextView, formattedRate, rateChanges, isMovingRate, upperDigitsSettings, false);
	}

	/**
	 * Null rate text shows the placeholder, stale colour and no icon. A moving rate that changed,
	 * or any moving rate when showIcon is set, gets an arrow and colour: descending for
	 * CHANGES_DOWN, ascending otherwise. All other cases are stale with no icon.
	 */
	public static void setRateWithIcon(RateTextView rateTextView, String formattedRate, Changes rateChanges, boolean isMovingRate, UpperDigitsSettings upperDigitsSettings, boolean showIcon) {
		if (formattedRate != null) {
			rateTextView.setText(formattedRate, upperDigitsSettings);
			// E.g. isMovingRate with CHANGES_NONE and showIcon true falls into the ascending
			// branch.
			if (isMovingRate && (rateChanges != Changes.CHANGES_NONE || showIcon)) {
				if (rateChanges != Changes.CHANGES_DOWN) {
					rateTextView.useColorAsc();
					rateTextView.showIconAsc();
				} else {
					rateTextView.useColorDesc();
					rateTextView.showIconDesc();
				}
			} else {
				rateTextView.useColorStale();
				rateTextView.hideIcon();
			}
		} else {
			rateTextView.setText(CommonUtils.getNoValueText(), upperDigitsSettings);
			rateTextView.useColorStale();
			rateTextView.hideIcon();
		}
	}

	/**
	 * Colours only a RateTextView with a moving rate, and only for an explicit up or down
	 * direction. Null or other directions keep the current colour. Plain TextViews and non-moving
	 * rates get just the text.
	 */
	@Deprecated
	public static void setRateText(TextView textView, String instrumentName, String formattedRate, boolean isMovingRate, Changes direction) {
		if (textView != null) {
			if (formattedRate == null) {
				textView.setText(CommonUtils.getNoValueText());
				if (textView instanceof RateTextView) {
					((RateTextView) textView).useColorStale();
				}
			} else {
				if (isMovingRate && textView instanceof RateTextView) {
					RateTextView rateTextView = (RateTextView) textView;
					// The upper-digit settings come from the rates formatter for this instrument's
					// name.
					rateTextView.setText(formattedRate, ServiceLocator.getDataFormatter().getRatesFormatter().getInstrumentUpperDigitsSettings(instrumentName));
					if (direction != null) {
						switch (direction) {
							case CHANGES_UP:
								rateTextView.useColorAsc();
								break;
							case CHANGES_DOWN:
								rateTextView.useColorDesc();
								break;
							default:
								// intentionally ignored
								break;
						}
					}
				} else {
					textView.setText(formattedRate);
				}
			}
		}
	}

	/**
	 * Same as the method below with no direction, so the text colour is left as it is.
	 */
	public static void setFormattedRate(TextView tv, String symbol, BigDecimal bigDecimal, InstrumentFormatter formatter, boolean isMovingRate) {
		setFormattedRateWithChanges(tv, symbol, bigDecimal, formatter, isMovingRate, null);
	}

	/**
	 * A null value becomes the placeholder through setRateText. A non-null value requires a
	 * non-null formatter.
	 */
	public static void setFormattedRateWithChanges(TextView tv, String symbol,
												   BigDecimal bigDecimal, InstrumentFormatter formatter,
												   boolean isMovingRate, Changes direction) {
		final String flattenedRate = bigDecimal != null ? formatter.format(symbol, bigDecimal) : null;
		setRateText(tv, symbol, flattenedRate, isMovingRate, direction);
	}

	/**
	 * Null counts as zero for both text and colour, and zero uses the ascending colour, as
	 * positives do.
	 */
	public static void setAmountText(TextView tv, BigDecimal bigDecimalValue) {
		tv.setText(formatProfit(nullToZero(bigDecimalValue)));
		if (tv instanceof TwoColorsTextView) {
			if (nullToZero(bigDecimalValue).signum() >= 0) {
				((TwoColorsTextView) tv).useColorAsc();
			} else {
				((TwoColorsTextView) tv).useColorDesc();
			}
		}
	}

	/**
	 * Null view is ignored and a null calendar shows the placeholder. DATE and TIME pick their
	 * formatters, and every other style gets the date-time formatter.
	 */
	public static void setDateText(TextView tv, Calendar value, TimeFormatStyle style) {
		if (tv != null) {
			if (value == null) {
				tv.setText(CommonUtils.getNoValueText());
			} else {
				final TimeDateFormatter timeDateFormatter = ServiceLocator.getDataFormatter().getTimeDateFormatter();
				SimpleDateFormat format;
				switch (ObjectUtils.notNull(style)) {
					case DATE:
						format = timeDateFormatter.getDateFormatter();
						break;
					case TIME:
						format = timeDateFormatter.getTimeFormatter();
						break;
					default:
						format = timeDateFormatter.getDateTimeFormatter();
				}
				tv.setText(format.format(value.getTime()));
			}
		}
	}

	/**
	 * Uses the current account's base currency, so an account must be available. The symbol wins
	 * over the name, as described in formatAmount.
	 */
	public static String formatProfit(BigDecimal value) {
		final Account account = ServiceLocator.getAccountProvider().getAccount();
		return formatAmount(ServiceLocator.getDataFormatter().getProfitFormatter(), value, account.getBaseCurrencySymbol(), account.getBaseCurrencyName());
	}

	/**
	 * Shows R.string.b for buy and R.string.s otherwise, with the buy/sell colour.
	 */
	public static void setBuySellText(TextView tv, boolean isBuy) {
		setTextWithColor(tv, isBuy, isBuy ? R.string.b : R.string.s);
	}

	/**
	 * The id is used as the text resource; the colour depends only on isBuy.
	 */
	public static void setColoredText(TextView textView, boolean isBuy, int colorPrototypeId) {
		setTextWithColor(textView, isBuy, colorPrototypeId);
	}

	/**
	 * Up uses the buy background and bottom padding; down uses the sell background and top
	 * padding. The padding nudges the glyph away from the arrow's pointing side. The content
	 * description is always set.
	 */
	public static void setArrowIcon(FontIconView fontIconView, boolean isUp, int iconTopMarginResId) {
		final int iconTopMargin = fontIconView.getResources().getDimensionPixelSize(iconTopMarginResId);
		final int iconResId;
		final int attrResId;
		final int[] paddings;
		if (isUp) {
			iconResId = R.string.ic_arrow_up;
			attrResId = R.attr.actionBuyBackground;
			// Array order is left, top, right, bottom, matching setPadding below.
			paddings = ObjectUtils.asArray(0, 0, 0, iconTopMargin);
			fontIconView.setContentDescription(Global.getContext().getString(R.string.automation_up_tag));
		} else {
			iconResId = R.string.ic_arrow_down;
			attrResId = R.attr.actionSellBackground;
			paddings = ObjectUtils.asArray(0, iconTopMargin, 0, 0);
			fontIconView.setContentDescription(Global.getContext().getString(R.string.automation_down_tag));
		}
		fontIconView.setText(iconResId);
		TypedArray typedArray = getThemeTypedArray(fontIconView.getContext(), attrResId);
		try {
			final int resId = typedArray.getResourceId(0, 0);
			// Background and padding are applied only when the theme defines the attribute.
			if (resId != 0) {
				fontIconView.setBackgroundResource(resId);
				fontIconView.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
			}
		} finally {
			typedArray.recycle();
		}
	}

	/**
	 * Returns the list entry at the index LanguageList gives for the language in the app settings.
	 */
	public static LabelInfo getSelectedItem() {
		final List<LabelInfo> languageList = ServiceLocator.getLanguageList().getLanguages();
		return languageList.get(LanguageList.indexOfLanguage(languageList, ServiceLocator.getAppSettings().getLanguage()));
	}

	public static String getSelectedItemName() {
		// Looks the item up twice, once for the null check and once for the name.
		return getSelectedItem() != null ? getSelectedItem().name : null;
	}

	/**
	 * The icon layer draws on top of the background and fills the same bounds.
	 */
	public static LayerDrawable createIconLayerDrawable(Context context, int backgroundDrawableId, int iconTextResId) {
		final Drawable background = context.getResources().getDrawable(backgroundDrawableId);
		final FontIconDrawable icon = FontIconDrawable.inflate(context, iconTextResId);
		return new LayerDrawable(ObjectUtils.asArrayOf(background, icon));
	}

	/**
	 * Insets the icon by half the width difference on the left and top only. E.g. background width
	 * 100 and icon width 60 give 20. It relies on the bounds both drawables have at this point.
	 */
	public static LayerDrawable createCarouselIcon(Context context, int iconTextResId) {
		final Drawable background = context.getResources().getDrawable(R.drawable.carousel_item_circle);
		final FontIconDrawable icon = FontIconDrawable.inflate(context, iconTextResId);
		Rect bb = background.getBounds();
		Rect ib = icon.getBounds();
		final int padding = (bb.width() - ib.width()) / 2;
		final LayerDrawable result = new LayerDrawable(ObjectUtils.asArrayOf(background, icon));
		result.setLayerInset(1, padding, padding, 0, 0);
		return result;
	}

	/**
	 * Null in gives null out; otherwise the whole string is underlined.
	 */
	public static SpannableString underlineText(String value) {
		SpannableString content = null;
		if (value != null) {
			content = new SpannableString(value);
			content.setSpan(new UnderlineSpan(), 0, value.length(), 0);
		}
		return content;
	}

	/**
	 * True only when both objects exist, the instrument's profit type is CFD, and the account has
	 * forced stop loss set.
	 */
	public static boolean isForceStopLossCfd(Instrument instrument) {
		Account account = ServiceLocator.getAccountProvider().getAccount();
		return instrument != null && account != null
				&& instrument.getProfitCalculationType() == ProfitCalculationType.CFD && account.getIsForceStopLoss();
	}

	/**
	 * False for null positions and positions without a trade link; isUnlinked applies the same
	 * checks for the other link type.
	 */
	public static boolean isLinked(Position position) {
		return position != null && position.getTradeLink() != null && position.getTradeLink().getTradeLinkType() == TradeLinkType.LINKED;
	}

	public static boolean isUnlinked(Position position) {
		return position != null && position.getTradeLink() != null && position.getTradeLink().getTradeLinkType() == TradeLinkType.UNLINKED;
	}

	/**
	 * A null argument throws NullPointerException from the enum switch.
	 */
	public static org.achartengine.trend.Direction toChartChangeType(final Changes changes) {
		org.achartengine.trend.Direction result;
		switch (changes) {
			case CHANGES_UP:
				result = org.achartengine.trend.Direction.UP;
				break;
			case CHANGES_DOWN:
				result = org.achartengine.trend.Direction.DOWN;
				break;
			case CHANGES_NONE:
				result = org.achartengine.trend.Direction.NONE;
				break;
			// Any constant not listed above maps to NONE.
			default:
				result = org.achartengine.trend.Direction.NONE;
				break;
		}
		return result;
	}

	/**
	 * Every failure helper uses the fail style with the failed icon on the app theme and shows the
	 * popup through the PopupController singleton. They differ only in actions and options.
	 */
	public static void showFailureMessage(String title, String description) {
		PopupParamsImpl params = PopupFactory.createParams(title, description, PopupFactory.createFailStyle(R.style.AppTheme, R.string.ic_failed), ResultType.FAIL);
		Global.getSingleton(PopupController.class).showPopup(PopupConfigImpl.create(params));
	}

	public static void showFailureMessageWithAction(String title, String description, PopupAction action, DismissListener listener) {
		PopupParamsImpl params = PopupFactory.createParams(title, description, PopupFactory.createFailStyle(R.style.AppTheme, R.string.ic_failed), ResultType.FAIL, listener);
		params.setActions(action);
		Global.getSingleton(PopupController.class).showPopup(PopupConfigImpl.create(params));
	}

	/**
	 * Sets both actions and makes the popup clickable.
	 */
	public static void showFailureMessageWithOneAction(String title, String description, PopupAction action1, PopupAction action2, DismissListener listener) {
		PopupParamsImpl params = PopupFactory.createParams(title, description, PopupFactory.createFailStyle(R.style.AppTheme, R.string.ic_failed), ResultType.FAIL, listener);
		params.setActions(action1, action2);
		params.setClickable(true);
		Global.getSingleton(PopupController.class).showPopup(PopupConfigImpl.create(params));
	}

	public static void showFailureMessageWithTwoActions(String title, String description, PopupAction leftAction, PopupAction rightAction, DismissListener listener) {
		PopupParamsImpl params = PopupFactory.createParams(title, description, PopupFactory.createFailStyle(R.style.AppTheme, R.string.ic_failed), ResultType.FAIL, listener);
		params.setActions(leftAction, rightAction);
		// Tapping dismisses the popup, and it does not hide by itself.
		params.setDismissOnTap(true);
		params.setAutoHide(false);
		Global.getSingleton(PopupController.class).showPopup(PopupConfigImpl.create(params));
	}

	/**
	 * delay becomes the popup's display duration.
	 */
	public static void showFailureMessageWithTimeout(String title, String description, PopupAction action, DismissListener listener, long delay) {
		PopupParamsImpl params = PopupFactory.createParams(title, description, PopupFactory.createFailStyle(R.style.AppTheme, R.string.ic_failed), ResultType.FAIL, listener);
		params.setActions(action);
		params.setDuration(delay);
		Global.getSingleton(PopupController.class).showPopup(PopupConfigImpl.create(params));
	}

	/**
	 * Success style and icon; the action is optional and is added only when non-null.
	 */
	public static void showSuccessMessage(String title, String description, PopupAction action, DismissListener listener) {
		PopupParamsImpl params = PopupFactory.createParams(title, description, PopupFactory.createSuccessStyle(R.style.AppTheme, R.string.ic_success), ResultType.SUCCESS, listener);
		if (action != null) {
			params.setActions(action);
		}
		Global.getSingleton(PopupController.class).showPopup(PopupConfigImpl.create(params));
	}
}

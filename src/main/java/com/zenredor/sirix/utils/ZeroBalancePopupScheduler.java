/*
 * Keeps a denied flag for the zero-balance popup in the default SharedPreferences and clears it
 * through an alarm broadcast a day after it is set.
 */
package com.zenredor.sirix.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class ZeroBalancePopupScheduler {

	private static final String IS_DENIED_PREF_KEY = "IS_DENIED_PREF_KEY";

	/**
	 * Sets flag that ZeroBalance Popup was denied and schedules an alarm in 24 hours to allow it again
	 */
	public static void scheduleZeroBalancePopup(final Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(IS_DENIED_PREF_KEY, true);
		// apply writes to disk asynchronously, but the in-memory value is visible to
		// isZeroBalancePopupDenied at once.
		editor.apply();

		Calendar alarmTime = Calendar.getInstance();
		alarmTime.add(Calendar.HOUR, 24);

		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction("com.zenredor.sirix.ALLOW_ZERO_BALANCE_POPUP_ACTION");
		// The fixed request code and matching intent with FLAG_UPDATE_CURRENT yield the same
		// PendingIntent, so a repeated call replaces the pending alarm instead of adding another.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 123454321, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// RTC uses wall-clock time and does not wake a sleeping device, so the reset can fire
		// later than 24 hours.
		alarmManager.set(AlarmManager.RTC,
				alarmTime.getTimeInMillis(),
				alarmIntent);
	}

	public static boolean isZeroBalancePopupDenied(final Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to false, so the popup is allowed until a denial is recorded.
		return preferences.getBoolean(IS_DENIED_PREF_KEY, false);
	}

	public static void clearZeroBalancePopupDenied(final Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(IS_DENIED_PREF_KEY, false);
		editor.apply();
	}

	/**
	 * Fired by the alarm set in scheduleZeroBalancePopup: allows the popup again.
	 */
	public static class AlarmReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			clearZeroBalancePopupDenied(context);
		}
	}
}

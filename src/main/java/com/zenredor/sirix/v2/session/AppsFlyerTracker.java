/*
 * A process-wide singleton that stores attribution values from AppsFlyer conversion data and
 * decides when to trigger the listener's first-install display. Conversion data and app start can
 * arrive in either order, and the display fires on whichever comes second. The isFirstInstall
 * preference stops the display from repeating once it has been shown with a listener present.
 */
package com.zenredor.sirix.v2.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class AppsFlyerTracker {

	private AppsFlyerListener listener;
	/**
	 * These stay empty until non-organic conversion data supplies a value.
	 */
	private String sub5 = "";
	private String sub2 = "";
	private String campaignId = "";
	/**
	 * Together with started, this lets the first-install display run on whichever event comes
	 * last.
	 */
	private boolean registrationPending = false;
	private boolean started = false;

	private static AppsFlyerTracker instance;

	private AppsFlyerTracker() {
	}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized AppsFlyerTracker getInstance() {
		if (instance == null)
			instance = new AppsFlyerTracker();
		return instance;
	}

	public void onConversionDataReceived(Context context, Map<String, String> conversionData) {
		// Only non-organic installs are handled; organic or missing status leaves every field
		// unchanged and does not hide the loader.
		if (conversionData.get("af_status") != null && conversionData.get("af_status").equals("Non-organic")) {
			// The literal string "null" is treated like a missing key, so the earlier value is
			// kept.
			if (conversionData.get("af_sub2") != null && !conversionData.get("af_sub2").equals("null"))
				sub2 = conversionData.get("af_sub2");
			if (conversionData.get("af_sub5") != null && !conversionData.get("af_sub5").equals("null"))
				sub5 = conversionData.get("af_sub5");
			if (conversionData.get("af_c_id") != null && !conversionData.get("af_c_id").equals("null"))
				campaignId = conversionData.get("af_c_id");
			// Example: af_sub1=registration arriving before onAppStarted only sets
			// registrationPending, and the later onAppStarted then shows the event.
			if (conversionData.get("af_sub1") != null && conversionData.get("af_sub1").equals("registration")) {
				if (started) {
					showFirstInstallEvent(context);
				}
				// This is set even when the event was just shown; the stored preference is what
				// stops a second display.
				registrationPending = true;
			} else if (listener != null) {
				listener.hideLoader();
			}
		}
	}

	private void showFirstInstallEvent(Context context) {
		if (listener != null) {
			// Defaults to true, so an install with no stored value shows the event.
			boolean isFirstInstall = getPreferences(context).getBoolean("isFirstInstall", true);
			if (isFirstInstall) {
				listener.showAppsFlyer();

				SharedPreferences.Editor editor = getPreferences(context).edit();
				editor.putBoolean("isFirstInstall", false);
				// commit writes synchronously, so the flag is saved before this method returns.
				editor.commit();
			}
		}
	}

	public void onConversionError(String error) {
	}

	public void setListener(AppsFlyerListener listener) {
		this.listener = listener;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public void onAppStarted(Context context) {
		if (registrationPending) {
			showFirstInstallEvent(context);
		}
		started = true;
	}

	public String getSub5() {
		return sub5;
	}

	public boolean isFirstInstall(Context context) {
		return getPreferences(context).getBoolean("isFirstInstall", true);
	}

	public SharedPreferences getPreferences(Context context) {
		// The preferences file is named after this class and is private to the app; a null context
		// yields null.
		return context != null ? context.getSharedPreferences(AppsFlyerTracker.class.getName(), Context.MODE_PRIVATE) : null;
	}

	public String getSub2() {
		return sub2;
	}
}

package com.zenredor.sirix.logging;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.a.a.h;

import java.util.Map;

import xdroid.collections.Prototypes;

/**
 * Tracks and logs creation and destruction of the activities and
 * fragments to the one of error reporting services.
 */
public final class ScreenLifecycleLogger {
	/**
	 * Keys are identity hash codes in hex, values are simple class names; the maps are plain
	 * static HashMaps with no synchronization, so callers are expected to use them from one
	 * thread.
	 */
	private final static Map<String, String> activityNames = Prototypes.newHashMap();
	private final static Map<String, String> fragmentNames = Prototypes.newHashMap();
	private final static Map<String, String> selectedFragmentNames = Prototypes.newHashMap();

	/**
	 * Creates key to uniquely identify object instance.
	 *
	 * @param obj Some object instance.
	 * @return String representation of objects unique key.
	 */
	private static String identityKey(Object obj) {
		// Identity hash codes can collide, so two live instances may share a key and one entry can
		// overwrite or remove the other.
		return Integer.toHexString(System.identityHashCode(obj));
	}

	/**
	 * Passes alive activities information to error reporting services.
	 */
	private static void reportActivities() {
		// The whole map is sent as its toString form, e.g. "{1a2b3c=MainActivity}"; an empty map
		// reports "{}".
		h.a("activities.alive", activityNames.toString());
	}

	/**
	 * Track newly created activity and pass created activities info to the error reporting services.
	 *
	 * @param activity Instance of created activity.
	 */
	public static void trackActivity(Activity activity) {
		// Tracking the same instance twice leaves one entry, because the key is stable for that
		// instance.
		activityNames.put(identityKey(activity), activity.getClass().getSimpleName());
		reportActivities();
	}

	/**
	 * Tracks newly created fragment and pass created fragments info to the error reporting services.
	 *
	 * @param fragment Instance of created fragment.
	 */
	public static void trackFragment(Fragment fragment) {
		fragmentNames.put(identityKey(fragment), fragment.getClass().getSimpleName());
		reportFragments();
	}

	/**
	 * Logs current account name.
	 *
	 * @param account Current account name.
	 */
	public static void reportAccount(String account) {
		h.a("account", account);
	}

	/**
	 * Logs list of alive fragments.
	 */
	private static void reportFragments() {
		h.a("fragments.alive", fragmentNames.toString());
	}

	/**
	 * Untracks destroyed activity and passes alive activities to the error reporting services.
	 *
	 * @param activity Instance of destroyed activity.
	 */
	public static void untrackActivity(Activity activity) {
		// Untracking an instance that was never tracked is a no-op on the map but still re-reports
		// the current set.
		activityNames.remove(identityKey(activity));
		reportActivities();
	}

	/**
	 * Untracks destroyed fragment and passes alive fragments to the error reporting services.
	 *
	 * @param fragment Instance of destroyed fragment.
	 */
	public static void untrackFragment(Fragment fragment) {
		fragmentNames.remove(identityKey(fragment));
		reportFragments();
	}

	/**
	 * Passes fragments selected by user to error reporting.
	 */
	private static void reportSelectedFragments() {
		h.a("fragments.selected", selectedFragmentNames.toString());
	}

	/**
	 * Add fragment to list of fragments, selected by user.
	 *
	 * @param fragment Instance of selected fragment.
	 */
	public static void selectFragment(Fragment fragment) {
		// Selection is tracked apart from the alive fragments, so a fragment can be selected
		// without being tracked and the reverse.
		selectedFragmentNames.put(identityKey(fragment), fragment.getClass().getSimpleName());
		reportSelectedFragments();
	}

	/**
	 * Removes fragment from list of selected fragments, selected by user.
	 *
	 * @param fragment Instance of deselected fragment.
	 */
	public static void deselectFragment(Fragment fragment) {
		selectedFragmentNames.remove(identityKey(fragment));
		reportSelectedFragments();
	}
}

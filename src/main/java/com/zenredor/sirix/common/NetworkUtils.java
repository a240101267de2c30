/*
 * Answers connectivity questions from the active network reported by the system connectivity
 * service, reading it fresh on every call.
 */
package com.zenredor.sirix.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import xdroid.core.Global;

/**
 * This class provides network-related utility methods.
 */
public class NetworkUtils {
	private static final String TAG = NetworkUtils.class.getSimpleName();

	/**
	 * A network that is still connecting counts as available. The result is false when there is no
	 * service or no active network.
	 */
	public static boolean isNetworkAvailable() {
		NetworkInfo networkInfo = getActiveNetworkInfo();
		return networkInfo == null ? false : networkInfo.isConnectedOrConnecting();
	}

	/**
	 * Unlike isNetworkAvailable, this is true only once the active network is fully connected.
	 */
	public static boolean isNetworkConnected() {
		NetworkInfo networkInfo = getActiveNetworkInfo();
		return networkInfo == null ? false : networkInfo.isConnected();
	}

	private static NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager cm = (ConnectivityManager)Global.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return null;
		}
		return cm.getActiveNetworkInfo();
	}
}

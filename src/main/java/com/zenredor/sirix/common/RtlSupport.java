/*
 * Sets supportsRtl once, when the class first loads, from whether the app's manifest declares
 * right-to-left support; CommonUtils.isRtl reads it. Below API 17 it is false.
 */
package com.zenredor.sirix.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import xdroid.core.Global;

public class RtlSupport {
	public static boolean supportsRtl;
	static {
		if (Build.VERSION.SDK_INT < 17) {
			supportsRtl = false;
		} else {
			try {
				PackageManager packageManager = Global.getContext().getPackageManager();
				Context context = Global.getContext();
				// The lookup is for the app's own package, so NameNotFoundException is rethrown as
				// AssertionError. Global's context must already be usable when this class loads.
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				supportsRtl = (applicationInfo.flags & ApplicationInfo.FLAG_SUPPORTS_RTL) != 0;
			} catch (PackageManager.NameNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}
}

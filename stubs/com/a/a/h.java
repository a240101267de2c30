package com.a.a;

import android.util.Log;

/**
 * Stand-in for the crash reporter's static logger (Crashlytics, shortened to com.a.a.h): writes
 * to the Android log and sends nothing.
 */
public final class h {
    private static final String TAG = "CrashLog";

    private h() {
    }

    /** Logs a breadcrumb message. */
    public static void a(String msg) {
        Log.i(TAG, msg);
    }

    /** Logs a key/value pair the reporter would attach to a crash. */
    public static void a(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }

    /** Logs a message at the given priority. */
    public static void a(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}

package com.logging.remote;

import android.util.Log;

/**
 * Stand-in for the remote logger (imported by the app under three package names, all pointed
 * here): writes to the Android log and sends nothing.
 */
public final class RemoteLogger {

    private RemoteLogger() {
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}

package org.achartengine.util;

/**
 * Stand-in for the chart library's debug switch (shortened to org.achartengine.b.a_2): when set,
 * guarded diagnostics are logged and unexpected states throw. Off unless a caller sets it.
 */
public final class DebugFlags {
    public static boolean enabled;

    private DebugFlags() {
    }
}

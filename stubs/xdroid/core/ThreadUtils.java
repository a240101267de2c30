package xdroid.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Stand-in for xdroid's ThreadUtils: handlers on an existing looper or on a new looper thread.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    /** A handler on the looper of the given handler, with its own callback. */
    public static Handler newHandler(Handler handler, Handler.Callback callback) {
        return new Handler(handler.getLooper(), callback);
    }

    public static Handler newThread(String name) {
        return newThread(name, null);
    }

    /** Starts a looper thread (named name, or a default name for null) and returns its handler. */
    public static Handler newThread(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name != null ? name : "xdroid.thread");
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    /** Runs a message's obj when it is a Runnable. */
    public static final class ObjAsRunnableCallback implements Handler.Callback {
        public static final ObjAsRunnableCallback INSTANCE = new ObjAsRunnableCallback();

        private ObjAsRunnableCallback() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.obj instanceof Runnable) {
                ((Runnable) msg.obj).run();
                return true;
            }
            return false;
        }
    }
}

package xdroid.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for xdroid's Global: the application context, a UI-thread handler, a background
 * handler and one instance per class. The Application calls {@link #setContext} first thing in
 * its onCreate, then registers with {@link #putSingleton} what has no no-argument constructor.
 */
public final class Global {
    private static final Map<Class<?>, Object> SINGLETONS = new HashMap<>();
    private static Context sContext;
    private static Handler sUi;
    private static Handler sBackground;

    private Global() {
    }

    /** Keeps the application context; singletons of an earlier application are dropped. */
    public static synchronized void setContext(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
        SINGLETONS.clear();
    }

    public static Context getContext() {
        return sContext;
    }

    public static Resources getResources() {
        return sContext.getResources();
    }

    public static synchronized Handler getUiHandler() {
        Looper main = Looper.getMainLooper();
        if (sUi == null || sUi.getLooper() != main) {
            sUi = new Handler(main);
        }
        return sUi;
    }

    public static synchronized Handler getBackgroundHandler() {
        if (sBackground == null || !sBackground.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("xdroid.background");
            thread.start();
            sBackground = new Handler(thread.getLooper());
        }
        return sBackground;
    }

    public static synchronized <T> void putSingleton(Class<T> cls, T instance) {
        SINGLETONS.put(cls, instance);
    }

    /** The registered instance of cls, or one made (once) with its no-argument constructor. */
    public static synchronized <T> T getSingleton(Class<T> cls) {
        Object result = SINGLETONS.get(cls);
        if (result == null) {
            try {
                Constructor<T> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                result = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no singleton of " + cls.getName(), e);
            }
            SINGLETONS.put(cls, result);
        }
        return cls.cast(result);
    }
}

package xdroid.customservice;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for xdroid's CustomService: finds an object of a class from a context, walking from
 * the context through its base contexts; a context that is itself of that class counts, and a
 * context that is a CustomServiceResolver is asked for the class name.
 */
public final class CustomService {
    private CustomService() {
    }

    public static <T> T get(Context context, Class<T> cls) {
        Context c = context;
        while (c != null) {
            if (cls.isInstance(c)) {
                return cls.cast(c);
            }
            if (c instanceof CustomServiceResolver) {
                Object service = ((CustomServiceResolver) c).getCustomService(cls.getName());
                if (cls.isInstance(service)) {
                    return cls.cast(service);
                }
            }
            c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null;
        }
        return null;
    }
}

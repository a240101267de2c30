package xdroid.core;

import java.lang.reflect.Field;

/**
 * Stand-in for xdroid's ReflectUtils: reads a (private) field by name.
 */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** The value of the field name declared by obj's class or a superclass; null if there is none. */
    public static Object getFieldValue(Object obj, String name) {
        for (Class<?> c = obj != null ? obj.getClass() : null; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}

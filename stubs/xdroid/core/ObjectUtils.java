package xdroid.core;

/**
 * Stand-in for xdroid's ObjectUtils: null/empty checks, casts and array literals.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T extends CharSequence> T notEmpty(T value) {
        if (isEmpty(value)) {
            throw new IllegalArgumentException("empty");
        }
        return value;
    }

    public static <T> T[] notEmpty(T[] value) {
        if (isEmpty(value)) {
            throw new IllegalArgumentException("empty");
        }
        return value;
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmpty(Object[] value) {
        return value == null || value.length == 0;
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object value) {
        return (T) value;
    }

    public static int[] asArray(int... values) {
        return values;
    }

    @SafeVarargs
    public static <T> T[] asArrayOf(T... values) {
        return values;
    }
}

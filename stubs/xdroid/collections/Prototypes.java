package xdroid.collections;

import java.util.HashMap;

/**
 * Stand-in for xdroid's Prototypes: typed empty collections.
 */
public final class Prototypes {
    private Prototypes() {
    }

    public static <E> ArrayListExt<E> newArrayList() {
        return new ArrayListExt<>();
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}

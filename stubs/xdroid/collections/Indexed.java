package xdroid.collections;

/**
 * Stand-in for xdroid's Indexed: a read-only view by position.
 */
public interface Indexed<E> {
    int size();

    E get(int index);
}

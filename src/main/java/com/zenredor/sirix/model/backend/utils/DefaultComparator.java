package com.zenredor.sirix.model.backend.utils;

import java.util.Comparator;

/**
 * Abstract comparator to facilitate the comparison even in case of NULL values.
 *
 * @param <T> type of those elements to be compared
 */
public abstract class DefaultComparator<T> implements Comparator<T> {
    /**
     * Flag to determine the sorting ({@code true} for ascending, {@code false} for descending).
     */
    private final boolean mAsc;

    /**
     * Constructs a comparator with the sort ordering.
     *
     * @param asc      sort order flag ({@code true} for ascending, {@code false} for descending)
     */
    public DefaultComparator(boolean asc) {
        mAsc = asc;
    }

    @Override
    public int compare(T left, T right) {
        Comparable l = getComparable(left);
        Comparable r = getComparable(right);
        // Null keys compare equal to each other and sort after all non-null keys.
        // Descending order swaps the operands instead of negating, which avoids the
        // overflow when compareTo returns Integer.MIN_VALUE.
        if (l == null || r == null) {
            return l == null ? (r == null ? 0 : 1) : -1;
        }
        return mAsc ? l.compareTo(r) : r.compareTo(l);
    }

    /**
     * Override this to provide the field to be used for the comparison.
     *
     * @return field to be used for the comparison
     */
    public abstract Comparable getComparable(T t);
}

/*
 * Contract for translating an item index within a collection of the given size.
 */
package com.zenredor.sirix.positions.brief;

public interface IndexMapper {
    public int mapIndex(int size, int index);
}

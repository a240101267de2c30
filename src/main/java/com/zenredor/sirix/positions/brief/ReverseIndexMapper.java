/*
 * Mirrors indexes within the size. For example, with size 5, index 0 maps to 4 and index 4 maps to
 * 0.
 */
package com.zenredor.sirix.positions.brief;

public class ReverseIndexMapper implements IndexMapper {
    @Override
    public int mapIndex(int size, int index) {
        return size - index - 1;
    }
}

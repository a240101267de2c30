/*
 * Identity mapping that returns the index unchanged and ignores the size.
 */
package com.zenredor.sirix.positions.brief;

public class SecondArgIndexMapper implements IndexMapper {
    public int mapIndex(int size, int index) {
        return index;
    }
}

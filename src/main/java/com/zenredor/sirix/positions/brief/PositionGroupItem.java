/*
 * Plain holder that pairs a position category with the title shown in its group header.
 */
package com.zenredor.sirix.positions.brief;

public class PositionGroupItem {
    public PositionGroupItem(PositionType group, String title) {
        this.group = group;
        this.title = title;
    }
    public PositionType group;
    public String title;
}

/*
 * Maps a sector index to the color int its slice is painted with.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

/**
 * Gives each sector of the pie chart its color.
 */
interface SliceColorProvider {
    int colorFor(int sectorIndex);
}

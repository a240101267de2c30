/*
 * Callback that receives a group index and child index pair for a position.
 */
package com.zenredor.sirix.positions.brief;

public interface PositionListener {

    public void onNewPosition(int groupPosition, int childPosition);

}

/*
 * Gives view type 1 to the final item and 0 to all the others. For example, with size 5, position
 * 4 gets 1 and positions 0 to 3 get 0.
 */
package com.zenredor.sirix.positions.brief;

public class LastItemViewTypeResolver<T> implements ViewTypeResolver<T> {
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getViewType(int position, int dataSetSize, T data) {
        return (position == dataSetSize - 1) ? 1 : 0;
    }

}

package com.zenredor.sirix.widgets.carousel;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

public class CarouselMath {

    /**
     * Returns an estimation of the number of visible child views in the
     * RecyclerView.
     * @param state the RecyclerView state
     * @param helper orientation helper
     * @param mFirstVisiblePosition View of the current first visible item
     * @param mLastVisiblePosition View of the current last visible item
     * @param layoutManager the layout manager
     * @param horizontal true to measure the laid out area, false to count item positions
     *
     * @return An estimate of the number of items visible in the RecyclerView.
     */
    static int countVisibleItems(RecyclerView.State state, OrientationHelper helper
            , View mFirstVisiblePosition, View mLastVisiblePosition,
            RecyclerView.LayoutManager layoutManager, boolean horizontal){
        // Without children, without items or without both edge views there is nothing to measure,
        // so zero is returned instead of dividing by a zero item span later.
        if(layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || mFirstVisiblePosition == null
                || mLastVisiblePosition == null) {
            return 0;
        }
        if(!horizontal) {
            // Positions may arrive in either order, so the absolute difference is used; first at 3
            // and last at 7 gives 5 items.
            return Math.abs(layoutManager.getPosition(mFirstVisiblePosition)
                    - layoutManager.getPosition(mLastVisiblePosition)) +1;
        }
        // Pixel span from the start of the first view to the end of the last, capped at
        // helper.getTotalSpace(); for example 0 to 900 against 720 gives 720.
        int size = helper.getDecoratedEnd(mLastVisiblePosition) - helper.getDecoratedStart(mFirstVisiblePosition);
        return Math.min(helper.getTotalSpace(), size);
    }

    /**
     * Returns the scroll offset: the number of items before the visible ones, or, when
     * horizontal is set, that count scaled by the average item size plus the offset of
     * the first visible item.
     */
    static int computeScrollOffset(RecyclerView.State state, OrientationHelper helper
            , View mFirstVisiblePosition, View mLastVisiblePosition,
            RecyclerView.LayoutManager layoutManager, boolean horizontal, boolean reverse){
        if(layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || mFirstVisiblePosition == null
                || mLastVisiblePosition == null) {
            return 0;
        }

        // Taking min and max keeps the result independent of which edge view is passed as first or
        // last.
        int firstItemPos = Math.min(layoutManager.getPosition(mFirstVisiblePosition),
                layoutManager.getPosition(mLastVisiblePosition));
        int lastItemPos = Math.max(layoutManager.getPosition(mFirstVisiblePosition),
                layoutManager.getPosition(mLastVisiblePosition));
        // When reversed, the items before the visible ones are counted from the end: 20 items with
        // the last visible at 14 gives 5. Clamped so it never goes below zero.
        int firstItemPosition = reverse ? Math.max(0, state.getItemCount() - lastItemPos - 1)
                : Math.max(0, firstItemPos);
        if(!horizontal) {
            return firstItemPosition;
        }
        // Items before the visible ones times the average visible item size, plus how far the
        // first view begins before helper.getStartAfterPadding(); 4 items of 900/3 = 300 with the view 50 past it
        // gives 1250.
        return Math.round(firstItemPosition * ((float)
                Math.abs(helper.getDecoratedEnd(mLastVisiblePosition) - helper.getDecoratedStart(mFirstVisiblePosition))
                / (Math.abs(layoutManager.getPosition(mFirstVisiblePosition)
                - layoutManager.getPosition(mLastVisiblePosition)) +1))
                + (helper.getStartAfterPadding() - helper.getDecoratedStart(mFirstVisiblePosition)));
    }

    /**
     * Returns the scroll range: the item count, or, when horizontal is set, the item count
     * scaled by the average size of the visible items.
     */
    static int computeItemRange(RecyclerView.State state, OrientationHelper helper
            , View mFirstVisiblePosition, View mLastVisiblePosition,
            RecyclerView.LayoutManager layoutManager, boolean horizontal) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || mFirstVisiblePosition == null
                || mLastVisiblePosition == null) {
            return 0;
        }
        if(!horizontal){
            return state.getItemCount();
        }
        // Average visible item size times the item count: 900 pixels over 3 items with 20 items
        // gives 6000, in the same units as computeScrollOffset.
        float laidOutArea = (helper.getDecoratedEnd(mLastVisiblePosition)
                - helper.getDecoratedStart(mFirstVisiblePosition));
        return (int) (laidOutArea / (Math.abs(layoutManager.getPosition(mFirstVisiblePosition)
                - layoutManager.getPosition(mLastVisiblePosition)) + 1) * state.getItemCount());
    }
}

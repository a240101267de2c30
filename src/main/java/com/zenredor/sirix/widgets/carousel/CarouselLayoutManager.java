/*
 * Lays carousel items out in a line and keeps a requested position centred. scrollToPosition and a
 * restored state store that position in mCenterPosition. After the item is laid out,
 * onLayoutCompleted shifts it to the middle and posts another layout. The pass that finds nothing
 * left to centre hands every child to the CarouselAnimator, together with its absolute distance
 * from the middle.
 */
package com.zenredor.sirix.widgets.carousel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Linear layout manager of the carousel: a position scrolled or smooth-scrolled to ends up in the
 * middle of the list, and after each layout every child is scaled by the carousel animator for its
 * distance from the middle. Keeps the selected position over a state save.
 */
class CarouselLayoutManager extends LinearLayoutManager {
    private final CarouselView mCarouselView;
    private CarouselAnimator mCarouselAnimator;
    /**
     * The position still waiting to be centred, or NO_POSITION when none is pending. It is cleared
     * as soon as its view turns up in a completed layout, so each request is centred once.
     */
    private int mCenterPosition = RecyclerView.NO_POSITION;

    CarouselLayoutManager(Context context, int orientation, boolean reverseLayout, CarouselView carouselView) {
        super(context, orientation, reverseLayout);
        mCarouselView = carouselView;
    }

    void setCarouselAnimator(CarouselAnimator carouselAnimator) {
        mCarouselAnimator = carouselAnimator;
    }

    @Override
    public void scrollToPosition(int position) {
        // Recorded before scrolling, so that the layout this scroll triggers centres the item in
        // onLayoutCompleted.
        mCenterPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        ManagedSmoothScroller scroller = new ManagedSmoothScroller(this, recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * A position scrolled to is first only brought into view; once it is laid out it is moved to
     * the middle by one more layout pass.
     */
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        View centered = mCenterPosition == RecyclerView.NO_POSITION ? null : findViewByPosition(mCenterPosition);
        if (centered != null) {
            int offset = LayoutUtils.getCenterOffset(getWidth(), centered);
            int position = mCenterPosition;
            // Cleared before re-scrolling, so the posted layout skips this branch and scales the
            // children instead of centring again.
            mCenterPosition = RecyclerView.NO_POSITION;
            // scrollToPositionWithOffset wants the item's left edge measured from the left
            // padding, so the new edge is the current decorated left plus the offset. For example,
            // a left of 40, padding 0 and an offset of 60 lay the item out from 100.
            if (offset != 0) {
                // A layout requested from inside a layout is dropped, so the request is posted.
                scrollToPositionWithOffset(position, getDecoratedLeft(centered) + offset - getPaddingLeft());
                mCarouselView.post(mCarouselView::requestLayout);
                return;
            }
        }
        if (mCarouselAnimator != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                mCarouselAnimator.animateItem(mCarouselView, child, Math.abs(LayoutUtils.getCenterOffset(getWidth(), child)));
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The selection is taken from the CarouselView rather than from mCenterPosition, which is
        // already cleared once an item has been centred.
        return new SavedState(super.onSaveInstanceState(), mCarouselView.getSelectedItemPosition());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.superState);
            // Only the position is stored, with no scroll, so the first layout after restore
            // centres the saved selection.
            mCenterPosition = savedState.selectedPosition;
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * The linear layout state plus the selected position, which is put back in the middle.
     */
    static class SavedState implements Parcelable {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        final Parcelable superState;
        final int selectedPosition;

        SavedState(Parcelable superState, int selectedPosition) {
            this.superState = superState;
            this.selectedPosition = selectedPosition;
        }

        SavedState(Parcel in) {
            superState = in.readParcelable(CarouselLayoutManager.class.getClassLoader());
            selectedPosition = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(superState, flags);
            dest.writeInt(selectedPosition);
        }
    }
}

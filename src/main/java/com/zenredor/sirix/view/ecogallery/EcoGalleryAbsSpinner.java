/*
 * Keeps the adapter, its observer and a view recycler for the gallery, turns positions into
 * measured child views, and measures the whole view from one item. setAdapter and the
 * AdapterObserver both end by removing all children and requesting a layout, so the subclass's
 * onLayout rebuilds the children from the current item count and selection. Views made by
 * obtainView go back to mRecycler when they are no longer shown and are offered to the adapter
 * again as the convertView.
 */
package com.zenredor.sirix.view.ecogallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

/**
 * Adapter view over a SpinnerAdapter that reuses the views it takes off screen. Its height is that
 * of an item plus the padding.
 */
public abstract class EcoGalleryAbsSpinner extends EcoGalleryAdapterView<SpinnerAdapter> {
    SpinnerAdapter mAdapter;
    DataSetObserver mDataSetObserver;
    final ViewRecycler mRecycler = new ViewRecycler(this);

    public EcoGalleryAbsSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public SpinnerAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Drops the old adapter's views and selects the first item of the new one.
     */
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // Unregistering first stops the old adapter's changes from reaching this view.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        // Scrap views from the old adapter are dropped, so the new adapter is never handed them.
        mRecycler.scrapViews.clear();
        removeAllViewsInLayout();
        mItemCount = adapter != null ? adapter.getCount() : 0;
        if (adapter != null) {
            mDataSetObserver = new AdapterObserver(this);
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        mFirstPosition = 0;
        // Selects item 0, or nothing for a null or empty adapter.
        mSelectedPosition = mItemCount > 0 ? 0 : INVALID_POSITION;
        requestLayout();
        invalidate();
    }

    /**
     * The adapter's data changed: the item count is taken again and the selection kept in range.
     */
    void onDataChanged() {
        mItemCount = mAdapter != null ? mAdapter.getCount() : 0;
        if (mItemCount == 0) {
            mSelectedPosition = INVALID_POSITION;
        } else if (mSelectedPosition == INVALID_POSITION || mSelectedPosition >= mItemCount) {
            // Example: 10 items shrinking to 4 with position 7 selected leaves position 3
            // selected. With no selection and a non-empty adapter, position 0 is selected.
            mSelectedPosition = mSelectedPosition == INVALID_POSITION ? 0 : mItemCount - 1;
        }
        // Views made for the old data are discarded rather than recycled.
        mRecycler.scrapViews.clear();
        removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    /**
     * A view for the item at position, made from a scrap view when there is one.
     */
    View obtainView(int position) {
        // Whatever scrap view the recycler returns is passed as the convertView for the adapter to
        // reuse.
        View child = mAdapter.getView(position, mRecycler.getScrapView(), this);
        if (child.getLayoutParams() == null) {
            // Items without layout params get wrap content in both directions, which measureItem
            // treats as not exact.
            child.setLayoutParams(generateDefaultLayoutParams());
        }
        return child;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Items that do not give an exact size get their natural width and at most the inner height.
     */
    void measureItem(View child, int innerHeight) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // A fixed width is exact; wrap content or match parent leaves the width unlimited, so the
        // item takes its natural width.
        int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Examples with an inner height of 300: a fixed height of 120 gives exactly 120, match
        // parent gives exactly 300, and wrap content gives at most 300. A negative inner height is
        // treated as 0.
        int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight),
                lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int childWidth = 0;
        int childHeight = 0;
        if (mAdapter != null && mItemCount > 0) {
            // Measures only the selected item, or the first item when none is selected.
            int position = mSelectedPosition >= 0 ? mSelectedPosition : 0;
            View child = obtainView(position);
            // With an unspecified height, the item may be up to Integer.MAX_VALUE / 2 high.
            int heightSize = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? Integer.MAX_VALUE / 2 : MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
            measureItem(child, heightSize);
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
            // The measured view goes to the recycler, so the next layout can reuse it.
            mRecycler.addScrapView(child);
        }
        // Example: an item of 200 by 150 with padding of 10 on every side asks for 220 by 170,
        // which resolveSize then fits to the specs.
        int width = Math.max(childWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int height = Math.max(childHeight + verticalPadding, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private static class AdapterObserver extends DataSetObserver {
        private final EcoGalleryAbsSpinner spinner;

        AdapterObserver(EcoGalleryAbsSpinner spinner) {
            this.spinner = spinner;
        }

        @Override
        public void onChanged() {
            // A change takes the item count again and rebuilds the children.
            spinner.onDataChanged();
        }

        @Override
        public void onInvalidated() {
            // An invalidation is handled the same way as a change.
            spinner.onDataChanged();
        }
    }
}

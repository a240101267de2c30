/*
 * Base view group that holds the adapter item count, the selection and the position of the first
 * child, leaving adapter handling and selection setting to subclasses. Child index and adapter
 * position always differ by mFirstPosition.
 */
package com.zenredor.sirix.view.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * View group whose children come from an adapter and of which one item is selected. The children
 * shown are the adapter items from mFirstPosition on.
 *
 * @param <T> adapter type
 */
public abstract class EcoGalleryAdapterView<T extends Adapter> extends ViewGroup {
    public static final int INVALID_POSITION = -1;

    /**
     * Adapter position of the first child.
     */
    int mFirstPosition;
    int mItemCount;
    /**
     * Stays INVALID_POSITION until an adapter with items is set.
     */
    int mSelectedPosition = INVALID_POSITION;

    public EcoGalleryAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract void setSelection(int position);

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    /**
     * The child showing the selected item, or null when it is not laid out.
     */
    public View getSelectedView() {
        // The child index is the position minus mFirstPosition, so position 7 with mFirstPosition
        // 5 is child 2. getChildAt yields null for an index outside the children.
        return mSelectedPosition == INVALID_POSITION ? null : getChildAt(mSelectedPosition - mFirstPosition);
    }
}

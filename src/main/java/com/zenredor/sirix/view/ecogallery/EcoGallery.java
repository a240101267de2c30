/*
 * Lays out adapter items in a horizontal row around the selected one and moves them with touch,
 * fling and keys. Touch events go to a GestureDetector whose callbacks shift the children through
 * trackMotionScroll, which recycles views that leave the gallery, fills the gaps and reselects the
 * child under the middle. A FlingRunnable drives flings and snap animations, and scrollIntoSlots
 * snaps the selection into the middle once movement stops. Children are always kept in position
 * order, so child i shows item mFirstPosition + i, which getSelectedView relies on.
 */
package com.zenredor.sirix.view.ecogallery;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;

/**
 * Horizontally scrolling row of adapter items whose selected item sits in the middle. Items
 * follow the finger, fling and snap so that one of them is centered; tapping an item or the DPAD
 * keys move the selection by animation. Subclasses can transform each item by its distance from
 * the middle (see {@link #scale} and {@link #getEffectsAmount}). The listener hears every new
 * selection (flagged when it came from the user) and is told when nothing is selected.
 */
public class EcoGallery extends EcoGalleryAbsSpinner implements GestureDetector.OnGestureListener {
    int mAnimationDuration = 400;
    /**
     * Adapter position of the child under the last ACTION_DOWN, or INVALID_POSITION when the touch
     * fell between items. onSingleTapUp scrolls that item to the middle.
     */
    int mDownTouchPosition = INVALID_POSITION;
    /**
     * Set when trackMotionScroll had to cut a movement short at the first or last item.
     */
    boolean mShouldStopFling;
    /**
     * While true, checkSelectionChanged and selectionChanged report nothing. fling and onScroll
     * set it when callbacks during a fling are turned off.
     */
    boolean mSuppressSelectionChanged;

    private final GestureDetector mGestureDetector;
    private final FlingRunnable mFlingRunnable = new FlingRunnable(this);
    private GalleryScrollListener mListener;
    private boolean mShouldCallbackDuringFling = true;
    /**
     * True only while onLayout rebuilds the items, so that layout does not report selections
     * midway.
     */
    private boolean mInLayout;
    /**
     * Last position reported to the listener; a new report is made only when mSelectedPosition
     * differs from it.
     */
    private int mOldSelectedPosition = INVALID_POSITION;

    public EcoGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EcoGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, this);
        // With long press off, a finger held still and then moved still produces onScroll calls
        // instead of the drag being dropped.
        mGestureDetector.setIsLongpressEnabled(false);
        // Makes the framework ask getChildStaticTransformation for each child when it draws that
        // child.
        setStaticTransformationsEnabled(true);
        setFocusable(true);
    }

    public void setOnItemSelectedListener(GalleryScrollListener listener) {
        mListener = listener;
    }

    /**
     * Whether the listener hears selections while a fling is running or only when it ends.
     */
    public void setCallbackDuringFling(boolean shouldCallback) {
        mShouldCallbackDuringFling = shouldCallback;
    }

    /**
     * Selects position at once; the listener hears it as not coming from the user.
     */
    @Override
    public void setSelection(int position) {
        if (position < 0 || position >= mItemCount) {
            return;
        }
        // Stops any running movement without snapping, so an old fling cannot override the new
        // selection.
        mFlingRunnable.stopFling(false);
        mSelectedPosition = position;
        requestLayout();
        invalidate();
        // Reports at once rather than after the requested layout. onLayout's own check then finds
        // the position already reported.
        checkSelectionChanged(false);
    }

    /**
     * A fling step is run on the next display frame, so the scroller's clock has moved on by then.
     */
    @Override
    public boolean post(Runnable action) {
        if (action instanceof FlingRunnable) {
            postOnAnimation(action);
            return true;
        }
        return super.post(action);
    }

    public void fling(int velocity) {
        // Suppression starts before the fling, so the selections passed over on the way are not
        // reported.
        if (!mShouldCallbackDuringFling) {
            mSuppressSelectionChanged = true;
        }
        mFlingRunnable.fling(velocity);
    }

    public void stopFling(boolean scrollIntoSlots) {
        mFlingRunnable.stopFling(scrollIntoSlots);
    }

    private int getCenterOfGallery() {
        // Middle of the space inside the padding. For a width of 1000 with padding 40 left and 20
        // right, it is 940 / 2 + 40 = 510.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    private static int getCenterOfView(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    /**
     * How far child is from the middle, in item widths, from -1 (one item or more to the left) to
     * 1.
     */
    protected float getEffectsAmount(View child) {
        // At least 1, so a child with no width yet does not cause a division by zero.
        int width = Math.max(1, child.getWidth());
        // For a gallery center of 500, a child 200 wide with left edge 650 has its center at 750
        // and gives 1.25, clamped to 1. With left edge 350 it gives -0.25.
        float amount = (getCenterOfView(child) - getCenterOfGallery()) / (float) width;
        return Math.max(-1f, Math.min(1f, amount));
    }

    /**
     * Height about which an item is scaled.
     */
    protected float getTranslateY(View viewToTransform) {
        return viewToTransform.getHeight() / 2f;
    }

    /**
     * Adds the item's scaling to the transformation matrix; none by default.
     */
    protected void scale(View viewToScale, Transformation t) {
    }

    /**
     * Scales each item about its horizontal middle and getTranslateY.
     */
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // clear resets the matrix to identity, so scale starts from no transformation on every
        // draw.
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        Matrix matrix = t.getMatrix();
        scale(child, t);
        float pivotX = child.getWidth() / 2f;
        float pivotY = getTranslateY(child);
        // preTranslate moves the pivot to the origin before the scaling and postTranslate moves it
        // back after it, so the scaling keeps the point (width / 2, getTranslateY) in place. For a
        // child 200 wide, the horizontal pivot is 100.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The flag silences selection reports while the views are rebuilt; the check afterwards
        // reports any change that layout brought.
        mInLayout = true;
        layoutItems();
        mInLayout = false;
        checkSelectionChanged(false);
    }

    /**
     * Lays the selected item out in the middle and fills both sides from there.
     */
    private void layoutItems() {
        // Every current child goes to the recycler first, so the views made below can reuse them.
        for (int i = 0; i < getChildCount(); i++) {
            mRecycler.addScrapView(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (mAdapter == null || mItemCount == 0 || mSelectedPosition == INVALID_POSITION) {
            return;
        }
        // The selected item is the only child at this point, so it is also the first one.
        mFirstPosition = mSelectedPosition;
        // The item is laid out at x 0 and then shifted, because its width is only known after it
        // is measured.
        View selected = makeAndAddView(mSelectedPosition, 0, true);
        selected.offsetLeftAndRight(getCenterOfGallery() - getCenterOfView(selected));
        // The left side is filled first because that moves mFirstPosition down, and
        // fillToGalleryRight computes its next position from mFirstPosition plus the child count.
        fillToGalleryLeft();
        fillToGalleryRight();
        invalidate();
    }

    /**
     * Adds the view of position with its left edge (fromLeft) or right edge at x, vertically
     * centered.
     */
    private View makeAndAddView(int position, int x, boolean fromLeft) {
        View child = obtainView(position);
        // Index -1 appends and index 0 prepends, which keeps the children in adapter position
        // order when filling right or left.
        addViewInLayout(child, fromLeft ? -1 : 0, child.getLayoutParams(), true);
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        measureItem(child, innerHeight);
        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();
        int left = fromLeft ? x : x - width;
        // For example, an inner height of 300 and an item height of 200 give a top of the top
        // padding plus 50.
        int top = getPaddingTop() + (innerHeight - height) / 2;
        child.layout(left, top, left + width, top + height);
        return child;
    }

    private void fillToGalleryLeft() {
        View first = getChildAt(0);
        // Needs at least one child; both callers only run it when there is one.
        int position = mFirstPosition - 1;
        int rightEdge = first.getLeft();
        // Stops once the leftmost item reaches the left padding or position 0 has been added, so
        // an item partly past the padding is kept.
        while (rightEdge > getPaddingLeft() && position >= 0) {
            View child = makeAndAddView(position, rightEdge, false);
            mFirstPosition = position;
            rightEdge = child.getLeft();
            position--;
        }
    }

    private void fillToGalleryRight() {
        View last = getChildAt(getChildCount() - 1);
        // Next position after the last child, since the children hold consecutive positions from
        // mFirstPosition on.
        int position = mFirstPosition + getChildCount();
        int leftEdge = last.getRight();
        while (leftEdge < getWidth() - getPaddingRight() && position < mItemCount) {
            View child = makeAndAddView(position, leftEdge, true);
            leftEdge = child.getRight();
            position++;
        }
    }

    /**
     * Moves the items by deltaX pixels (positive to the right), never further than centering the
     * first or last item; views leaving the gallery are recycled and new ones fill the gap.
     */
    void trackMotionScroll(int deltaX) {
        if (getChildCount() == 0) {
            return;
        }
        boolean toLeft = deltaX < 0;
        int limited = getLimitedMotionScrollAmount(toLeft, deltaX);
        // A movement cut short means an end item has reached the middle.
        if (limited != deltaX) {
            mShouldStopFling = true;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(limited);
        }
        // Only the side moving out of view loses children, and only the opposite side is filled.
        detachOffScreenChildren(toLeft);
        // Every child may have left the gallery, and the fill methods need one child to start
        // from.
        if (getChildCount() == 0) {
            return;
        }
        if (toLeft) {
            fillToGalleryRight();
        } else {
            fillToGalleryLeft();
        }
        setSelectionToCenterChild();
        View selected = getSelectedView();
        if (mListener != null && selected != null) {
            // Reports how far the selected item is from the middle, in item widths. A gallery
            // center of 500 and a selected item 200 wide centered at 560 give -0.3.
            mListener.onScrollProgress((getCenterOfGallery() - getCenterOfView(selected)) / (float) Math.max(1, selected.getWidth()));
        }
        invalidate();
    }

    private int getLimitedMotionScrollAmount(boolean toLeft, int deltaX) {
        // The end item that could pass the middle: the last one when moving left, the first one
        // when moving right. getChildAt yields null when that item is not laid out, and then the
        // movement is not limited.
        View extreme = getChildAt((toLeft ? mItemCount - 1 : 0) - mFirstPosition);
        if (extreme == null) {
            return deltaX;
        }
        int difference = getCenterOfGallery() - getCenterOfView(extreme);
        // Example moving left: the last item centered at 600 and a gallery center of 500 give
        // -100, so a delta of -250 becomes -100. If the last item is already at or left of the
        // middle, the result is 0.
        return toLeft ? Math.min(0, Math.max(difference, deltaX)) : Math.max(0, Math.min(difference, deltaX));
    }

    private void detachOffScreenChildren(boolean toLeft) {
        int count = getChildCount();
        int start = 0;
        int removed = 0;
        if (toLeft) {
            // Children whose right edge is left of the padding are counted from the start; the
            // first child still visible stops the count.
            while (removed < count && getChildAt(removed).getRight() < getPaddingLeft()) {
                mRecycler.addScrapView(getChildAt(removed));
                removed++;
            }
            // The first remaining child sits removed positions further along.
            mFirstPosition += removed;
        } else {
            while (removed < count && getChildAt(count - 1 - removed).getLeft() > getWidth() - getPaddingRight()) {
                mRecycler.addScrapView(getChildAt(count - 1 - removed));
                removed++;
            }
            start = count - removed;
        }
        // When nothing is off screen, removed is 0 and no view is removed.
        removeViewsInLayout(start, removed);
    }

    /**
     * Selects the child under the middle of the gallery, or the nearest one.
     */
    private void setSelectionToCenterChild() {
        int center = getCenterOfGallery();
        int closest = 0;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child spanning the middle wins outright.
            if (child.getLeft() <= center && child.getRight() >= center) {
                closest = i;
                break;
            }
            // Otherwise the nearest edge decides, and a tie keeps the earlier child. With children
            // at 0 to 180 and 200 to 380 and a center at 190, both are 10 away and child 0 is
            // chosen.
            int distance = Math.min(Math.abs(child.getLeft() - center), Math.abs(child.getRight() - center));
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = i;
            }
        }
        int position = mFirstPosition + closest;
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            // Marked as coming from the user, since only movement reaches this method.
            checkSelectionChanged(true);
        }
    }

    /**
     * Animates the selected item into the middle, or ends the movement when it is there.
     */
    void scrollIntoSlots() {
        View selected = getSelectedView();
        if (selected == null) {
            return;
        }
        int scrollAmount = getCenterOfGallery() - getCenterOfView(selected);
        // Remaining distance means an animated snap. If the item is already centered while reports
        // are suppressed, a SelectionResumer is posted instead.
        if (scrollAmount != 0) {
            mFlingRunnable.startScroll(scrollAmount);
        } else if (mSuppressSelectionChanged) {
            post(new SelectionResumer(this));
        }
    }

    private void checkSelectionChanged(boolean byUser) {
        // Reports only for a new position, outside onLayout, and when reports are not suppressed.
        if (mSelectedPosition != mOldSelectedPosition && !mInLayout && !mSuppressSelectionChanged) {
            selectionChanged(byUser);
        }
    }

    /**
     * Tells the listener about the current selection, or that there is none.
     */
    void selectionChanged(boolean byUser) {
        if (mSuppressSelectionChanged) {
            return;
        }
        // Recorded even without a listener, so a listener set later only hears the next change.
        mOldSelectedPosition = mSelectedPosition;
        if (mListener == null) {
            return;
        }
        if (mSelectedPosition == INVALID_POSITION) {
            // Having no selection is reported as onScrollStateChanged with false.
            mListener.onScrollStateChanged(this, false);
        } else {
            mListener.onItemSelected(this, getSelectedView(), mSelectedPosition,
                    mAdapter.getItemId(mSelectedPosition), byUser);
        }
    }

    void dispatchUnpress() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
        setPressed(false);
    }

    private boolean scrollToChild(int childIndex) {
        View child = getChildAt(childIndex);
        // getChildAt yields null for an index outside the children, such as an item that is not
        // laid out.
        if (child == null) {
            return false;
        }
        mFlingRunnable.startScroll(getCenterOfGallery() - getCenterOfView(child));
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Child index of the item left of the selection. The result is false when the
            // selection is the first item or its neighbour is not laid out.
            return mSelectedPosition > 0 && scrollToChild(mSelectedPosition - mFirstPosition - 1);
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return mSelectedPosition >= 0 && mSelectedPosition < mItemCount - 1
                    && scrollToChild(mSelectedPosition - mFirstPosition + 1);
        }
        // Other keys go to the default handling, and a null event is not handled.
        return event != null && super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A finished scroller means this gesture started no fling, so the selection is snapped
            // into the middle here.
            if (mFlingRunnable.scroller.isFinished()) {
                scrollIntoSlots();
            }
            // Pressed states are cleared by a posted runnable, after the current event has been
            // handled.
            post(new UnpressRunner(this));
        }
        return handled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch halts any movement without snapping, so the finger takes over where the
        // items are.
        mFlingRunnable.stopFling(false);
        mDownTouchPosition = INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The left edge is inclusive and the right edge exclusive, so a touch on the boundary
            // between two children goes to the right one.
            if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                mDownTouchPosition = mFirstPosition + i;
                child.setPressed(true);
                break;
            }
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Converts the touched position back to a child index; a touch between items does nothing.
        return mDownTouchPosition >= 0 && scrollToChild(mDownTouchPosition - mFirstPosition);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (getParent() != null) {
            // Stops a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (!mShouldCallbackDuringFling) {
            mSuppressSelectionChanged = true;
        }
        // distanceX is the previous x minus the current one, so it is negated to move the items
        // with the finger.
        trackMotionScroll(-(int) distanceX);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Passes the velocity negated, the same sign flip that onScroll applies.
        fling(-(int) velocityX);
        return true;
    }
}

/*
 * Horizontal carousel built on RecyclerView that keeps one selected position and centers its
 * items. init wires a decoration for edge padding, a scroll listener that scales children and
 * settles the selection, a custom layout manager that shares the same ScaleAnimator, and a touch
 * listener for side taps. Side taps and flings become target positions clamped to the adapter
 * range. mUltimateScrollTo carries a forced target across a smooth scroll until the settle
 * callback commits it.
 */
package com.zenredor.sirix.widgets.carousel;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import xdroid.core.Global;

public class CarouselView extends RecyclerView
{
  public static final int NO_SELECTION = -1;
  /**
   * Turns fling velocity into a number of items; see fling.
   */
  private static final float FLING_K = 0.33F;

  private OnItemClickListener mOnItemClickListener;
  CarouselScrollListener mOnItemSelectedListener;
  private RecyclerView.ItemDecoration mCarouselDecoration;

  private int mSelectedItemPosition = NO_SELECTION;
  /**
   * Item id of the selection, read from the adapter each time a selection is committed directly.
   */
  private long mSelectedItemId = NO_SELECTION;
  private CarouselOnScrollListener mCarouselOnScrollListener;

  /**
   * Target of a pending forced scroll, or NO_SELECTION. CarouselSelectionListener reads it when
   * scrolling settles.
   */
  int mUltimateScrollTo = NO_SELECTION;

  /**
   * Gesture state written by CarouselTouchListener: direction -1, 0 or 1, the press status and the
   * x of the down event. SCROLL_THRESHOLD is the horizontal move distance that cancels a press.
   */
  int mMotionScrollDirection;
  PressState mMotionStatus = PressState.IDLE;
  float mClickStartX;
  float SCROLL_THRESHOLD = 10;

  /**
   * One click listener shared by every CarouselView.ViewHolder, which installs it on its item
   * view.
   */
  final View.OnClickListener mItemOnClickListener = new ItemClickForwarder(this);

  public CarouselView(Context context)
  {
    super(context);
    init();
  }

  public CarouselView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public CarouselView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }

  private void init()
  {
    mCarouselDecoration = new CarouselItemDecoration();
    addItemDecoration(mCarouselDecoration);

    // Disable over-scroll edge effects.
    setOverScrollMode(OVER_SCROLL_NEVER);

    ScaleAnimator carouselAnimator = new ScaleAnimator();

    mCarouselOnScrollListener = new CarouselOnScrollListener();
    mCarouselOnScrollListener.setCarouselAnimator(carouselAnimator);
    mCarouselOnScrollListener.setOnScrollSelectionListener(new CarouselSelectionListener(this));

    // Uses the single-listener setter, so a later setOnScrollListener call would displace this
    // listener.
    setOnScrollListener(mCarouselOnScrollListener);

    final CarouselLayoutManager layoutManager = new CarouselLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false, this);
    layoutManager.setCarouselAnimator(carouselAnimator);
    setLayoutManager(layoutManager);

    addOnItemTouchListener(new CarouselTouchListener(this));
  }

  final boolean processClick(float x, float y)
  {
    // While the list is scrolling, a tap moves two steps from the selection instead of one. For
    // example, selection 3, direction 1 and scrolling give 5.
    final int tapDist = isScrolling() ? 2 : 1;
    int tapToSelection = mSelectedItemPosition + (mMotionScrollDirection * tapDist);

    if (tapToSelection < 0)
    {
      tapToSelection = 0;
    }

    // Clamps to the last index. With an empty adapter this gives -1.
    if (tapToSelection >= getAdapter().getItemCount())
    {
      tapToSelection = getAdapter().getItemCount() - 1;
    }

    if (tapToSelection != mSelectedItemPosition)
    {
      // Posting defers the selection change to a later pass of the UI loop, outside the current
      // touch dispatch.
      Global.getUiHandler().post(new CarouselSelectionRunnable(this, tapToSelection));
      return true;
    }
    return false;
  }

  @Override
  public boolean fling(int velocityX, int velocityY)
  {
    int currentSelection = mSelectedItemPosition;
    // Velocity in reading direction, negated under right-to-left.
    int direction = isRtl() ? -velocityX : velocityX;

    View lastShownView = null;
    if (currentSelection > -1)
    {
      ViewHolder holder = (ViewHolder) findViewHolderForAdapterPosition(currentSelection);

      if (holder != null)
      {
        lastShownView = holder.itemView;
      }
    }

    if (lastShownView == null)
    {
      // Falls back to the first attached child when the selected one is not laid out; it is used
      // only for its width.
      lastShownView = getChildAt(0);
    }

    boolean smoothScroll = false;

    if (lastShownView != null)
    {
      // The number of items to move is velocity times FLING_K divided by item width, truncated
      // toward zero. For example, 4000 on an item 360 wide gives 1320 / 360, which truncates to 3.
      int velocityDelta = (int) (direction * FLING_K / lastShownView.getMeasuredWidth());

      // A delta of zero returns false without calling the parent fling, so no fling motion starts.
      if (velocityDelta != 0)
      {
        smoothScroll = true;

        // currentSelection may be -1 before any selection; the clamps below keep the target in
        // range.
        int finalPosition = currentSelection + velocityDelta;

        if (finalPosition >= getAdapter().getItemCount())
        {
          finalPosition = getAdapter().getItemCount() - 1;
        }

        if (finalPosition < 0)
        {
          finalPosition = 0;
        }

        smoothScrollToPosition(finalPosition);
      }
    }

    return smoothScroll;
  }

  /**
   * Only the selected item reports clicks; clicks on any other item are dropped here.
   */
  final void dispatchOnItemClick(View view)
  {
    int pos = getChildAdapterPosition(view);

    if (mOnItemClickListener != null && pos == mSelectedItemPosition)
    {
      mOnItemClickListener.onItemClick(this, view, pos);
    }
  }

  public OnItemClickListener getOnItemClickListener()
  {
    return mOnItemClickListener;
  }

  public CarouselScrollListener getOnItemSelectedListener()
  {
    return mOnItemSelectedListener;
  }

  public long getSelectedItemId()
  {
    return mSelectedItemId;
  }

  public int getSelectedItemPosition()
  {
    return mSelectedItemPosition;
  }

  public boolean isRtl()
  {
    return Build.VERSION.SDK_INT >= 17 && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
  }

  public boolean isScrolling()
  {
    boolean isScrolling = false;
    if (getLayoutManager() != null)
    {
      isScrolling = getLayoutManager().isSmoothScrolling();
    }
    // Either a running smooth scroller or a scroll state other than idle counts as scrolling.
    isScrolling |= getScrollState() != SCROLL_STATE_IDLE;
    return isScrolling;
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener)
  {
    mOnItemClickListener = onItemClickListener;
  }

  public void setOnItemSelectedListener(CarouselScrollListener listener)
  {
    mOnItemSelectedListener = listener;
  }

  public void setSelection(int position)
  {
    setSelection(position, false);
  }

  /**
   * With forceScroll, only the target is recorded and the list animates to it, and
   * CarouselSelectionListener commits it once scrolling settles. Otherwise the position, item id
   * and listener are updated at once and the list jumps without animation.
   */
  public void setSelection(int position, boolean forceScroll)
  {
    // Negative positions, NO_SELECTION included, are rejected.
    if (position < 0)
    {
      throw new IllegalArgumentException(String.valueOf(position));
    }

    if (position != mSelectedItemPosition)
    {
      if (forceScroll)
      {
        // Stored so that the settle callback commits exactly this position, not whichever child
        // ends nearest the center.
        mUltimateScrollTo = position;
        smoothScrollToPosition(position);
      }
      else
      {
        // Clearing the forced target ends any forced scroll still pending.
        mUltimateScrollTo = NO_SELECTION;
        mSelectedItemPosition = position;
        mSelectedItemId = getAdapter().getItemId(mSelectedItemPosition);
        scrollToPosition(position);

        if (mOnItemSelectedListener != null)
        {
          mOnItemSelectedListener.onItemSelected(this, mSelectedItemPosition);
        }
      }
    }

    // Progress 0 is reported even when the position was already selected.
    if (mOnItemSelectedListener != null)
    {
      mOnItemSelectedListener.onScroll(position, 0);
    }
  }

  /**
   * Views without a current adapter position are ignored.
   */
  public void setSelection(View view)
  {
    int position = getChildAdapterPosition(view);
    if (position >= 0)
    {
      setSelection(position);
    }
  }

  /**
   * Base holder that wires its item view into the carousel's click forwarding.
   */
  public abstract static class ViewHolder extends RecyclerView.ViewHolder
  {
    public ViewHolder(View itemView, CarouselView parent)
    {
      super(itemView);

      itemView.setOnClickListener(parent.mItemOnClickListener);
    }
  }
}

/*
 * Pads the first and last adapter items so they can sit in the middle of the list. The leading
 * item gets extra space on its start side and the trailing item on its end side. Under
 * right-to-left layout the sides swap.
 */
package com.zenredor.sirix.widgets.carousel;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CarouselItemDecoration extends RecyclerView.ItemDecoration
{
  @Override @SuppressLint("NewApi")
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
  {
    super.getItemOffsets(outRect, view, parent, state);

    if (parent == null || parent.getAdapter() == null
      || view == null || outRect == null)
    {
      return;
    }

    int position = parent.getChildAdapterPosition(view);
    int count = parent.getAdapter().getItemCount();
    boolean isRtl = Build.VERSION.SDK_INT >= 17 && parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

    // Example: a parent 1080 wide and an item 360 wide give position 0 an extra 360 of left
    // padding in left-to-right layout.
    if (position == 0 && !isRtl || position == count - 1 && isRtl)
    {
      outRect.left += getPositionShift(parent, view);
    }

    // The predecrement turns count into the last index. With a single item both branches apply, so
    // it is padded on both sides.
    if (position == (--count) && !isRtl || position == 0 && isRtl)
    {
      outRect.right += getPositionShift(parent, view);
    }
  }

  /**
   * Determines view shift value.
   * View should be placed in the center of RecyclerView.
   *
   * @return Position shift value.
   */
  private int getPositionShift(RecyclerView parent, View view)
  {
    int viewWidth = LayoutUtils.ensureMeasuredWidth(parent, view);

    return (parent.getWidth() - viewWidth) / 2;
  }
}

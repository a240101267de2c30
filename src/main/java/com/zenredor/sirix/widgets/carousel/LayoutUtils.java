/*
 * Measuring and centering helpers for carousel children.
 */
package com.zenredor.sirix.widgets.carousel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class LayoutUtils
{
  /**
   * Returns how far the child's left edge must move: the first argument minus the measured width,
   * halved, minus the child's left. For example, 1080 and a child 360 wide at left 300 give 60.
   */
  public static int getCenterOffset(int recyclerViewCenterX, View child)
  {
    int centerX = (recyclerViewCenterX - child.getMeasuredWidth()) / 2;
    int childX = child.getLeft();
    int centeredX = centerX - childX;

    return centeredX;
  }

  public static void measureChild(ViewGroup parent, View child)
  {
    // Expects RecyclerView layout params; any other params type fails this cast.
    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

    final int widthSpec = ViewGroup.getChildMeasureSpec(parent.getWidth(),
      parent.getPaddingLeft() + parent.getPaddingRight(), lp.width);
    final int heightSpec = ViewGroup.getChildMeasureSpec(parent.getHeight(),
      parent.getPaddingTop() + parent.getPaddingBottom(), lp.height);
    child.measure(widthSpec, heightSpec);
  }

  /**
   * A measured width of 0 is taken to mean not yet measured, so a child whose real width is 0 is
   * measured again on every call.
   */
  public static int ensureMeasuredWidth(ViewGroup parent, View child)
  {
    int childWidth = child.getMeasuredWidth();

    // RecyclerView's children are not measured at that moment, so we need
    // to do it manually.
    if (childWidth == 0)
    {
      measureChild(parent, child);
      childWidth = child.getMeasuredWidth();
    }

    return childWidth;
  }
}

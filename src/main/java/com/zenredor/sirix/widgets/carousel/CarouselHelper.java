/*
 * Finds the child nearest the horizontal center and scrolls the list so that child lines up.
 * findCenteredChild walks every attached child once and may hand each one, with its distance, to a
 * visitor. scrollToCenter reuses it with no visitor and scrolls by whatever offset is left.
 */
package com.zenredor.sirix.widgets.carousel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CarouselHelper
{
  private static final String TAG = CarouselHelper.class.getSimpleName();

  public static View findCenteredChild(RecyclerView recyclerView, ChildVisitor childVisitor)
  {
    // The full width goes in as the first argument to getCenterOffset, which subtracts the child
    // width and then halves the result.
    int centerX = recyclerView.getWidth();
    int child = recyclerView.getChildCount();

    // The seed is twice the width, and with no children the method returns null.
    int closestDistance = centerX * 2;
    View closestChild = null;
    for (int i = 0; i < child; i++)
    {
      View childView = recyclerView.getChildAt(i);
      int centeredX = LayoutUtils.getCenterOffset(centerX, childView);
      int distance = Math.abs(centeredX);

      if (distance < closestDistance)
      {
        closestDistance = distance;
        closestChild = childView;
      }

      if (childVisitor != null)
      {
        childVisitor.visitChild(childView, distance);
      }
    }

    return closestChild;
  }

  public static View scrollToCenter(RecyclerView recyclerView, boolean smooth)
  {
    int parentCenterX = recyclerView.getWidth();

    View centeredChild = CarouselHelper.findCenteredChild(recyclerView, null);
    if (centeredChild != null)
    {
      int centerOffset = LayoutUtils.getCenterOffset(parentCenterX, centeredChild);

      if (Math.abs(centerOffset) > 0)
      {
        if (smooth)
        {
          recyclerView.smoothScrollBy(-centerOffset, 0);
        }
        else
        {
          recyclerView.smoothScrollBy(-centerOffset, 0);
        }

        // A child that still needed to move is not reported as centered. Null comes back until a
        // later pass finds an offset of zero.
        centeredChild = null;
      }
    }

    return centeredChild;
  }
}

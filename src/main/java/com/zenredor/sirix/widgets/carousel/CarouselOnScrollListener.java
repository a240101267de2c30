/*
 * Drives per-frame scaling and selection reporting from RecyclerView scroll callbacks. While the
 * list scrolls, every child is visited through an AnimatingVisitor, and the fractional offset of
 * the nearest child is reported. When scrolling stops, the list is re-centered and the settled
 * child is passed on, or null if another adjustment had to start.
 */
package com.zenredor.sirix.widgets.carousel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CarouselOnScrollListener extends RecyclerView.OnScrollListener
{
  /**
   * Package-visible so that AnimatingVisitor can read it on each visit.
   */
  CarouselAnimator mCarouselAnimator;
  private OnScrollSelectionListener mOnScrollSelectionListener;

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    if (newState == RecyclerView.SCROLL_STATE_IDLE)
    {
      View centeredChild = CarouselHelper.scrollToCenter(recyclerView, true);
      if (mOnScrollSelectionListener != null)
      {
        mOnScrollSelectionListener.onSelectionSettled(centeredChild);
      }
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    ChildVisitor animatingVisitor = new AnimatingVisitor(this, recyclerView);
    View centeredChild = CarouselHelper.findCenteredChild(recyclerView, animatingVisitor);

    if (mOnScrollSelectionListener != null && centeredChild != null)
    {
      int recyclerViewWidth = recyclerView.getWidth();
      // Because of this cast, the listener only works when attached to a CarouselView.
      boolean rtl = ((CarouselView) recyclerView).isRtl();
      int centerOffset = rtl
        ? -LayoutUtils.getCenterOffset(recyclerViewWidth, centeredChild)
        : LayoutUtils.getCenterOffset(recyclerViewWidth, centeredChild);
      int centeredChildWidth = centeredChild.getMeasuredWidth();

      // The offset is taken as a fraction of the child width, with its sign flipped under
      // right-to-left. For example, an offset of 90 on a child 360 wide gives 0.25.
      float offsetTo = (float) centerOffset / centeredChildWidth;
      mOnScrollSelectionListener.onSelectionScrolled(centeredChild, offsetTo);
    }
  }

  public void setCarouselAnimator(CarouselAnimator carouselAnimator)
  {
    mCarouselAnimator = carouselAnimator;
  }

  public void setOnScrollSelectionListener(OnScrollSelectionListener onScrollSelectionListener)
  {
    mOnScrollSelectionListener = onScrollSelectionListener;
  }
}

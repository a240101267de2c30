/*
 * Turns taps on the outer parts of the carousel into one-step selections. A down event in the left
 * 30% or right 30% marks a press with direction -1 or 1, mirrored under right-to-left. Moving past
 * the threshold or a cancel drops the press. An up event while still pressed asks
 * CarouselView.processClick to move the selection.
 */
package com.zenredor.sirix.widgets.carousel;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class CarouselTouchListener implements RecyclerView.OnItemTouchListener
{

  final CarouselView carouselView;

  CarouselTouchListener(CarouselView carouselView)
  {
    this.carouselView = carouselView;
  }

  @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
  {
    switch (e.getAction())
    {
      case MotionEvent.ACTION_DOWN:
      {
        float w = carouselView.getWidth();
        // Relative x runs from 0 to 1. For example, x 900 on a view 1000 wide gives 0.9, which
        // means direction 1.
        float a = e.getX() / w;

        // Define scroll direction. -1 selects the previous item, 1 the next one, 0 none.
        carouselView.mMotionScrollDirection = a < .3 ? -1 : a > .7 ? 1 : 0;

        // We need to negate scroll if we have RTL layout.
        if (carouselView.isRtl())
        {
          carouselView.mMotionScrollDirection = carouselView.mMotionScrollDirection * -1;
        }

        carouselView.mClickStartX = e.getX();
        carouselView.mMotionStatus = (carouselView.mMotionScrollDirection != 0)
          ? PressState.PRESSED
          : PressState.IDLE;

        // A down in the middle band is not intercepted, so it still reaches the children and their
        // click listeners.
        return carouselView.mMotionStatus == PressState.PRESSED;
      }

      case MotionEvent.ACTION_MOVE:
      {
        float dist = Math.abs(e.getX() - carouselView.mClickStartX);
        if (dist > carouselView.SCROLL_THRESHOLD)
        {
          carouselView.mMotionStatus = PressState.IDLE;
        }
        break;
      }

      case MotionEvent.ACTION_CANCEL:
      {
        carouselView.mMotionStatus = PressState.IDLE;
        break;
      }

      case MotionEvent.ACTION_UP:
      {
        if (carouselView.mMotionStatus == PressState.PRESSED)
        {
          // The up event is consumed only when processClick posted a new selection; otherwise it
          // falls through.
          if (carouselView.processClick(e.getX(), e.getY()))
          {
            carouselView.mMotionStatus = PressState.IDLE;
            return true;
          }
        }

        carouselView.mMotionStatus = PressState.IDLE;
        break;
      }
    }

    return false;
  }

  @Override public void onTouchEvent(RecyclerView rv, MotionEvent e)
  {

  }

  @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
  {
  }
}

package com.zenredor.sirix.widgets.carousel;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

public abstract class CarouselSmoothScroller extends LinearSmoothScroller
{
  public CarouselSmoothScroller(Context context)
  {
    super(context);
  }

  // Aligns the center of the view with the center of the box.
  @Override public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference)
  {
    // snapPreference is ignored. For example, box 0..1000 and view 100..300 give (1000-200)/2 + 0
    // - 100 = 300, moving the view to 400..600.
    return (boxEnd - boxStart - (viewEnd - viewStart)) / 2 + boxStart - viewStart;
  }
}

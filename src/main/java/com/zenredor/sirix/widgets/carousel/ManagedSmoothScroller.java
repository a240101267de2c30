/*
 * Smooth scroller that centers its target through the CarouselSmoothScroller alignment and asks
 * the carousel layout manager for the direction to the target item.
 */
package com.zenredor.sirix.widgets.carousel;

import android.content.Context;
import android.graphics.PointF;

class ManagedSmoothScroller extends CarouselSmoothScroller
{

  final CarouselLayoutManager layoutManager;

  ManagedSmoothScroller(CarouselLayoutManager layoutManager, Context context)
  {
    super(context);
    this.layoutManager = layoutManager;
  }

  @Override public PointF computeScrollVectorForPosition(int targetItem)
  {
    return layoutManager.computeScrollVectorForPosition(targetItem);
  }

}

/*
 * Child visitor that passes each visited child and its distance to the animator held by a scroll
 * listener. It reads that field again on every visit.
 */
package com.zenredor.sirix.widgets.carousel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class AnimatingVisitor implements ChildVisitor
{

  final CarouselOnScrollListener scrollListener;
  final RecyclerView recyclerView;

  AnimatingVisitor(CarouselOnScrollListener scrollListener, RecyclerView recyclerView)
  {
    this.scrollListener = scrollListener;
    this.recyclerView = recyclerView;
  }

  @Override public void visitChild(View childView, float distance)
  {
    // The animator may be unset, and then visits do nothing.
    if (scrollListener.mCarouselAnimator != null)
    {
      scrollListener.mCarouselAnimator.animateItem(recyclerView, childView, distance);
    }
  }
}

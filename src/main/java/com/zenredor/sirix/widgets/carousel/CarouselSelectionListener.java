/*
 * Bridges scroll-selection callbacks into CarouselView. When a scroll settles, it commits either
 * the pending target of a forced scroll or the settled view. Scroll progress goes to the
 * item-selected listener together with the child's adapter position.
 */
package com.zenredor.sirix.widgets.carousel;

import android.view.View;

class CarouselSelectionListener implements OnScrollSelectionListener
{
  final CarouselView carouselView;

  CarouselSelectionListener(CarouselView carouselView)
  {
    this.carouselView = carouselView;
  }

  @Override public void onSelectionSettled(View view)
  {
    if (carouselView.mUltimateScrollTo > -1)
    {
      carouselView.setSelection(carouselView.mUltimateScrollTo);
    }
    else
    {
      carouselView.setSelection(view);
    }
  }

  @Override public void onSelectionScrolled(View view, float p)
  {
    if (carouselView.mOnItemSelectedListener != null)
    {
      int position = carouselView.getChildAdapterPosition(view);
      carouselView.mOnItemSelectedListener.onScroll(position, p);
    }
  }
}

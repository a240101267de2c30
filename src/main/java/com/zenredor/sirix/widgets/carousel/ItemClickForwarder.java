/*
 * Click listener that hands every item click to CarouselView.dispatchOnItemClick, which filters
 * clicks by the selected position.
 */
package com.zenredor.sirix.widgets.carousel;

import android.view.View;

class ItemClickForwarder implements View.OnClickListener
{

  final CarouselView carouselView;

  ItemClickForwarder(CarouselView parent)
  {
    carouselView = parent;
  }

  @Override public void onClick(View v)
  {
    carouselView.dispatchOnItemClick(v);
  }
}

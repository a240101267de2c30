/*
 * Callback contract that adjusts one carousel child from the distance-like value it receives.
 */
package com.zenredor.sirix.widgets.carousel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface CarouselAnimator
{
  void animateItem(RecyclerView carouselView, View child, float visibility);
}

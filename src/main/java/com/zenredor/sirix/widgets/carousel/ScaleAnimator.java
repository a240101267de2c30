/*
 * Shrinks carousel children by their distance from the center. The scale is 1 minus half the
 * distance over the list width, so a distance of 540 in a list 1080 wide gives 0.75.
 */
package com.zenredor.sirix.widgets.carousel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScaleAnimator implements CarouselAnimator
{
  @Override public void animateItem(RecyclerView recyclerView, View child, float visibility)
  {
    int recyclerViewWidth = recyclerView.getWidth();
    visibility = Math.abs(visibility) / recyclerViewWidth;
    visibility /= 2f;
    visibility = Math.abs(1f - visibility);

    child.setScaleX(visibility);
    child.setScaleY(visibility);
  }
}

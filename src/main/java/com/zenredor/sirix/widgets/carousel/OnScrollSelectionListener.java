/*
 * Receives the settled center view, and during scrolling the center view with its fractional
 * offset.
 */
package com.zenredor.sirix.widgets.carousel;

import android.view.View;

public interface OnScrollSelectionListener
{
  void onSelectionSettled(View view);

  void onSelectionScrolled(View view, float p);
}

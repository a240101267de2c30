package com.zenredor.sirix.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Requests focus as soon as the view is touched, without consuming
 * the touch event
 */
class ScrollFocusTouchListener implements View.OnTouchListener {
  /**
   * The stored scroll view is not used here.
   */
  final ScrollViewWithFading scrollView;

  ScrollFocusTouchListener(ScrollViewWithFading scrollView) {
    this.scrollView = scrollView;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    v.requestFocusFromTouch();
    // Returning false lets the touch continue to the view's other handlers.
    return false;
  }
}

/*
 * After a layout pass, gives every button of a ThreeButtonsToolTipView the height of the tallest
 * one.
 */
package com.zenredor.sirix.view;

import android.view.ViewTreeObserver;
import android.widget.Button;

class ButtonHeightEqualizer implements ViewTreeObserver.OnGlobalLayoutListener {
  final ThreeButtonsToolTipView view;
  ButtonHeightEqualizer(ThreeButtonsToolTipView view) {
    this.view = view;
  }

  @Override
  public void onGlobalLayout() {
    // Unregisters first so this runs once; the setHeight calls below cause another layout pass.
    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    Button[] buttons = view.buttons;
    // Ends as the largest height: buttons of 40, 56 and 48 px all become 56.
    int minHeight = 0;
    for (Button button : buttons) {
      int height = button.getHeight();
      if (height > minHeight) {
        minHeight = height;
      }
    }
    for (Button button : view.buttons) {
      button.setHeight(minHeight);
    }
  }
}
